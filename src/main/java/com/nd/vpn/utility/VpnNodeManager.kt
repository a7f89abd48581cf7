/*
 * Keeps the VPN node list, the chosen node and a running flag in the shared preferences from
 * NdVpn.instance().share(), storing the node data as JSON. pingAll reads the stored list, times a
 * ping to every node's IP concurrently, writes each result into that item's speed and saves the
 * list again. When selectNode is called without an argument and no stored selection parses, it
 * picks a node by those speeds. isRunning honours the stored flag only while its tick timestamp is
 * recent.
 */
package com.nd.vpn.utility

import android.util.Log
import com.nd.vpn.NdVpn
import com.nd.vpn.bean.VpnListResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnNodeManager {
    companion object {
        private val moshi =
            Moshi.Builder().addLast(KotlinJsonAdapterFactory())
                .build()

        fun persist(data: List<VpnListResponse.Item>) {
            val editor = NdVpn.instance().share().edit()
            // An empty list returns before writing, so any previously stored list is kept rather
            // than cleared.
            if (data.count() == 0) {
                return
            }
            // The parameterized List<Item> type gives Moshi the element type; list() builds the
            // same type to read it back.
            editor
                .putString(
                    "vpnNodes",
                    moshi.adapter<List<VpnListResponse.Item>>(
                        Types.newParameterizedType(
                            MutableList::class.java,
                            VpnListResponse.Item::class.java
                        )
                    )
                        .toJson(data)
                )
                .apply()
        }

        /**
         * Returns null when nothing is stored or parsing yields null; nothing here catches a parse
         * exception from malformed text.
         */
        fun list(): List<VpnListResponse.Item>? {
            val str = NdVpn.instance().share().getString("vpnNodes", "") ?: ""
            if (!str.isEmpty()) {
                val data = moshi.adapter<List<VpnListResponse.Item>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        VpnListResponse.Item::class.java
                    )
                ).fromJson(str)
                if (data != null) {
                    return data
                }
            }
            return null
        }

        /**
         * With an item, stores its JSON and returns it unchanged; with null, returns the stored
         * selection or a fallback.
         */
        fun selectNode(item: VpnListResponse.Item? = null): VpnListResponse.Item? {
            if (item != null) {
                val data = moshi.adapter<VpnListResponse.Item>(VpnListResponse.Item::class.java)
                    .toJson(item)
                val editor = NdVpn.instance().share().edit()
                editor.putString("selectVpnNode", data).apply()

                return item
            } else {
                val str = NdVpn.instance().share().getString("selectVpnNode", "") ?: ""
                try {
                    return moshi
                        .adapter<VpnListResponse.Item>(VpnListResponse.Item::class.java)
                        .fromJson(str)
                } catch (e: Exception) {
                    // No stored selection: fall back to the node with the lowest positive ping time
                    val list = list()
                    list?.let {
                        // The index starts at 0, so if no later node has a positive speed the
                        // first node is returned, e.g. [-2, -2] or [50, -2] both pick index 0.
                        var index: Int = 0
                        var lowSpeed: Int = 0
                        for (i in list.withIndex()) {
                            // The first node seeds the minimum, and a seed that is not positive
                            // gives way to any positive speed. For example, speeds [120, -2, 45]
                            // and [-2, 120, 45] both pick index 2.
                            if (i.index == 0) {
                                lowSpeed = i.value.speed.toInt()
                                continue
                            }

                            if (i.value.speed.toInt() > 0 && (lowSpeed <= 0 || i.value.speed.toInt() < lowSpeed)) {
                                lowSpeed = i.value.speed.toInt()
                                index = i.index
                            }
                        }
                        return list[index]
                    }
                }
            }
            return null
        }

        /**
         * Passing a value records it with the current timestamp, which refreshes the staleness
         * window; passing nothing reads it.
         */
        fun isRunning(run: Boolean? = null): Boolean {
            val timestamp = Utility.timestamp()
            if (run != null) {
                val editor = NdVpn.instance().share().edit()
                editor.putBoolean("vpnIsRun", run)
                editor.putInt("lastVpnTickTime", timestamp)
                editor.apply()

                return run
            }

            // Treat the state as stale when the last tick is older than 10 seconds
            val lastTime = NdVpn.instance().share().getInt("lastVpnTickTime", 0)
            // For example, a tick stored at 100 and read at 111 gives 11, so false is returned,
            // while a read at 110 returns the stored flag.
            if (timestamp - lastTime > 10) {
                return false
            }

            return NdVpn.instance().share().getBoolean("vpnIsRun", false)
        }

        suspend fun pingAll() {
            val editor = NdVpn.instance().share().edit()
            // The ping time is recorded before any ping runs, even when no nodes are stored.
            editor.putInt("lastPingTime", Utility.timestamp())
            editor.apply()

            val vpnNodes = list()
            if (vpnNodes != null && vpnNodes.count() > 0) {
                // withContext returns only after every launched child finishes, so persist below
                // sees all updated speeds.
                withContext(Dispatchers.IO) {
                    vpnNodes.forEach { item ->
                        launch {
                            try {
                                val st = System.currentTimeMillis()
                                if (RemoteApi.pingNodeSpeed(item.info.ip)) {
                                    // Speed is the elapsed wall-clock milliseconds around the ping
                                    // call.
                                    item.speed = System.currentTimeMillis() - st
                                } else {
                                    item.speed = -2
                                }

                            } catch (e: Exception) {
                                Log.d("pingT", e.toString())
                                // -2 marks a failed node; selectNode's fallback never chooses a
                                // non-positive speed over a positive one.
                                item.speed = -2
                            }
                        }
                    }
                }

                // The items from list() were changed in place, so this writes the new speeds back.
                persist(vpnNodes)
            }
        }
    }

}
