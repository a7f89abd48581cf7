/*
 * Tests the server list: the rows come from stored nodes, a tapped row becomes the selected node,
 * and the back and ping controls navigate.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nd.vpn.AppTest
import com.nd.vpn.R
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.VpnNodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerActivityTest : AppTest() {

    @Test
    fun listsTheStoredNodesAndStoresTheTappedOne() {
        RemoteApi.getVpnList()
        val servers = launch<ServerActivity>(Intent(app, ServerActivity::class.java))
        val list = servers.findViewById<RecyclerView>(R.id.serversList)
        // The server's list holds three nodes, one row each.
        assertEquals(3, list.childCount)
        val row = list.getChildAt(1)
        assertEquals("127.0.0.3", row.findViewById<TextView>(R.id.tv_node_ip).text)
        assertEquals("Germany", row.findViewById<TextView>(R.id.tv_node_location).text)
        assertEquals("unknown delay", row.findViewById<TextView>(R.id.tv_node_delay).text)

        // The tap stores the node and swaps the list for the success layout. The finish button
        // appears later, so the test waits for it.
        row.performClick()
        assertEquals("127.0.0.3", VpnNodeManager.selectNode()!!.info.ip)
        assertEquals(View.GONE, servers.view(R.id.layout_main).visibility)
        assertEquals(View.VISIBLE, servers.view(R.id.layout_success).visibility)
        waitUntil { servers.view(R.id.btn_finish).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, servers.view(R.id.change_tip).visibility)
        servers.view(R.id.btn_finish).performClick()
        assertTrue(servers.isFinishing)
    }

    /**
     * Ping opens ServerPingActivity, while back opens MainActivity and finishes this screen.
     */
    @Test
    fun backOpensMainAndPingOpensThePingScreen() {
        val servers = launch<ServerActivity>(Intent(app, ServerActivity::class.java))
        servers.view(R.id.layout_ping).performClick()
        assertEquals(ServerPingActivity::class.java.name, nextStarted().component!!.className)
        servers.view(R.id.iv_back).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(servers.isFinishing)
    }
}
