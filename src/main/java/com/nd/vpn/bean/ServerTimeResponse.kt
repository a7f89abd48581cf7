/*
 * Response shape holding a code, an optional message and a Long result.
 */
package com.nd.vpn.bean

import androidx.annotation.Keep

@Keep
data class ServerTimeResponse(
    val code: String,
    val result: Long,
    val msg: String?
)
