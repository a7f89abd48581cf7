/*
 * Tests the result screen: connection state, node and client details, and the five-star rating row
 * with its store link.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.nd.vpn.AppTest
import com.nd.vpn.R
import com.nd.vpn.utility.RemoteApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ConnectResultActivityTest : AppTest() {

    /**
     * Ordered first to fifth star; the tests compare drawables in this order.
     */
    private val stars = listOf(R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5)

    private fun result(intentType: Int): ConnectResultActivity =
        launch(Intent(app, ConnectResultActivity::class.java).putExtra("intentType", intentType))

    @Test
    fun showsTheStateTheNodeAndTheClient() {
        // The node and client details come from stored preferences, so both calls must finish
        // before launch.
        RemoteApi.getVpnList()
        RemoteApi.detectClientIp()
        val result = result(1)
        assertEquals("Connected", result.text(R.id.tv_connect_status))
        assertEquals("127.0.0.2", result.text(R.id.tv_node_ip))
        assertEquals("Japan", result.text(R.id.tv_node_country))
        assertEquals("127.0.0.1", result.text(R.id.tv_client_ip))
        assertEquals("Localhost", result.text(R.id.tv_client_country))
    }

    /**
     * Without detectClientIp, the client fields fall back to "Unknown".
     */
    @Test
    fun clientReadsUnknownUntilDetected() {
        val result = result(2)
        assertEquals("Disconnected", result.text(R.id.tv_connect_status))
        assertEquals("Unknown", result.text(R.id.tv_client_ip))
        assertEquals("Unknown", result.text(R.id.tv_client_country))
    }

    /**
     * A three-star tap only redraws the stars, three full and two empty; it stores no rating and
     * opens nothing.
     */
    @Test
    fun threeStarsOnlyRedraw() {
        val result = result(1)
        result.view(R.id.iv_star_3).performClick()
        val drawn = stars.map { shadowOf(result.findViewById<ImageView>(it).drawable).createdFromResId }
        assertEquals(List(3) { R.drawable.icon_star_full } + List(2) { R.drawable.icon_star_empty }, drawn)
        assertFalse(prefs.getBoolean("hasRate", false))
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    /**
     * Five stars store hasRate, hide the row and open the store page. Relaunching keeps the row
     * hidden because hasRate persists.
     */
    @Test
    fun fiveStarsSaveTheRatingAndOpenTheStore() {
        val result = result(1)
        result.view(R.id.iv_star_5).performClick()
        assertTrue(prefs.getBoolean("hasRate", false))
        assertEquals(View.GONE, result.view(R.id.layout_play_rate).visibility)
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.nd.vpn", store.dataString)
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals(View.GONE, result(1).view(R.id.layout_play_rate).visibility)
    }

    /**
     * With activity checking on, a started intent must resolve to a registered activity, so the
     * store view fails and the app opens its own WebLoaderActivity titled "Rate Us". Four stars
     * take the store path here too.
     */
    @Test
    fun withoutABrowserTheStoreOpensInTheApp() {
        shadowOf(app).checkActivities(true)
        result(1).view(R.id.iv_star_4).performClick()
        val page = nextStarted()
        assertEquals(WebLoaderActivity::class.java.name, page.component!!.className)
        assertEquals("Rate Us", page.getStringExtra("title"))
    }
}
