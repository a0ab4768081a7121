/*
 * LiveData that turns a token into a yes/no session flag, which is false until checkSession runs.
 */
package session

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the player holds a session token. */
class SessionViewModel : ViewModel() {
    val hasSession = MutableLiveData(false)

    fun checkSession(token: String) {
        // A blank token, empty or only spaces, gives false.
        hasSession.value = token.isNotBlank()
    }
}
