// Stand-in for androidx.tv:tv-material3 (not served): the members the app calls, handing on to
// Compose material3's Surface, Button and MaterialTheme (Text is in Text.kt).
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ButtonScale(val scale: Float, val focusedScale: Float)
class ButtonGlow(val elevation: Dp)
class ButtonShape(val shape: Shape)
class ButtonBorder(val border: BorderStroke?, val focusedBorder: BorderStroke?)
class ButtonColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color, val focusedContentColor: Color)

object ButtonDefaults {
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f) = ButtonScale(scale, focusedScale)

    fun glow(elevation: Dp = 0.dp) = ButtonGlow(elevation)

    fun shape(shape: Shape = RoundedCornerShape(50)) = ButtonShape(shape)

    fun border(border: BorderStroke? = null, focusedBorder: BorderStroke? = null) = ButtonBorder(border, focusedBorder)

    fun colors(
        containerColor: Color = Color(0xFF37474F),
        contentColor: Color = Color.White,
        focusedContainerColor: Color = Color.White,
        focusedContentColor: Color = Color.Black
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

object MaterialTheme {
    /**
     * Gives Compose material3's ColorScheme, where tv-material3's colorScheme is its own
     * ColorScheme type.
     */
    val colorScheme: androidx.compose.material3.ColorScheme
        @Composable get() = androidx.compose.material3.MaterialTheme.colorScheme
}

@Composable
fun Surface(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // Always one fixed colour, where tv-material3's Surface takes its colours from arguments and
    // theme.
    androidx.compose.material3.Surface(modifier = modifier, color = Color(0xFF0B1A2B)) {
        Box(content = content)
    }
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    glow: ButtonGlow = ButtonDefaults.glow(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    tonalElevation: Dp = 0.dp,
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Scale, glow, tonalElevation, focusedBorder and the focused colours are dropped, so focus
    // does not switch them as tv-material3's Button does.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape.shape,
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = colors.containerColor, contentColor = colors.contentColor
        ),
        border = border.border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content
    )
}
