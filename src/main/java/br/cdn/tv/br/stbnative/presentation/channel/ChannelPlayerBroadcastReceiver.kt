/*
 * Logs the action of each broadcast it receives under the tag ChannelPlayer and changes no state.
 */
package br.cdn.tv.br.stbnative.presentation.channel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/** The player's local receiver for "CHANNEL_PLAYER". */
class ChannelPlayerBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("ChannelPlayer", "received ${intent.action}")
    }
}
