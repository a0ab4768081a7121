package actions;

/** kotlin.jvm.functions.Function0 under the name the merged Room lambdas use. */
public interface ClickAction extends kotlin.jvm.functions.Function0<Object> {
}
