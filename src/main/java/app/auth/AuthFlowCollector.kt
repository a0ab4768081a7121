package app.auth

import app.playback.AuthResultCollector
import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO

class AuthFlowCollector(private val viewModel: SyncViewModel, private val dto: AuthDTO) {
    suspend operator fun invoke() {
        viewModel.authRepository.handleApiCallFlow {
            AuthenticateCall(viewModel, dto).execute()
        }.collect(AuthResultCollector(viewModel, 1))
    }
}
