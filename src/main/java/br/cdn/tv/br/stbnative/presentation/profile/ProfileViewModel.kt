/*
 * Reads the user's name and email from preferences, and signs out on the IO dispatcher by clearing
 * the database and all preferences before raising loggedOut.
 */
package br.cdn.tv.br.stbnative.presentation.profile

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.database.DatabaseCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The profile section: who is signed in, and signing out (stored session and cached lists). */
class ProfileViewModel(
    private val pref: SharedPreferences,
    private val databaseCleaner: DatabaseCleaner
) : ViewModel() {
    /**
     * Starts false and turns true only after logout's cleanup has finished.
     */
    val loggedOut = MutableStateFlow(false)

    /**
     * Returns an empty string when the key is missing.
     */
    fun userName(): String = pref.getString("userName", "") ?: ""

    fun email(): String = pref.getString("email", "") ?: ""

    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            databaseCleaner.clearAll()
            // commit writes synchronously, so the preferences are cleared before loggedOut turns
            // true.
            pref.edit().clear().commit()
            loggedOut.value = true
        }
    }
}
