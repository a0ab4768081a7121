/*
 * Looks up string resources by id through the Context it was given.
 */
package br.cdn.tv.br.stbnative.utils

import android.content.Context

import androidx.annotation.StringRes

class ResourceProvider(private val context: Context) {
    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }
}
