/*
 * Calls each RemoteApi request against the local ApiServer and checks what reaches it: the stored
 * client address, the node list, and one report line per report call. The second test points the
 * API host elsewhere and expects nothing to be stored.
 */
package com.nd.vpn.utility

import com.nd.vpn.AppTest
import okio.ByteString.Companion.decodeBase64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteApiTest : AppTest() {

    @Test
    fun everyCallReachesTheApi() {
        RemoteApi.syncServerTime()
        RemoteApi.detectClientIp()
        // detectClientIp stores the server's answer in prefs; the country comes from the server's
        // address-prefix table.
        assertEquals("127.0.0.1", prefs.getString("clientIp", null))
        assertEquals("Localhost", prefs.getString("clientIpCountry", null))
        RemoteApi.getVpnList()
        val nodes = VpnNodeManager.list()!!
        assertEquals(listOf("Japan", "Germany", "United States"), nodes.map { it.info.countryName })
        assertTrue(nodes[0].config.decodeBase64()!!.utf8().contains("\"address\":\"127.0.0.2\""))

        RemoteApi.reportDeviceInfo()
        RemoteApi.reportEvent("REQUEST_AD_ERR", "no fill")
        RemoteApi.reportRequestAd("key1")
        RemoteApi.reportShowAd("key1", "MainActivity")
        RemoteApi.reportClickAd("key1")
        // Each report line is the path followed by the form map without sign, with keys sorted,
        // which is why msg precedes name.
        val expected = listOf(
            Regex("/report/device \\{android=.*versionCode=1201, versionName=1.2.1}"),
            Regex("/report/event \\{.*msg=no fill, name=REQUEST_AD_ERR, .*"),
            Regex("/report/ad/request \\{adKey=key1, .*"),
            Regex("/report/ad/show \\{adKey=key1, .*screen=MainActivity, .*"),
            Regex("/report/ad/click \\{adKey=key1, .*"))
        // Reports arrive after the calls return, so the test waits until every pattern has a
        // matching line.
        waitUntil { expected.all { line -> reports().any { line.matches(it) } } }
        assertTrue(RemoteApi.pingNodeSpeed("127.0.0.2"))
    }

    @Test
    fun aRefusedOrFailedRequestStoresNothing() {
        // The first host gets 404 for every request, since the server matches only exact paths
        // from its root; on port 9 nothing is expected to answer.
        for (host in listOf(api.url() + "/elsewhere", "http://127.0.0.1:9")) {
            System.setProperty("nd.api.host", host)
            RemoteApi.detectClientIp()
            RemoteApi.getVpnList()
            assertFalse(prefs.contains("clientIp"))
            assertNull(VpnNodeManager.list())
        }
    }
}
