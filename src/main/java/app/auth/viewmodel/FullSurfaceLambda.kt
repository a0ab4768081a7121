package app.auth.viewmodel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Surface

/**
 * Surface raiz do EmailConfirmActivity.
 *
 * Aplica Modifier.fillMaxSize() à Surface e delega o conteúdo para
 * SurfaceContentLambda através do slot content.
 */
val FullSurfaceLambda: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = SurfaceContentLambda
    )
}
