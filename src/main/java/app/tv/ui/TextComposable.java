/*
 * Composable lambda that draws one tv-material Text with the captured string and TextStyle,
 * leaving every other Text parameter at its default.
 */
package app.tv.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.tv.material3.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;
    public final TextStyle style;
    public TextComposable(String text, TextStyle style) {
        this.text = text;
        this.style = style;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        int changedFlags = ((Number) changed).intValue();
        // The body is skipped via skipToGroupEnd only when the low two bits of changed equal 2 and
        // the composer is skipping. Any other flag value, or a non-skipping composer, redraws the
        // text.
        if ((changedFlags & 3) != 2 || !currentComposer.getSkipping()) {
            // The trace start and end calls are each made only while tracing is in progress,
            // bracketing the Text call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-707749774, changedFlags, -1, "com.example.stbnative.presentation.widgets.TvTextField.<anonymous> (TvTextField.kt:84)");
            }

            String label = this.text;
            TextStyle labelStyle = this.style;
            TextKt.Text_fLXpl1I(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, labelStyle, currentComposer, 0, 0, 32766);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            currentComposer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
