/*
 * The two outcomes that ResourceSuccessError carries in its status.
 */
package br.cdn.tv.br.stbnative.utils

enum class Status {
    SUCCESS,
    ERROR
}
