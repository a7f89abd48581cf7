/*
 * Checks Utility's byte and time formatting, its MD5 hex output, and the per-key three-hour click
 * block kept in prefs.
 */
package com.nd.vpn.utility

import androidx.core.content.edit
import com.nd.vpn.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilityTest : AppTest() {

    @Test
    fun formatBytesAtItsBounds() {
        assertEquals("0B/s", Utility.formatBytes(0))
        assertEquals("1023B", Utility.formatBytes(1023, false))
        // The KB unit starts at 1024 bytes, but MB starts only above 1048576 bytes, as the next
        // two lines show.
        assertEquals("1.00KB/s", Utility.formatBytes(1024))
        assertEquals("1024.00KB", Utility.formatBytes(1048576, false))
        assertEquals("1.00MB/s", Utility.formatBytes(1048577))
    }

    @Test
    fun secondToTimeCountsMinutesUnwrapped() {
        assertEquals("00:59", Utility.secondToTime(59))
        // 3725 s is 62 min 5 s; minutes do not wrap into hours.
        assertEquals("62:05", Utility.secondToTime(3725))
        // 90061 s is one day plus 3661 s, shown as days, then 61 unwrapped minutes, then 1 s.
        assertEquals("1:61:01", Utility.secondToTime(90061))
    }

    @Test
    fun md5HashKeepsLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utility.md5Hash("abc"))
    }

    @Test
    fun aClickBlocksItsKeyForThreeHours() {
        assertTrue(Utility.adClickAllow("a"))
        Utility.clickAdEvent("a")
        assertFalse(Utility.adClickAllow("a"))
        assertTrue(Utility.adClickAllow("b"))

        // Prefs keys are the ad key followed by lastClickAdTime or clickCount; moving the click 3
        // h 1 s into the past lifts the block and resets the count to 0.
        prefs.edit(commit = true) { putInt("alastClickAdTime", Utility.timestamp() - 3 * 60 * 60 - 1) }
        assertTrue(Utility.adClickAllow("a"))
        assertEquals(0, prefs.getInt("aclickCount", -1))
    }
}
