/*
 * Sets the activity's title to a ChannelData's name. Any other argument, null included, is
 * ignored, and the result is always Unit.
 */
package main

import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

/** Kind 0: a channel row of the drawer took focus; its name becomes the title. */
class ChannelClickAction(private val activity: MainActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (p1 as? ChannelData)?.let { activity.updateTitle(it.name) }
        return Unit
    }
}
