/*
 * Tests the connect/disconnect screen: it must send the matching command to NdVpnService, record
 * the start time on connect, and go on to the result screen.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.view.View
import com.nd.vpn.AppTest
import com.nd.vpn.R
import com.nd.vpn.utility.NdVpnService
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.Utility
import com.nd.vpn.utility.VpnNodeManager
import okio.ByteString.Companion.decodeBase64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ConnectJumpActivityTest : AppTest() {

    /**
     * Every jump must end the same way: the finish button shows, a click finishes this screen and
     * opens ConnectResultActivity with the same intentType.
     */
    private fun jump(intentType: Int): ConnectJumpActivity {
        val jump = launch<ConnectJumpActivity>(Intent(app, ConnectJumpActivity::class.java).putExtra("intentType", intentType))
        waitUntil { jump.view(R.id.btn_finish).visibility == View.VISIBLE }
        jump.view(R.id.btn_finish).performClick()
        assertTrue(jump.isFinishing)
        val result = nextStarted()
        assertEquals(ConnectResultActivity::class.java.name, result.component!!.className)
        assertEquals(intentType, result.getIntExtra("intentType", 0))
        return jump
    }

    @Test
    fun connectStartsTheServiceWithTheNode() {
        // Fills the node list from the server so that selectNode has a node to connect to.
        RemoteApi.getVpnList()
        val node = VpnNodeManager.selectNode()!!
        assertEquals("Connect Success", jump(ConnectJumpActivity.INTENT_CONNECT).text(R.id.jump_tip))
        val start = shadowOf(app).nextStartedService
        assertEquals(NdVpnService::class.java.name, start.component!!.className)
        assertEquals(1, start.getIntExtra("ND_COMMAND", 0))
        // The service receives the node's config Base64-decoded to text, and the node's address
        // with port as HOST.
        assertEquals(node.config.decodeBase64()!!.utf8(), start.getStringExtra("ND_HOST_CONFIG"))
        assertEquals("127.0.0.2:10086", start.getStringExtra("HOST"))
        // This stored start time is what MainActivity's clock counts from, so it must be no more
        // than a second old.
        assertTrue(Utility.timestamp() - prefs.getInt("vpnStartTime", 0) <= 1)
    }

    @Test
    fun disconnectStopsTheService() {
        assertEquals("DisConnect Success", jump(ConnectJumpActivity.INTENT_DISCONNECT).text(R.id.jump_tip))
        // Command 2 stops the service, where a connect sends 1.
        assertEquals(2, shadowOf(app).nextStartedService.getIntExtra("ND_COMMAND", 0))
    }
}
