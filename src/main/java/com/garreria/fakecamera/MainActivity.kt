/*
 * The main screen turns on crash reporting, shows one entry that opens the fake video screen, and
 * makes ad loading wait for the EU consent check. On create, requestConsent asks the consent SDK
 * for the user's status. A known status loads the banner at once, while UNKNOWN opens a consent
 * form whose close callback saves the choice and then loads ads. The "aAds" preference, used by
 * both paths, records whether non-personalized ads were chosen, and loadAds reads it when it
 * builds the request.
 */
package com.garreria.fakecamera

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.consent.DebugGeography
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.garreria.EasyPrefs
import com.garreria.fakecamera.fakeactivity.FakeVideoActivity
import com.garreria.fakecamera.view.FakeScreen

import io.fabric.sdk.android.Fabric

import java.net.MalformedURLException
import java.net.URL

class MainActivity : AppCompatActivity() {

    private var information: ConsentInformation? = null
    private var form: ConsentForm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Answers(), Crashlytics())
        setContentView(R.layout.activity_main)

        val fakeVideo: FakeScreen = findViewById(R.id.fakeVideo)
        fakeVideo.setIcon(R.drawable.video)
                .setTitle(R.string.fake_video)
                .setDescription(R.string.fake_video_desc)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        loadActivity(FakeVideoActivity::class.java)
                    }
                })

        // Consent is checked on every create, and the banner is loaded only from the consent
        // callbacks, so nothing here loads ads directly.
        requestConsent()
    }

    private fun loadActivity(activityClass: Class<*>){
        startActivity(Intent(this, activityClass))
    }

    private fun loadAds(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val extras = Bundle()
        // "npa" requests non-personalized ads
        if (EasyPrefs.getBoolean("aAds", applicationContext)) {
            extras.putString("npa", "1")
        }
        // With an empty extras bundle the request carries no "npa" key and no restriction on
        // personalization.
        val request = AdRequest.Builder().addTestDevice("7082B3A829D9ED9E16BE4A9F8307165C").
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        findViewById<AdView>(R.id.listBanner).loadAd(request)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the settings item is handled; any other item returns false without reaching the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settings -> {
                loadActivity(SettingsActivity::class.java)
                return true
            }
        }
        return false
    }

    private fun requestConsent(){
        information = ConsentInformation.getInstance(this)
        information!!.addTestDevice("E290A9B1CD8964417B6F90EBF080B718")
        // The EEA debug geography makes the SDK treat the registered test device as inside the
        // EEA, so the consent path can be exercised there.
        information!!.debugGeography = DebugGeography.DEBUG_GEOGRAPHY_EEA
        val publisherIds = arrayOf("pub-0000000000000000")
        information!!.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                Log.i("eu", "Consent update:" + consentStatus)
                // UNKNOWN shows the form and defers ads to its close callback; PERSONALIZED leaves
                // whatever value "aAds" already holds.
                if (consentStatus == ConsentStatus.UNKNOWN){
                    showForm()
                }else if (consentStatus == ConsentStatus.NON_PERSONALIZED){
                    EasyPrefs.putBoolean("aAds", true, applicationContext)
                }
                if (consentStatus != ConsentStatus.UNKNOWN) loadAds()
            }

            // When the update fails, loadAds is never called, so the banner stays empty for this
            // session.
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
            }
        })
    }

    private fun showForm(){
        // If the URL cannot be built, privacyUrl stays null and is still handed to the builder.
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL("https://app-maker.example/privacy-policy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        // The form is kept in a field because onConsentFormLoaded must call show on it; load runs
        // only after this assignment, so the field is set when that callback fires.
        form = ConsentForm.Builder(this, privacyUrl)
                .withListener(object : ConsentFormListener() {
                    override fun onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.i("eu", "Form loaded, opening it")
                        form!!.show()
                    }

                    override fun onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.i("eu", "Form opened")
                    }

                    override fun onConsentFormClosed(
                            consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                        // Consent form was closed.
                        information!!.consentStatus = consentStatus
                        // Only NON_PERSONALIZED stores true; any other result, including null,
                        // overwrites the flag with false before the ads load.
                        EasyPrefs.putBoolean("aAds", consentStatus == ConsentStatus.NON_PERSONALIZED, applicationContext)
                        loadAds()
                    }

                    // After a form error neither the flag nor the ads are touched.
                    override fun onConsentFormError(errorDescription: String?) {
                        // Consent form error.
                        Log.e("eu", errorDescription)
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
        form!!.load()
    }

}
