/*
 * Models a server list reply: each Item carries a config string, node info and a speed that stays
 * -1 until set, which speedToStr turns into display text.
 */
package com.nd.vpn.bean

import androidx.annotation.Keep
import com.nd.vpn.NdVpn
import com.nd.vpn.utility.Utility

data class VpnListResponse(
    val code: Int,
    val msg: String?,
    val result: List<Item>
){
    @Keep
    data class Item(
        val config: String,
        val info: ItemInfo,
        var speed: Long= -1
    ){
        // The measured delay is only shown while the last ping is at most an hour old
        fun speedToStr():String{
            val last = NdVpn.instance().share().getInt("lastPingTime",0)
            if(Utility.timestamp()-last>3600)
                return "unknown delay"
            // The speed is scaled by 0.15 and truncated, so 1000 shows "150 ms"; the default -1, 0
            // and 1 fall through to unknown delay.
            if(speed>1)
                return "${(speed*0.15).toInt()} ms"
            return "unknown delay"
        }
        @Keep
        data class ItemInfo(
            val nodeId: Int?,
            val countryName: String?,
            val countryIcon: String,
            val ip: String,
            val port: Int,
            val name: String?,
            val hasWhiteDomain: Boolean? = false
        )
    }
}
