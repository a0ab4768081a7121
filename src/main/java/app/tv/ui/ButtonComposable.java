/*
 * Captures every argument of a TvButton call so the composition runtime can invoke it again with a
 * Composer. invoke ignores the changed value it receives and replays the call with the stored
 * values. Both changed-flag words are passed through updateChangedFlags first, and the label
 * lambda is passed on as a Function3.
 */
package app.tv.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.ButtonBorder;
import androidx.tv.material3.ButtonColors;
import androidx.tv.material3.ButtonGlow;
import androidx.tv.material3.ButtonScale;
import androidx.tv.material3.ButtonShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonComposable implements Function2 {
    public final Function0 content;
    public final Modifier.Companion modifier;
    public final boolean enabled;
    public final ButtonScale scale;
    public final ButtonGlow glow;
    public final ButtonShape shape;
    public final ButtonColors colors;
    public final float focusScale;
    public final ButtonBorder border;
    public final PaddingValues padding;
    public final MutableInteractionSource interactionSource;
    public final ComposableLambda label;
    public final int changedFlags;
    public final int changedFlags2;
    public ButtonComposable(Function0 content, Modifier.Companion modifier, boolean enabled, ButtonScale scale, ButtonGlow glow, ButtonShape shape, ButtonColors colors, float focusScale, ButtonBorder border, PaddingValues padding, MutableInteractionSource interactionSource, ComposableLambda label, int changedFlags, int changedFlags2) {
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.scale = scale;
        this.glow = glow;
        this.shape = shape;
        this.colors = colors;
        this.focusScale = focusScale;
        this.border = border;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.label = label;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer lambda = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is forced on in the first flag word only; the second word goes through
        // updateChangedFlags as stored, and the trailing 0 is passed as TvButton's last argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        TvButtonKt.TvButton(this.content, this.modifier, this.enabled, this.scale, this.glow, this.shape, this.colors, this.focusScale, this.border, this.padding, this.interactionSource, (Function3) this.label, lambda, updateChangedFlags, updateChangedFlags2, 0);
        // Unit.INSTANCE satisfies the object result that Function2 requires; nothing from TvButton
        // is returned.
        return Unit.INSTANCE;
    }
}
