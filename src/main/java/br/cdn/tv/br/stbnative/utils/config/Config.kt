/*
 * Makes utils.Config importable from the config package under the same name.
 */
package br.cdn.tv.br.stbnative.utils.config

typealias Config = br.cdn.tv.br.stbnative.utils.Config
