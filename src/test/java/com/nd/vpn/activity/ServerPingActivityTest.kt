/*
 * Tests the ping screen: every node gets a speed, the ping time is stored, and the success layout
 * follows.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.view.View
import com.nd.vpn.AppTest
import com.nd.vpn.R
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.VpnNodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ServerPingActivityTest : AppTest() {

    @Test
    fun pingsEveryNodeThenShowsTheSuccessScreen() {
        RemoteApi.getVpnList()
        val ping = launch<ServerPingActivity>(Intent(app, ServerPingActivity::class.java))
        // Every node must have a non-negative speed before the test goes on.
        waitUntil { VpnNodeManager.list()!!.all { it.speed >= 0 } }
        assertTrue(prefs.getInt("lastPingTime", 0) > 0)

        // After 4.5 s of looper time the map gives way to the success layout.
        shadowOf(ping.mainLooper).idleFor(Duration.ofMillis(4500))
        assertEquals(View.GONE, ping.view(R.id.layout_map).visibility)
        assertEquals(View.VISIBLE, ping.view(R.id.layout_success).visibility)
        waitUntil { ping.view(R.id.btn_finish).visibility == View.VISIBLE }
        ping.view(R.id.btn_finish).performClick()
        assertTrue(ping.isFinishing)
    }
}
