/*
 * Progress states that LanguageViewModel emits while it applies a language.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language

sealed class ViewState {
    object Loading : ViewState()
    object Success : ViewState()
    object Fail : ViewState()
}
