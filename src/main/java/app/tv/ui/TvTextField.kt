/*
 * Renders a single-line outlined text field for D-pad input. A center key press focuses the field
 * and asks the text input service to show the keyboard, and the keyboard's previous action hides
 * it. When requestFocus is true, the field takes focus once after the first frame and the keyboard
 * is kept hidden.
 */
package app.tv.ui

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import kotlinx.coroutines.android.awaitFrame
import theme.TvFonts
import theme.TvTheme

@Composable
@JvmName("TvTextField")
fun TvTextField(
	value: String,
	requestFocus: Boolean,
	modifier: Modifier,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	visualTransformation: VisualTransformation = VisualTransformation.None,
	keyboardType: KeyboardType,
	hint: String,
	textStyle: TextStyle = TextStyle(
		color = TvTheme.textColor,
		fontWeight = FontWeight.Normal,
		fontFamily = TvFonts.fontFamily
	),
	onValueChange: (String) -> Unit
) {
	val focusRequester = remember { FocusRequester() }
	val softwareKeyboardController = LocalSoftwareKeyboardController.current
	val textInputService = LocalTextInputService.current
	// Typed text always uses this white style; the textStyle parameter styles only the placeholder
	// hint.
	val defaultTextStyle = TextStyle(
		color = Color.White,
		fontWeight = FontWeight.Normal,
		fontFamily = TvFonts.fontFamily
	)
	// The focused border and cursor use the theme's surface color; the unfocused border and the
	// focused label are white.
	val outlinedTextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
		focusedBorderColor = MaterialTheme.colorScheme.surface,
		cursorColor = MaterialTheme.colorScheme.surface,
		focusedLabelColor = Color.White,
		unfocusedBorderColor = Color.White
	)
	val keyboardOptions = KeyboardOptions(
		keyboardType = keyboardType
	)

	OutlinedTextField(
		value = value,
		onValueChange = onValueChange,
		modifier = modifier
			.focusRequester(focusRequester)
			.onKeyEvent { event ->
				if (event.key.nativeKeyCode == KEYCODE_DPAD_CENTER) {
					focusRequester.requestFocus()
					textInputService?.showSoftwareKeyboard()
				}

				// Not consuming the event lets the text field still handle the key itself.
				return@onKeyEvent false
			},
		enabled = true,
		readOnly = false,
		textStyle = defaultTextStyle,
		label = null,
		placeholder = {
			Text(
				text = hint,
				style = textStyle
			)
		},
		leadingIcon = null,
		trailingIcon = null,
		isError = false,
		visualTransformation = visualTransformation,
		keyboardOptions = keyboardOptions,
		keyboardActions = KeyboardActions(
			onPrevious = { softwareKeyboardController?.hide(); textInputService?.hideSoftwareKeyboard() }
		),
		singleLine = true,
		maxLines = 1,
		minLines = 1,
		interactionSource = interactionSource,
		colors = outlinedTextFieldColors
	)

	// Keyed on Unit, this runs once when the field enters composition, so later changes to
	// requestFocus are not acted on.
	LaunchedEffect(Unit) {
		if (requestFocus) {
			// Waits one frame so the focusRequester modifier is attached before focus is
			// requested.
			awaitFrame()
			focusRequester.requestFocus()
			// Hides any keyboard that gaining focus brings up, so the keyboard appears only after
			// a center press.
			softwareKeyboardController?.hide()
		}
	}
}
