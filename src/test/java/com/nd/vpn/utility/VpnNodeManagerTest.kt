/*
 * Checks VpnNodeManager's stored node list, its node choice, its running heartbeat, its ping
 * results and its delay text, all kept in the app's prefs.
 */
package com.nd.vpn.utility

import androidx.core.content.edit
import com.nd.vpn.AppTest
import com.nd.vpn.bean.VpnListResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VpnNodeManagerTest : AppTest() {

    /**
     * Speed defaults to -1; every other field is the same for every node built here.
     */
    private fun node(ip: String, speed: Long = -1) =
        VpnListResponse.Item("e30=", VpnListResponse.Item.ItemInfo(1, "Japan", "", ip, 10086, null), speed)

    @Test
    fun persistKeepsTheStoredNodesOnAnEmptyList() {
        VpnNodeManager.persist(listOf(node("127.0.0.2")))
        // An empty list is ignored rather than stored.
        VpnNodeManager.persist(emptyList())
        assertEquals(listOf("127.0.0.2"), VpnNodeManager.list()!!.map { it.info.ip })
    }

    @Test
    fun selectNodeFallsBackToTheLowestPositiveSpeed() {
        // With no node chosen, the lowest positive speed wins whatever the order: 45 beats 120,
        // and -2 is never picked.
        VpnNodeManager.persist(listOf(node("127.0.0.2", 120), node("127.0.0.3", -2), node("127.0.0.4", 45)))
        assertEquals("127.0.0.4", VpnNodeManager.selectNode()!!.info.ip)
        VpnNodeManager.persist(listOf(node("127.0.0.3", -2), node("127.0.0.2", 120), node("127.0.0.4", 45)))
        assertEquals("127.0.0.4", VpnNodeManager.selectNode()!!.info.ip)
        // An explicit choice overrides speed, even for a node whose speed is -1.
        VpnNodeManager.selectNode(node("127.0.0.3"))
        assertEquals("127.0.0.3", VpnNodeManager.selectNode()!!.info.ip)
    }

    @Test
    fun isRunningGoesStaleAfterTenSeconds() {
        // Passing true records a tick and reports running.
        assertTrue(VpnNodeManager.isRunning(true))
        assertTrue(VpnNodeManager.isRunning())
        // A tick 11 s old is past the 10-second limit.
        prefs.edit(commit = true) { putInt("lastVpnTickTime", Utility.timestamp() - 11) }
        assertFalse(VpnNodeManager.isRunning())
    }

    @Test
    fun pingAllStoresSpeedsAndMinusTwoForAnUnreachableNode() {
        // The second host cannot be reached, so its ping fails and stores -2.
        VpnNodeManager.persist(listOf(node("127.0.0.2"), node("[unreachable")))
        runBlocking { VpnNodeManager.pingAll() }
        val speeds = VpnNodeManager.list()!!.map { it.speed }
        assertTrue(speeds[0] >= 0)
        assertEquals(-2L, speeds[1])
        assertTrue(Utility.timestamp() - prefs.getInt("lastPingTime", 0) <= 1)
    }

    @Test
    fun speedToStrScalesTheDelayForAnHourAfterThePing() {
        prefs.edit(commit = true) { putInt("lastPingTime", Utility.timestamp()) }
        // A stored 1000 shows as 150 ms while the last ping is under an hour old, and -2 shows as
        // unknown.
        assertEquals("150 ms", node("127.0.0.2", 1000).speedToStr())
        assertEquals("unknown delay", node("127.0.0.2", -2).speedToStr())
        // 3601 s is just past the hour, so even a valid speed shows as unknown.
        prefs.edit(commit = true) { putInt("lastPingTime", Utility.timestamp() - 3601) }
        assertEquals("unknown delay", node("127.0.0.2", 1000).speedToStr())
    }
}
