/*
 * Keeps only successful account reads. Each Resource.Success replaces accountFlow's value with its
 * data, and loading or error values are skipped, so the last good account stays.
 */
package app.common

import app.player.ChannelViewModel
import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Kind 2: the account read for the player goes to its view model's accountFlow. */
class StateCollector(private val viewModel: ChannelViewModel, private val kind: Int) : FlowCollector<Resource<SelfAccount>> {
    override suspend fun emit(value: Resource<SelfAccount>) {
        if (value is Resource.Success) viewModel.accountFlow.value = value.data
    }
}
