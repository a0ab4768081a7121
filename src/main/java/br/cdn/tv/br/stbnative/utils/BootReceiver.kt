/*
 * Opens MainActivity once the device finishes booting; any other broadcast action is ignored.
 */
package br.cdn.tv.br.stbnative.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import br.cdn.tv.br.stbnative.presentation.MainActivity

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val launchIntent = Intent(context, MainActivity::class.java).apply {
                // Starting an activity from a receiver's non-activity context needs a new task,
                // otherwise startActivity throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launchIntent)
        }
    }
}
