package app.auth.viewmodel

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Conteúdo da Surface do EmailConfirmActivity: exibe a EmailConfirmScreen.
 */
val SurfaceContentLambda: @Composable BoxScope.() -> Unit = {
    EmailConfirmScreen()
}
