/*
 * Drives the VPN service through Robolectric with start and stop intents, then checks the tunnel
 * it builds, its foreground notification and the running flag that VpnNodeManager keeps. The
 * tunnel values come from the libv2ray V2RayPoint stub: its runLoop calls back into the service's
 * setup with a fixed parameter string. ShadowVpnServiceBuilder captures whatever the builder
 * establishes.
 */
package com.nd.vpn.utility

import android.app.Notification
import android.content.Intent
import com.nd.vpn.AppTest
import com.nd.vpn.ShadowVpnServiceBuilder
import okio.ByteString.Companion.decodeBase64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

class NdVpnServiceTest : AppTest() {

    /**
     * Op 1 starts the tunnel and op 2 stops it, as the tests below use them.
     */
    private fun command(op: Int) = Intent(app, NdVpnService::class.java).putExtra("ND_COMMAND", op)

    @Test
    fun startRaisesTheTunnelAndStopEndsIt() {
        RemoteApi.getVpnList()
        val node = VpnNodeManager.selectNode()!!
        // The node's base64 config is decoded to text before it is handed over; the notification
        // title asserted below shows HOST without its port.
        val start = command(1).putExtra("ND_HOST_CONFIG", node.config.decodeBase64()!!.utf8()).putExtra("HOST", "127.0.0.2:10086")
        val service = Robolectric.buildService(NdVpnService::class.java, start).create().startCommand(0, 1)

        val tun = ShadowVpnServiceBuilder.established!!
        assertEquals(listOf("10.1.10.1/24"), tun.addresses)
        // The app's own package is kept out of the tunnel.
        assertEquals(listOf("com.nd.vpn"), tun.disallowedApplications)
        // The foreground notification is posted later than startCommand returns, hence the wait.
        waitUntil { shadowOf(service.get()).lastForegroundNotification != null }
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Ip:127.0.0.2 ☆Japan", notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(VpnNodeManager.isRunning())

        // Reusing the same controller sends the stop op to the instance that is already running.
        service.withIntent(command(2)).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertFalse(VpnNodeManager.isRunning())
    }

    @Test
    fun setupBuildsTheTunnelFromTheCoreParameters() {
        val service = Robolectric.buildService(NdVpnService::class.java).create().get()
        // Each space-separated token is a letter followed by comma-separated values: m is the MTU,
        // a is an address with its prefix length, r is a route and d is a DNS server.
        service.setup("m,1400 a,10.0.0.2,32 r,0.0.0.0,0 d,10.0.0.53")
        val tun = ShadowVpnServiceBuilder.established!!
        assertEquals(1400, tun.mtu)
        assertEquals(listOf("10.0.0.2/32"), tun.addresses)
        assertEquals(listOf("0.0.0.0/0"), tun.routes)
        assertEquals(listOf("10.0.0.53"), tun.dnsServers)
        assertEquals("com.nd.vpn", tun.session)

        // Without the user's consent no tunnel is set up.
        ShadowVpnServiceBuilder.established = null
        // A non-null prepare result means the user's consent is still outstanding.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        service.setup("m,1400")
        assertNull(ShadowVpnServiceBuilder.established)
    }

    @Test
    fun anEmptyConfigurationTearsTheServiceDown() {
        // Without an ND_HOST_CONFIG extra, the core's runLoop meets an empty configuration and
        // throws before any setup.
        val service = Robolectric.buildService(NdVpnService::class.java, command(1)).create().startCommand(0, 1)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertNull(ShadowVpnServiceBuilder.established)
        service.destroy()
        assertFalse(VpnNodeManager.isRunning())
    }
}
