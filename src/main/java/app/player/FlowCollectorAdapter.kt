/*
 * Routes each emitted value by mode: mode 0 stores the account's parental password, or an empty
 * string when it is absent, and other modes show the value as a message.
 */
package app.player

import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    private val fragment: PlayerFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> fragment.parentalPassword = (value as SelfAccount?)?.parpass.orEmpty()
            else -> fragment.mainActivity.showMessage(value as String)
        }
    }

}
