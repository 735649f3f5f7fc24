/*
 * Reads and writes boolean flags in the app's default shared preferences; a key never written
 * reads as false.
 */
package com.garreria

import android.content.Context
import android.preference.PreferenceManager.getDefaultSharedPreferences

object EasyPrefs {

    fun getBoolean(key: String, context: Context) = getDefaultSharedPreferences(context).getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean, context: Context) =
            getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
}
