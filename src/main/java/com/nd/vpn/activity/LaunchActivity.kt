/*
 * Splash screen that starts background network work and holds back the jump to MainActivity until
 * the privacy agreement is accepted. initData launches three separate IO coroutines that are not
 * tied to the activity's lifecycle: client IP detection, a server-time sync followed by the
 * advertising ID step and two reports, and the VPN list fetch. initView reads "agreePrivacy" and
 * either starts the splash timer at once or shows the agreement. Accepting the agreement stores
 * the flag and starts the same timer. startCall keeps its job in splashJob so that onDestroy can
 * cancel it.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.edit
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.databinding.ActivitySplashBinding
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.VpnNodeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : AbstractBaseActivity() {

    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    private var splashJob: Job? = null

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {

        CoroutineScope(Dispatchers.IO).launch {
            RemoteApi.detectClientIp()
        }

        VpnNodeManager.isRunning(false)

        CoroutineScope(Dispatchers.IO).launch {
            RemoteApi.syncServerTime()

            // Any failure in the advertising ID lookup is swallowed, so no DeviceId is stored and
            // the reports below still run.
            try {
                //DeviceId
                val gpsId = AdvertisingIdClient.getAdvertisingIdInfo(this@LaunchActivity)
                val id = gpsId.id.toString()

                Log.d("DeviceId", id)
                NdVpn.instance().share().edit {
                    putString("DeviceId", id)
                }

            } catch (e: Exception) {

            }
            // This runs in the same coroutine after the ID step, so any DeviceId stored above is
            // already in preferences.
            RemoteApi.reportDeviceInfo()
            RemoteApi.reportEvent(ConstVal.APP_LAUNCH)
        }

        CoroutineScope(Dispatchers.IO).launch {
            RemoteApi.getVpnList()
        }

    }

    override fun initView() {

        if (NdVpn.instance().share().getBoolean("agreePrivacy", false)) {
            startCall()
        } else {
            // performClick toggles the checkbox once, as a tap would, before the agreement is
            // shown.
            binding.checkbox.performClick()
            binding.tvOpen.visibility = View.VISIBLE
            binding.layoutAgree.visibility = View.VISIBLE
        }

    }

    override fun initListener() {

        binding.tvOpen.setOnClickListener {
            // Only a checked box records consent and starts the timer. Otherwise a toast appears
            // and the agreement stays on screen.
            if (binding.checkbox.isChecked) {

                NdVpn.instance().share().edit {
                    putBoolean("agreePrivacy", true)
                }

                binding.tvOpen.visibility = View.GONE
                binding.layoutAgree.visibility = View.GONE
                startCall()
            } else {
                Toast.makeText(this, "Please Allow Privacy Agreement", Toast.LENGTH_SHORT).show()
            }
        }

        binding.link.setOnClickListener {
            val intent = Intent(this, WebLoaderActivity::class.java)
            intent.putExtra("title", "Privacy Policy")
            intent.putExtra("url", "http://static.example/privacy.html")
            navigation(intent)
        }
    }

    /**
     * Each call shows the loading animation and starts a new 3000 ms coroutine on the main thread.
     * splashJob keeps only the most recent one.
     */
    val startCall: () -> Job = {
        binding.animationLoading.visibility = View.VISIBLE
        binding.animationLoading.playAnimation()

        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            navigation(MainActivity::class.java)
            // Finishing removes the splash screen from the back stack, so Back from MainActivity
            // does not return to it.
            finish()
        }.also { splashJob = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the splash screen before the delay ends cancels the jump to the main screen.
        splashJob?.cancel()
    }
}
