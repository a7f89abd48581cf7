/*
 * Response shape giving the client's IP and country, plus code and message.
 */
package com.nd.vpn.bean

import androidx.annotation.Keep

@Keep
data class ClientResponse(
    val code: String,
    val result: Info,
    val msg: String?
) {
    @Keep
    data class Info(
        val ip: String?,
        val country: String?
    )
}
