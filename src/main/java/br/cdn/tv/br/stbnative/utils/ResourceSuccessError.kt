/*
 * The factories fix the status, so callers branch on status rather than on which fields are null.
 */
package br.cdn.tv.br.stbnative.utils

/**
 * Result of a call: its status, the data on success, a message, and on error the HTTP code when
 * there is one.
 */
data class ResourceSuccessError<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val code: Int? = null
) {
    companion object {
        fun <T> success(data: T?): ResourceSuccessError<T> = ResourceSuccessError(Status.SUCCESS, data, null)

        /**
         * An error keeps any data it is given, so non-null data does not mean success.
         */
        fun <T> error(message: String?, data: T?, code: Int?): ResourceSuccessError<T> =
            ResourceSuccessError(Status.ERROR, data, message, code)
    }
}
