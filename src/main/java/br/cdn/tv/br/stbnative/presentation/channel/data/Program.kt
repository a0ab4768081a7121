/*
 * One scheduled broadcast with its start and stop times and a title.
 */
package br.cdn.tv.br.stbnative.presentation.channel.data

import androidx.annotation.Keep

import java.util.Date

@Keep
data class Program(
    val start: Date,
    val stop: Date,
    val title: String
)
