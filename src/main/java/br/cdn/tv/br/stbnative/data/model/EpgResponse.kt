/*
 * Describes one programme guide entry. @Keep stops code shrinking from renaming its fields.
 */
package br.cdn.tv.br.stbnative.data.model

import androidx.annotation.Keep

@Keep
data class EpgResponse(
	val title: String,
	val subtitle: String,
	val start: String,
	val stop: String,
	val desc: String?,
	val category: String,
	val rating: String
)
