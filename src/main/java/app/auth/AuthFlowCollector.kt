/*
 * Runs an authentication request inside the repository's handleApiCallFlow wrapper and sends each
 * emitted result to an AuthResultCollector with mode 1; the scope passed in is ignored.
 */
package app.auth

import app.playback.AuthResultCollector
import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO
import kotlinx.coroutines.CoroutineScope

class AuthFlowCollector(private val viewModel: SyncViewModel, private val dto: AuthDTO) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.authRepository.handleApiCallFlow {
            AuthenticateCall(viewModel, dto).execute()
        }.collect(AuthResultCollector(viewModel, 1))
    }
}
