/*
 * Changes and loads the adult-content password through PasswordRepository and exposes the results
 * as state flows. changePassword maps the single Resource it receives to a LoadState.
 * loadCurrentParpass collects a flow of Resources and keeps the latest password string. resetState
 * clears the change result.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess

import loadstate.LoadFailed
import loadstate.LoadInProgress
import loadstate.LoadSuccess
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.repository.PasswordRepository
import br.cdn.tv.br.stbnative.presentation.util.LoadState
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdultPasswordViewModel(
    private val passwordRepository: PasswordRepository
)  : ViewModel() {

    private val _adultPassword = MutableStateFlow<LoadState?>(null)
    val adultPassword = _adultPassword.asStateFlow()

    private val _currentParpass = MutableStateFlow<String?>(null)
    val currentParpass = _currentParpass.asStateFlow()

    private suspend fun changeAdultPassword(parpass: String, token: String) = passwordRepository.changeAdultPassword(parpass, token)

    /**
     * tryEmit on a MutableStateFlow always succeeds; it sets the value just as an assignment
     * would.
     */
    fun changePassword(parpass: String, token: String) {
        viewModelScope.launch {
            val response = changeAdultPassword(parpass, token)
            when(response) {
                is Resource.Success -> {_adultPassword.tryEmit(LoadSuccess) }
                is Resource.Error -> { _adultPassword.tryEmit(LoadFailed) }
                is Resource.Loading -> { _adultPassword.tryEmit(LoadInProgress) }
            }
        }
    }

    /**
     * Success stores data?.parpass, so missing data also yields null. Error clears the value, and
     * Loading keeps the previous one.
     */
    fun loadCurrentParpass(token: String) {
        viewModelScope.launch {
            passwordRepository.getParPass(token)
                .collect { resource ->
                    when(resource) {
                        is Resource.Success -> {_currentParpass.value = resource.data?.parpass}
                        is Resource.Error -> {_currentParpass.value = null}
                        is Resource.Loading -> {}
                    }
                }
        }
    }

    /**
     * A StateFlow does not re-deliver a value equal to its current one, so clearing to null lets a
     * repeated LoadSuccess or LoadFailed reach collectors again.
     */
    fun resetState() {
        _adultPassword.value = null
    }
}
