package app.player

// Collects the account flow and keeps the parental password on the fragment.
suspend fun AccountFlowJob(fragment: PlayerFragment) {
    // collect returns only when the flow completes, so this suspends until then or cancellation.
    fragment.channelViewModel.accountFlow.collect(
        FlowCollectorAdapter(fragment, 0)
    )
}
