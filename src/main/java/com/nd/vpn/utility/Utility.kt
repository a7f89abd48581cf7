/*
 * Produces random strings, MD5 hex digests, second timestamps and display strings, and keeps a
 * device id and per-key ad click counts in the store returned by NdVpn.instance().share().
 * adClickAllow and clickAdEvent share the prefixed keys lastClickAdTime and clickCount, so
 * clickAdEvent must run on each click for adClickAllow to limit anything. Times are whole seconds
 * from timestamp().
 */
package com.nd.vpn.utility

import android.os.Build
import android.util.Log
import com.nd.vpn.NdVpn
import java.security.MessageDigest
import java.util.UUID

class Utility {
    companion object {
        fun randomString(length: Int): String {
            val str = "1234567890abcdefghijklmnopqrstuvwxyz"
            val sb = StringBuffer()
            for (i in 0 until length) {
                // Math.random()*35 rounded gives an index from 0 to 35, which covers all 36
                // characters of str.
                val number = Math.round(Math.random() * 35).toInt()
                sb.append(str[number])
            }
            return sb.toString()
        }

        fun md5Hash(content: String): String {
            val md = MessageDigest.getInstance("MD5")
            val hashInBytes = md.digest(content.toByteArray())

            val sb = StringBuilder(2 * hashInBytes.size)
            for (byte in hashInBytes) {
                // For a negative byte toHexString sign-extends, e.g. -1 gives "ffffffff", and
                // taking the last two characters keeps "ff".
                var hex = Integer.toHexString(byte.toInt())
                // Negative bytes also pass this test, which does no harm because only the last two
                // characters are kept; a byte of 5 becomes "05".
                if (byte < 0x10) {
                    hex = "0$hex"
                }
                sb.append(hex.substring(hex.length - 2))
            }
            return sb.toString()
        }

        /**
         * Whole seconds since the epoch, truncated to Int.
         */
        fun timestamp(): Int {
            return (System.currentTimeMillis() / 1000).toInt()
        }

        fun ndDeviceId(): String {
            var deviceId = NdVpn.instance().share().getString("DeviceId",null)

            if (deviceId == null){
                val fingerprint = Build.FINGERPRINT + "com.nd.vpn"
                // The fingerprint hash fills the high 64 bits and the current millisecond the low
                // ones; the id is stored, so later calls return the stored value.
                deviceId = UUID(fingerprint.hashCode().toLong(), System.currentTimeMillis()).toString()
                NdVpn.instance().share().edit().also {
                    it?.putString("DeviceId",deviceId)
                    it?.apply()
                }
            }

            return deviceId
        }

        fun formatBytes(bytes: Long, withSecond: Boolean = true): String {
            // Zero and negative counts both print as zero.
            if (bytes <= 0) return if (withSecond) "0B/s" else "0B"
            if (bytes < 1024) {
                return if (withSecond) "${bytes}B/s" else "${bytes}B"
            } else {
                var kb = bytes / 1024.0
                // The cutoff is inclusive: 1536 bytes gives 1.50KB, exactly 1048576 gives
                // 1024.00KB, and 2097152 gives 2.00MB; String.format uses the default locale's
                // decimal separator.
                if (kb <= 1024) {
                    return if (withSecond) String.format("%.2fKB/s", kb) else String.format("%.2fKB", kb)
                } else {
                    val mb = kb / 1024.0
                    return if (withSecond) String.format("%.2fMB/s", mb) else String.format("%.2fMB", mb)
                }
            }
        }

        fun secondToTime(ttl: Int): String {
            // Past a day the form is days:minutes:seconds, the minutes counted within the day.
            if (ttl > 60 * 60 * 24) {
                // Example: 90061 s is 1 day with 3661 s left, giving "1:61:01", because hours are
                // folded into the minutes.
                return (ttl / (60 * 60 * 24)).toString() +  ":" + (if (ttl % (60 * 60 * 24) / 60 < 10) "0${ttl % (60 * 60 * 24) / 60}" else (ttl % (60 * 60 * 24) / 60).toString()) + ":" + if (ttl % 60 < 10) "0${ttl % 60}" else (ttl % 60).toString()
            }

            // Minutes are not capped at 59 here: 3725 gives "62:05", and exactly 86400 falls here
            // and gives "1440:00".
            return "" + (if (ttl / 60 < 10) "0${ttl / 60}" else (ttl / 60).toString()) + ":" + if (ttl % 60 < 10) "0${ttl % 60}" else (ttl % 60).toString()
        }

        /**
         * The key prefixes the stored names, so each key has its own counter; an empty key uses
         * the bare names.
         */
        fun adClickAllow(key: String = ""): Boolean {
            val lastClickAdTime = NdVpn.instance().share().getInt(key + "lastClickAdTime", 0)

            val timestamp = timestamp()

            // After more than 10800 seconds since the last recorded click, or with no click stored
            // (time 0), the counter is reset and the ad is allowed.
            if (timestamp - lastClickAdTime > 3 * 60 * 60) {

                NdVpn.instance().share().edit().also {
                    it?.putInt(key + "clickCount", 0)
                    it?.apply()
                }

                return true
            }

            val clickCount = NdVpn.instance().share().getInt(key + "clickCount", 0)

            Log.d("clickCount", clickCount.toString())

            // Within the window only a count of zero passes, so each key allows one click per
            // three hours.
            return clickCount < 1

        }

        /**
         * Resets the count when the window has passed, as adClickAllow does, then increments it
         * and stamps the click time, which restarts the three-hour window.
         */
        fun clickAdEvent(key: String = "") {


            val timestamp = timestamp()

            val lastClickAdTime = NdVpn.instance().share().getInt(key + "lastClickAdTime", 0)

            if (timestamp - lastClickAdTime > 3 * 60 * 60) {
                NdVpn.instance().share().edit().also {
                    it?.putInt(key + "clickCount", 0)
                    it?.apply()
                }
            }

            val clickCount = NdVpn.instance().share().getInt(key + "clickCount", 0)

            NdVpn.instance().share().edit().also {
                it?.putInt(key + "clickCount", clickCount + 1)
                it?.putInt(key + "lastClickAdTime", timestamp)
                it?.apply()
            }

        }
    }
}
