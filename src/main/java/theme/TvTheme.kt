/*
 * Shared Compose styling: one font family built from a single regular font resource, and one text
 * colour.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import br.cdn.tv.br.stbnative.R

object TvFonts {
    val fontFamily: FontFamily = FontFamily(Font(R.font.rubrik_regular))
}

object TvTheme {
    val textColor: Color = Color(0xFFB0BEC5)
}
