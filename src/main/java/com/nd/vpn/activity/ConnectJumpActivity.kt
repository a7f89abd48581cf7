/*
 * Interim screen shown after a connect or disconnect request. The intentType extra picks the mode
 * and defaults to connect. In connect mode the screen starts a background client-IP lookup, caches
 * a Meta interstitial and plays the connecting animation, then the success animation. In
 * disconnect mode it plays only the success animation. jumpCall sends a start or stop command to
 * NdVpnService, opens ConnectResultActivity with the same intentType and finishes this screen. The
 * finish button runs jumpCall, or shows the cached ad when one is usable, and the ad's second
 * callback runs jumpCall.
 */
package com.nd.vpn.activity

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.facebook.ads.InterstitialAd
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.databinding.ActivityConnectJumpBinding
import com.nd.vpn.utility.NdVpnService
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.Utility
import com.nd.vpn.utility.VpnNodeManager
import com.nd.vpn.utility.loadInsertAdForMeta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString.Companion.decodeBase64

class ConnectJumpActivity : AbstractBaseActivity() {

    /**
     * This is set by the load callback. It stays null if no ad loads, and then the button goes
     * straight to jumpCall.
     */
    private var adCache: InterstitialAd? = null

    /**
     * The extra is read once, on first use. A value other than 1 or 2 makes both initData and
     * jumpCall do nothing.
     */
    private val intentType by lazy { intent.getIntExtra("intentType", INTENT_CONNECT) }

    /**
     * jumpCall is a lambda field so it can be passed to loadInsertAdForMeta. It reads intentType
     * only when it is invoked, not when the field is built.
     */
    private val jumpCall = {
        when(intentType) {
            INTENT_CONNECT -> {

                val startIntent = Intent(this, NdVpnService::class.java)
                startIntent.putExtra(NdVpnService.ND_COMMAND, NdVpnService.ND_COMMAND_OP_START)
                // The selected node's base64 config is decoded to UTF-8. If no node is selected or
                // the base64 is invalid, the extra is null. selectNode is called three times, so
                // host and config match only if each call returns the same node.
                startIntent.putExtra(NdVpnService.ND_HOST_CONFIG, VpnNodeManager.selectNode()?.config?.decodeBase64()?.utf8())
                // If no node is selected, this string becomes "null:null".
                startIntent.putExtra(NdVpnService.ND_HOST, "${VpnNodeManager.selectNode()?.info?.ip}:${VpnNodeManager.selectNode()?.info?.port}")

                // From O on, startForegroundService is used so the service can be started even
                // while the app may be in the background. In that case the service has to call
                // startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(startIntent)
                } else {
                    startService(startIntent)
                }

                // Records the start time of the connection under vpnStartTime, as the Int that
                // Utility.timestamp returns.
                NdVpn.instance().share().edit().apply {
                    putInt("vpnStartTime", Utility.timestamp())
                    apply()
                }

                val jumpIntent = Intent(this, ConnectResultActivity::class.java)
                jumpIntent.putExtra("intentType", intentType)
                navigation(jumpIntent)
                // Finishing here keeps this screen out of the back stack behind the result screen.
                finish()
            }
            INTENT_DISCONNECT -> {
                val stopIntent = Intent(this, NdVpnService::class.java)
                stopIntent.putExtra(NdVpnService.ND_COMMAND, NdVpnService.ND_COMMAND_OP_STOP)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(stopIntent)
                } else {
                    startService(stopIntent)
                }

                val jumpIntent = Intent(this, ConnectResultActivity::class.java)
                jumpIntent.putExtra("intentType", intentType)
                navigation(jumpIntent)
                finish()
            }
        }
    }

    /**
     * Back is not passed to super, so Activity's default back handling, which starts in onKeyDown,
     * does not run for this key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> false
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private val binding by lazy { ActivityConnectJumpBinding.inflate(layoutInflater) }

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {
        when(intentType) {
            INTENT_CONNECT -> {
                //连接成功

                //获取clientIP
                CoroutineScope(Dispatchers.IO).launch { RemoteApi.detectClientIp() }


                // The ad is only cached when it loads. It is shown later, when the user taps
                // finish. The IP lookup above runs in its own IO scope, so finishing this activity
                // does not cancel it.
                loadInsertAdForMeta({ ad, _ ->
                    adCache = ad
                }, { jumpCall() }, ConstVal.interstitialAdIdMeta_connect)

                binding.jumpTip.text = "Connect Success"
                playConnect()
            }
            INTENT_DISCONNECT -> {
                //断开连接
                binding.jumpTip.text = "DisConnect Success"
                playSuccess()
            }
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        binding.btnFinish.setOnClickListener {
            // An invalidated ad is treated the same as having no ad, and the screen jumps
            // directly.
            if (adCache == null || adCache!!.isAdInvalidated) {
                jumpCall()
            } else {
                // Showing the ad does not navigate by itself. The jump depends on the second
                // callback passed to loadInsertAdForMeta.
                adCache!!.show()
            }
        }
    }

    private fun playSuccess() {
        binding.animationSuccess.visibility = View.VISIBLE
        binding.animationSuccess.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The tip and the finish button become visible only after the success animation ends.
            override fun onAnimationEnd(animation: Animator) {
                binding.jumpTip.visibility = View.VISIBLE
                binding.btnFinish.visibility = View.VISIBLE
                Log.d("animationConnect", "Show tip")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        binding.animationSuccess.playAnimation()
    }

    private fun playConnect() {
        binding.animationConnect.visibility = View.VISIBLE
        binding.animationConnect.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {


            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        // This runs on every frame. Past 0.25 the cover view is shown, except on a frame at
        // exactly 0.5. Past 0.75 the connect animation is stopped and hidden and the success
        // animation takes over. For example, a frame at 0.8 triggers the switch.
        binding.animationConnect.addAnimatorUpdateListener {
            val progress = binding.animationConnect.progress

            if (progress > 0.25f && progress != 0.5f) binding.animationConnectCover.visibility = View.VISIBLE
            if (progress > 0.75f) {
                // Cancelling stops further frames, so this branch does not keep calling
                // playSuccess.
                binding.animationConnect.cancelAnimation()
                binding.animationConnectCover.visibility = View.GONE
                binding.animationConnect.visibility = View.GONE
                playSuccess()
            }
        }

        binding.animationConnect.playAnimation()
    }

    companion object {
        /**
         * These are the values of the intentType extra, which is passed on unchanged to
         * ConnectResultActivity.
         */
        const val INTENT_CONNECT = 1
        const val INTENT_DISCONNECT = 2
    }
}
