/*
 * Draws an indeterminate Material circular spinner whose size and stroke are given in dp.
 */
package app.auth.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A spinner; a zero size or stroke takes the default. */
@Composable
fun LoadingIndicator(size: Float, strokeWidth: Float, color: Color, progress: Float) {
    // Only values above zero are used, so a negative value also falls back, e.g. size -1 gives 20
    // dp.
    CircularProgressIndicator(
        modifier = Modifier.size(if (size > 0f) size.dp else 20.dp),
        color = color,
        strokeWidth = if (strokeWidth > 0f) strokeWidth.dp else 2.dp
    )
}
