/*
 * Holds a channel's program list and a movable index into it.
 */
package br.cdn.tv.br.stbnative.presentation.channel.data

import androidx.annotation.Keep

@Keep
data class Epg(
    val channelId: Int,
    val programsList: List<Program>,
    var currentProgram: Int
) {
    /**
     * Stops at the last index, and an empty list leaves the index unchanged.
     */
    fun nextProgram() {
        if(currentProgram < programsList.size - 1)
            currentProgram++
    }

    fun prevProgram() {
        if (currentProgram > 0)
            currentProgram--
    }
}
