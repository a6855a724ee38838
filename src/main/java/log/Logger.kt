/*
 * Sends every message to Android's log under one tag; @JvmStatic lets Java call these as static
 * methods.
 */
package log

import android.util.Log

object Logger {
    private const val TAG = "Association"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
