/*
 * Sealed, so a when over an AuthEvent can cover every case; only Success carries a value, and that
 * value may be of any type.
 */
package unnamed

/** What a login attempt comes to, as the login screen shows it. */
sealed class AuthEvent {
    object Loading : AuthEvent()
    data class Success(val data: Any?) : AuthEvent()
    object NetworkError : AuthEvent()
    object InvalidCredentials : AuthEvent()
    object Unavailable : AuthEvent()
    object Timeout : AuthEvent()
}
