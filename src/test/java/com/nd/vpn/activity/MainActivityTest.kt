/*
 * Tests the home screen: how the chosen node and state are shown, where the node row and switch
 * lead, consent handling and the running state.
 */
package com.nd.vpn.activity

import android.app.Activity
import android.content.Intent
import com.nd.vpn.AppTest
import com.nd.vpn.R
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.Utility
import com.nd.vpn.utility.VpnNodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

class MainActivityTest : AppTest() {

    private fun main(): MainActivity = launch(Intent(app, MainActivity::class.java))

    @Test
    fun showsTheChosenNodeAndLeadsToServersAndConnect() {
        RemoteApi.getVpnList()
        val main = main()
        assertEquals("127.0.0.2", main.text(R.id.tv_node_ip))
        assertEquals("Japan", main.text(R.id.tv_node_country))
        // A node not yet pinged shows "unknown delay".
        assertEquals("unknown delay", main.text(R.id.tv_node_delay))
        assertEquals("Disconnected", main.text(R.id.tv_state))
        waitUntil { reports().any { "name=ENTER_MAIN_ACTIVITY" in it } }

        main.view(R.id.layout_node_info).performClick()
        assertEquals(ServerActivity::class.java.name, nextStarted().component!!.className)
        // Consent counts as granted in the base setup, so the switch opens ConnectJumpActivity at
        // once, with the connect type.
        main.view(R.id.btn_switch).performClick()
        val jump = nextStarted()
        assertEquals(ConnectJumpActivity::class.java.name, jump.component!!.className)
        assertEquals(ConnectJumpActivity.INTENT_CONNECT, jump.getIntExtra("intentType", 0))
    }

    /**
     * With a consent intent set, the switch must first open the dialog. A cancelled result opens
     * nothing, and only RESULT_OK opens ConnectJumpActivity.
     */
    @Test
    fun switchConnectsOnlyOnceConsentIsGranted() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        val main = main()
        main.view(R.id.btn_switch).performClick()
        val consent = shadowOf(main).nextStartedActivityForResult
        assertEquals("android.net.vpn.CONSENT", consent.intent.action)

        // Clears the queue so that only what the results start is checked.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(app).peekNextStartedActivity())
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        assertEquals(ConnectJumpActivity::class.java.name, nextStarted().component!!.className)
    }

    /**
     * Marks the VPN as running with a start 65 s ago. The label must read one minute and 00 to 19
     * seconds, which allows for slow runs, and the switch is selected and now disconnects.
     */
    @Test
    fun whileRunningShowsTheTimeAndSwitchDisconnects() {
        VpnNodeManager.isRunning(true)
        prefs.edit().putInt("vpnStartTime", Utility.timestamp() - 65).commit()
        val main = main()
        assertTrue(main.text(R.id.tv_state).matches(Regex("Connected 01:[01]\\d")))
        assertTrue(main.view(R.id.btn_switch).isSelected)

        main.view(R.id.btn_switch).performClick()
        assertEquals(ConnectJumpActivity.INTENT_DISCONNECT, nextStarted().getIntExtra("intentType", 0))
    }
}
