/*
 * Robolectric tests that launch MainActivity and check the fake-video card, the settings switch
 * and the consent-dialog choices, the last two as they show in the banner ad's "npa" extra.
 * StartApp separately renders the launched window to a PNG file.
 */
package com.garreria.fakecamera

import android.graphics.Bitmap
import android.graphics.Canvas
import com.garreria.fakecamera.view.FakeScreen
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

/**
 * setup() drives the activity through create, start, resume and visible before get() returns it.
 */
fun launch() = buildActivity(MainActivity::class.java).setup().get()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val screen = launch().window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The target folder must already exist in the working directory, or opening the stream
        // throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun ad(activity: MainActivity) = activity.findViewById<AdView>(R.id.listBanner).request

    /**
     * By default this uses a fresh launch, so it reflects consent and settings stored by earlier
     * steps; it throws if no ad was loaded or no AdMob extras were set.
     */
    private fun npa(activity: MainActivity = launch()) = ad(activity)!!.networkExtras[AdMobAdapter::class.java]!!["npa"]

    @Test
    fun cardShowsAndOpensTheFakeVideo() {
        val activity = launch()
        val card = activity.findViewById<FakeScreen>(R.id.fakeVideo)
        assertEquals("Fake video A dark screen", shadowOf(card).innerText())
        card.performClick()
        assertEquals(".fakeactivity.FakeVideoActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
    }

    @Test
    fun personalizedConsentClearsTheSettingsNpa() {
        val activity = launch()
        shadowOf(activity).optionsMenu.performIdentifierAction(R.id.settings, 0)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(".SettingsActivity", settings.component!!.shortClassName)
        // Each call starts a new SettingsActivity from the captured intent and clicks its first
        // list row.
        val switch = { buildActivity(SettingsActivity::class.java, settings).setup().get().listView.performItemClick(null, 0, 0) }
        switch()
        shadowOf(getLatestAlertDialog()).clickOnItem(0)
        assertNull(npa())
        switch()
        assertEquals("1", npa())
    }

    @Test
    fun nonPersonalizedConsentSetsNpaOnTheFirstAd() {
        val activity = launch()
        // The banner has not loaded an ad before a consent choice is made.
        assertNull(ad(activity))
        shadowOf(getLatestAlertDialog()).clickOnItem(1)
        assertEquals("1", npa(activity))
    }
}
