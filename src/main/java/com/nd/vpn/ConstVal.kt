/*
 * Compile-time string constants shared across the app: the remote API host and key, the privacy
 * page URL, event name strings, and the Meta ad placement values that are handed to
 * loadInsertAdForMeta, as ConnectJumpActivity does with interstitialAdIdMeta_connect.
 */
package com.nd.vpn

class ConstVal {

    companion object {
        const val API_HOST = "http://api.service.example"

        const val API_KEY = "com.nd.vpn"

        const val PRIVACY_URL = "http://static.service.example/privacy.html"

        const val APP_LAUNCH = "APP_LAUNCH"

        const val REQUEST_AD_ERR = "REQUEST_AD_ERR"

        const val ENTER_MAIN_ACTIVITY = "ENTER_MAIN_ACTIVITY"

        /**
         * Placement values are per screen: server, connect and ping for interstitials, and main,
         * server and result for native banners.
         */
        const val interstitialAdIdMeta_server = "META_INTERSTITIAL_SERVER_PLACEMENT_ID"

        const val interstitialAdIdMeta_connect = "META_INTERSTITIAL_CONNECT_PLACEMENT_ID"

        const val interstitialAdIdMeta_ping = "META_INTERSTITIAL_PING_PLACEMENT_ID"

        const val nativeBannerAdIdMeta_main = "META_NATIVE_BANNER_MAIN_PLACEMENT_ID"

        const val nativeBannerAdIdMeta_server = "META_NATIVE_BANNER_SERVER_PLACEMENT_ID"

        const val nativeBannerAdIdMeta_result = "META_NATIVE_BANNER_RESULT_PLACEMENT_ID"
    }
}
