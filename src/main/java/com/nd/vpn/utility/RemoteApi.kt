package com.nd.vpn.utility

import android.os.Build
import android.util.Log
import androidx.core.content.edit
import com.nd.vpn.BuildConfig
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.bean.ClientResponse
import com.nd.vpn.bean.ServerTimeResponse
import com.nd.vpn.bean.VpnListResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.InetAddress
import java.util.concurrent.TimeUnit

class RemoteApi {
    companion object {
        private val moshi =
            Moshi.Builder().addLast(KotlinJsonAdapterFactory())
                .build()

        private val client = OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build()

        // Seconds between the server's clock and Utility.timestamp(); the requests' time follows
        // the server once syncServerTime has run.
        private var timeOffset = 0

        /**
         * Posts the fields with the ones every request carries (key, device id, time, nonce and
         * their sign) and returns the body. A refused or failed request is logged and gives null.
         */
        private fun post(path: String, fields: Map<String, String> = emptyMap()): String? {
            // The system property nd.api.host is the one setting that points the API elsewhere.
            val host = System.getProperty("nd.api.host") ?: ConstVal.API_HOST
            val deviceId = Utility.ndDeviceId()
            val time = (Utility.timestamp() + timeOffset).toString()
            val nonce = Utility.randomString(16)
            val form = FormBody.Builder()
                .add("key", ConstVal.API_KEY)
                .add("deviceId", deviceId)
                .add("time", time)
                .add("nonce", nonce)
                .add("sign", Utility.md5Hash(ConstVal.API_KEY + deviceId + time + nonce))
            fields.forEach { (name, value) -> form.add(name, value) }
            return try {
                client.newCall(Request.Builder().url(host + path).post(form.build()).build()).execute().use {
                    if (!it.isSuccessful) throw IllegalStateException("HTTP ${it.code}")
                    it.body?.string()
                }
            } catch (e: Exception) {
                Log.d("RemoteApi", "$path: $e")
                null
            }
        }

        private fun <T> fetch(path: String, type: Class<T>): T? {
            val body = post(path) ?: return null
            return try {
                moshi.adapter(type).fromJson(body)
            } catch (e: Exception) {
                Log.d("RemoteApi", "$path: $e")
                null
            }
        }

        // Reports are sent on IO, so callers on the main thread do no network I/O.
        private fun report(path: String, fields: Map<String, String>) {
            CoroutineScope(Dispatchers.IO).launch { post(path, fields) }
        }

        fun detectClientIp() {
            val info = fetch("/client/ip", ClientResponse::class.java)?.result ?: return
            NdVpn.instance().share().edit {
                putString("clientIp", info.ip)
                putString("clientIpCountry", info.country)
            }
        }

        fun syncServerTime() {
            val serverTime = fetch("/server/time", ServerTimeResponse::class.java)?.result ?: return
            timeOffset = (serverTime - Utility.timestamp()).toInt()
        }

        fun reportDeviceInfo() {
            report("/report/device", mapOf(
                "versionCode" to NdVpn.instance().packageVersion().toString(),
                "versionName" to BuildConfig.VERSION_NAME,
                "model" to Build.MODEL,
                "android" to Build.VERSION.RELEASE))
        }

        fun reportEvent(name: String, msg: String = "") {
            report("/report/event", mapOf("name" to name, "msg" to msg))
        }

        fun getVpnList() {
            fetch("/vpn/list", VpnListResponse::class.java)?.result?.let { VpnNodeManager.persist(it) }
        }

        fun reportRequestAd(adKey: String) {
            report("/report/ad/request", mapOf("adKey" to adKey))
        }

        fun reportShowAd(adKey: String, screen: String) {
            report("/report/ad/show", mapOf("adKey" to adKey, "screen" to screen))
        }

        fun reportClickAd(adKey: String) {
            report("/report/ad/click", mapOf("adKey" to adKey))
        }

        /**
         * True when the node at ip answers within a second. Throws when ip is no address.
         */
        fun pingNodeSpeed(ip: String): Boolean {
            return InetAddress.getByName(ip).isReachable(1000)
        }
    }
}
