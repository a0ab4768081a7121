/*
 * Performs the repository authenticate call for one AuthDTO, run as the request inside
 * AuthFlowCollector.
 */
package app.auth

import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO

class AuthenticateCall(private val viewModel: SyncViewModel, private val dto: AuthDTO) {
    suspend fun execute(): Any {
        return viewModel.authRepository.authenticate(dto)
    }
}
