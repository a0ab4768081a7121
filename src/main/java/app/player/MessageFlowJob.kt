/*
 * Collects the message flow and shows each emitted string through the main activity.
 */
package app.player

suspend fun MessageFlowJob(fragment: PlayerFragment) {
    fragment.channelViewModel.messageFlow.collect(
        FlowCollectorAdapter(fragment, 1)
    )
}
