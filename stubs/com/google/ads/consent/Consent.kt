// Stand-in for Google's consent SDK (not served here).
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
enum class DebugGeography { DEBUG_GEOGRAPHY_EEA }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    abstract fun onConsentFormLoaded()
    abstract fun onConsentFormOpened()
    abstract fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?)
    abstract fun onConsentFormError(errorDescription: String?)
}

class ConsentInformation(private val context: Context) {
    private val prefs = context.getSharedPreferences("consent", 0)
    var debugGeography: DebugGeography? = null
    var consentStatus: ConsentStatus?
        get() = ConsentStatus.entries[prefs.getInt("status", 0)]
        set(value) = prefs.edit().putInt("status", value!!.ordinal).apply()

    fun addTestDevice(id: String) {}

    /**
     * Unlike the real SDK, which contacts Google's servers, this posts the stored status back on
     * the main looper and never reports failure.
     */
    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) =
            Handler(context.mainLooper).post { listener.onConsentInfoUpdated(consentStatus!!) }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context)
    }
}

class ConsentForm(private val builder: Builder) {
    fun load() = builder.listener.onConsentFormLoaded()

    fun show() = with(builder) {
        // This shows a plain list dialog of the option names, not the SDK's web form.
        AlertDialog.Builder(context).setItems(options.map { it.name }.toTypedArray()) { _, which ->
            listener.onConsentFormClosed(options[which], false)
        }.show()
        listener.onConsentFormOpened()
    }

    class Builder(val context: Context, privacyUrl: URL?) {
        lateinit var listener: ConsentFormListener
        val options = ArrayList<ConsentStatus>()
        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = apply { options += ConsentStatus.PERSONALIZED }
        fun withNonPersonalizedAdsOption() = apply { options += ConsentStatus.NON_PERSONALIZED }
        fun build() = ConsentForm(this)
    }
}
