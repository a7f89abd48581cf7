/*
 * Tests the splash screen: background start-up work, the privacy agreement prompt and the
 * three-second wait before MainActivity.
 */
package com.nd.vpn.activity

import android.view.View
import android.widget.CheckBox
import com.nd.vpn.AppTest
import com.nd.vpn.NdVpn
import com.nd.vpn.R
import com.nd.vpn.utility.VpnNodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LaunchActivityTest : AppTest() {

    /**
     * Start-up sends the device and APP_LAUNCH reports, stores three nodes and records the client
     * address, all off the main thread, so the test polls until every one is done.
     */
    @Test
    fun startupFetchesAndReportsInTheBackground() {
        launch<LaunchActivity>(launcher())
        assertTrue(app is NdVpn)
        waitUntil {
            reports().any { it.startsWith("/report/device") && "versionName=1.2.1" in it } &&
                reports().any { it.startsWith("/report/event") && "name=APP_LAUNCH" in it } &&
                VpnNodeManager.list()?.size == 3 && prefs.getString("clientIpCountry", null) == "Localhost"
        }
        assertEquals("127.0.0.1", prefs.getString("clientIp", null))
    }

    /**
     * The box starts checked. Opening saves agreePrivacy, swaps the button for the loading
     * animation, and opens MainActivity after three seconds: not at 2.9 s, but by 3.1 s.
     */
    @Test
    fun checkedAgreementIsSavedAndOpensMainAfterThreeSeconds() {
        val splash = launch<LaunchActivity>(launcher())
        assertEquals(View.VISIBLE, splash.view(R.id.layout_agree).visibility)
        assertTrue(splash.findViewById<CheckBox>(R.id.checkbox).isChecked)
        // The ad SDK's start-up retries move Robolectric's clock from their own thread: let them end.
        pass(500)

        splash.view(R.id.tv_open).performClick()
        assertTrue(prefs.getBoolean("agreePrivacy", false))
        assertEquals(View.GONE, splash.view(R.id.tv_open).visibility)
        assertEquals(View.VISIBLE, splash.view(R.id.animation_loading).visibility)
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(app).peekNextStartedActivity())
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    /**
     * Unchecking the box and opening only shows a toast; the agreement key is never written, and
     * even four seconds later nothing opens.
     */
    @Test
    fun uncheckedAgreementOnlyAsks() {
        val splash = launch<LaunchActivity>(launcher())
        splash.view(R.id.checkbox).performClick()
        splash.view(R.id.tv_open).performClick()
        assertEquals("Please Allow Privacy Agreement", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.contains("agreePrivacy"))
        shadowOf(splash.mainLooper).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    /**
     * With the agreement already stored, the open button stays hidden and MainActivity follows on
     * the timer alone.
     */
    @Test
    fun laterLaunchesSkipThePrompt() {
        prefs.edit().putBoolean("agreePrivacy", true).commit()
        val splash = launch<LaunchActivity>(launcher())
        assertEquals(View.GONE, splash.view(R.id.tv_open).visibility)
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(3100))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
