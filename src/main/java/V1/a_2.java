package V1;

/** dagger.MembersInjector under the name the generated injectors implement. */
public interface a_2<T> extends dagger.MembersInjector<T> {
}
