/*
 * Gives util.ContextUtils a local name; findActivity forwards, null included, to its getActivity.
 */
package app.dispatch

import android.content.Context

typealias ContextUtils = util.ContextUtils

fun Context?.findActivity() = util.ContextUtils.getActivity(this)
