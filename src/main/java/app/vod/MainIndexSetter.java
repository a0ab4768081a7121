/*
 * Kotlin callback that stores the Integer it receives as MainActivity's currentIndex and returns
 * Unit; both switch branches do the same thing.
 */
package app.vod;

import kotlin.jvm.functions.Function1;
import br.cdn.tv.br.stbnative.presentation.MainActivity;
import kotlin.Unit;

public final class MainIndexSetter implements Function1 {
    public final int index;
    public final MainActivity activity;

    public MainIndexSetter(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        // Unboxing throws NullPointerException for null, and the cast throws ClassCastException
        // for a non-Integer argument.
        int intValue = (Integer) obj;
        switch (index) {
            case 0:
                this.activity.currentIndex = intValue;
                return Unit.INSTANCE;
            default:
                this.activity.currentIndex = intValue;
                return Unit.INSTANCE;
        }
    }
}
