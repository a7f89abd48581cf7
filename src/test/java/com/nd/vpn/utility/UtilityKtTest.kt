/*
 * Exercises the Meta ad loaders through real activities. Each load either reports an ad request to
 * the API or is blocked by Utility's click and impression rules. With no ad served under test, an
 * allowed load ends in a REQUEST_AD_ERR event report, which the tests wait for in the report log.
 */
package com.nd.vpn.utility

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.facebook.ads.AdError
import com.nd.vpn.AppTest
import com.nd.vpn.ConstVal
import com.nd.vpn.R
import com.nd.vpn.activity.ConnectJumpActivity
import com.nd.vpn.activity.ConnectResultActivity
import com.nd.vpn.activity.MainActivity
import com.nd.vpn.activity.WebLoaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilityKtTest : AppTest() {

    /**
     * Relies on adKey sorting first among the report's keys, so the line starts with it.
     */
    private fun requested(adKey: String) = reports().any { it.startsWith("/report/ad/request {adKey=$adKey,") }

    @Test
    fun interstitialReportsTheRequestThenTheLoadError() {
        launch<ConnectJumpActivity>(Intent(app, ConnectJumpActivity::class.java))
        waitUntil {
            requested(ConstVal.interstitialAdIdMeta_connect) &&
                reports().any { "name=REQUEST_AD_ERR" in it && "Meta InterstitialAd" in it }
        }
    }

    @Test
    fun interstitialWaitsThreeHoursAfterAClickAndThirtySecondsAfterAnImpression() {
        val screen = launch<WebLoaderActivity>(Intent(app, WebLoaderActivity::class.java))
        // Maps each ad key to the error its load handed back; a blocked load hands back null at
        // once.
        val errors = mutableMapOf<String, AdError?>()
        fun load(adKey: String) = screen.loadInsertAdForMeta({ _, _ -> }, {}, adKey) { errors[adKey] = it }

        Utility.clickAdEvent(Utility.md5Hash("clicked"))
        // Impression times are stored in seconds under the MD5 of the ad key: 10 s ago falls
        // inside the 30-second wait, while 31 s ago falls outside it.
        prefs.edit(commit = true) {
            putInt(Utility.md5Hash("shown"), Utility.timestamp() - 10)
            putInt(Utility.md5Hash("shown before"), Utility.timestamp() - 31)
        }
        load("clicked")
        load("shown")
        load("shown before")
        // Both blocked loads answered synchronously with null; the allowed one has not answered
        // yet.
        assertEquals(mapOf("clicked" to null, "shown" to null), errors)
        // Only the key shown 31 s ago is requested, gets a real AdError and is reported.
        waitUntil { errors["shown before"] != null && requested("shown before") }
        assertFalse(requested("clicked") || requested("shown"))
    }

    @Test
    fun nativeBannerHidesWhenTheLoadFails() {
        val main = launch<MainActivity>(Intent(app, MainActivity::class.java))
        waitUntil {
            main.view(R.id.native_ad).visibility == View.GONE &&
                reports().any { "name=REQUEST_AD_ERR" in it && "Meta Banner Native" in it }
        }
        assertTrue(requested(ConstVal.nativeBannerAdIdMeta_main))
    }

    @Test
    fun nativeBannerStaysHiddenAfterAClick() {
        // The click is recorded under the hash of the result screen's ad key, so the banner never
        // loads.
        Utility.clickAdEvent(Utility.md5Hash(ConstVal.nativeBannerAdIdMeta_result))
        val result = launch<ConnectResultActivity>(Intent(app, ConnectResultActivity::class.java))
        assertEquals(View.GONE, result.view(R.id.native_ad).visibility)
        // Gives an asynchronous request time to show up before asserting that none was made.
        Thread.sleep(200)
        assertFalse(requested(ConstVal.nativeBannerAdIdMeta_result))
    }
}
