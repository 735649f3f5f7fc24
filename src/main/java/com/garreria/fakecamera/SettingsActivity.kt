/*
 * Shows the preference screen defined by the preferences XML resource, using the framework's
 * PreferenceActivity.
 */
package com.garreria.fakecamera

import android.os.Bundle
import android.preference.PreferenceActivity

class SettingsActivity : PreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences)
    }
}
