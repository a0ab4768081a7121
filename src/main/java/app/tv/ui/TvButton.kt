/*
 * Passes every argument straight to the TV material3 Button. It exposes tonalElevation under the
 * name elevation and makes enabled and colors required.
 */
package app.tv.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonBorder
import androidx.tv.material3.ButtonColors
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonGlow
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.ButtonShape

/**
 * The default interactionSource is remembered per call site, so it survives recomposition unless
 * the caller supplies one; elevation defaults to 0.dp.
 */
@Composable
@JvmName("TvButton")
fun TvButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean,
	scale: ButtonScale = ButtonDefaults.scale(),
	glow: ButtonGlow = ButtonDefaults.glow(),
	shape: ButtonShape = ButtonDefaults.shape(),
	colors: ButtonColors,
	elevation: Dp = 0.dp,
	border: ButtonBorder = ButtonDefaults.border(),
	contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	content: @Composable RowScope.() -> Unit
) {
	// modifier.then(Modifier) returns modifier unchanged, so the caller's modifiers apply as
	// given.
	Button(
		onClick = onClick,
		modifier = modifier.then(Modifier),
		enabled = enabled,
		scale = scale,
		glow = glow,
		shape = shape,
		colors = colors,
		tonalElevation = elevation,
		border = border,
		contentPadding = contentPadding,
		interactionSource = interactionSource,
		content = content
	)
}
