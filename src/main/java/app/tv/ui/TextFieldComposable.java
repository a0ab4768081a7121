/*
 * Holds the arguments of one TvTextField call so it can be re-run. invoke casts the first argument
 * to Composer, discards the changed value, and calls TvTextField with the stored text, enabled
 * state, modifier, interaction source, visual transformation, line limit, hint, style and content
 * function.
 */
package app.tv.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Modifier modifier;
    public final MutableInteractionSource interactionSource;
    public final VisualTransformation visualTransformation;
    public final int maxLines;
    public final String hint;
    public final TextStyle textStyle;
    public final Function1 content;
    public final int changedFlags;
    public TextFieldComposable(String text, boolean enabled, Modifier modifier, MutableInteractionSource interactionSource, VisualTransformation visualTransformation, int maxLines, String hint, TextStyle textStyle, Function1 content, int changedFlags) {
        this.text = text;
        this.enabled = enabled;
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.maxLines = maxLines;
        this.hint = hint;
        this.textStyle = textStyle;
        this.content = content;
        this.changedFlags = changedFlags;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer lambda = (Composer) composer;
        ((Integer) changed).intValue();
        // The flag word is recomputed from the stored changedFlags with bit 0 forced on before
        // passing through updateChangedFlags; for example, stored flags 6 become 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        TextStyle textStyle = this.textStyle;
        Function1 contentLoader = this.content;
        // The composer and recomputed flags follow the nine captured values, and 0 is passed as
        // the final argument. The call's result is discarded and Unit.INSTANCE is returned.
        TvTextFieldKt.TvTextField(this.text, this.enabled, this.modifier, this.interactionSource, this.visualTransformation, this.maxLines, this.hint, textStyle, contentLoader, lambda, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
