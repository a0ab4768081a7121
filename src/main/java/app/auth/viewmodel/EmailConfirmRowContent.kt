package app.auth.viewmodel

import br.cdn.tv.br.stbnative.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.auth.components.LoadingIndicator
import app.auth.theme.TvFonts

/**
 * Conteúdo do botão de confirmação de e-mail no EmailConfirmActivity.
 *
 * Conforme viewModel.isLoading:
 * - true  → indicador de carregamento
 * - false → Text com fontSize=13sp e a fonte de TvFonts
 */
fun EmailConfirmRowContent(viewModel: AuthViewModel): @Composable RowScope.() -> Unit = {
    if (viewModel.isLoading.value) {
        // isLoading is read during composition, so changing it swaps this indicator and the label
        // on recomposition.
        LoadingIndicator(0.0f, 0.0f, colorResource(R.color.spinner), 0.0f)
    } else {
        // Shown only when not loading, so the indicator and the label never appear together.
        Text(
            stringResource(R.string.send),
            style = TextStyle(
                color = colorResource(R.color.text_light),
                fontSize = 13.sp,
                fontFamily = TvFonts.fontFamily
            )
        )
    }
}
