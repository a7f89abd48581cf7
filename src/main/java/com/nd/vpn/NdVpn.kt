/*
 * Application subclass that stores itself in a static field when created, gives WebView a
 * per-process data directory on Android P and later, and starts Meta Audience Network. It also
 * offers the app's shared preferences and its installed version code.
 */
package com.nd.vpn

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.webkit.WebView
import com.facebook.ads.AudienceNetworkAds
import kotlin.properties.Delegates

class NdVpn : Application() {

    override fun onCreate() {
        // This is assigned before super.onCreate so that instance() works for code that runs
        // during startup. Calling instance() before this line throws IllegalStateException from
        // the notNull delegate.
        instance = this
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            try {
                // A suffix for each process keeps processes from sharing one WebView data
                // directory. The call throws if a WebView was already used in this process, and
                // that failure is ignored.
                WebView.setDataDirectorySuffix(processName)
            } catch (e: Throwable) {}
        }
        AudienceNetworkAds.initialize(this)
    }

    fun share(): SharedPreferences {
        // Every caller gets the same private file, ND-VPN. For example, ConnectJumpActivity writes
        // vpnStartTime here.
        return getSharedPreferences("ND-VPN", MODE_PRIVATE)
    }

    /**
     * The return type is Number because the value is a Long on P and later and an Int below P.
     */
    fun packageVersion(): Number {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).longVersionCode
        } else {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionCode
        }
    }

    companion object {
        private var instance: NdVpn by Delegates.notNull()

        fun instance(): NdVpn {
            return instance
        }
    }
}
