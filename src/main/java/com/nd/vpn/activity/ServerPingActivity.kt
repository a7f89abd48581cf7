/*
 * Runs a ping of every VPN node and shows a timed progress screen while it runs. When the screen
 * opens, pinging starts on an IO coroutine and an interstitial ad begins loading. After a fixed
 * 4.5 seconds on the main thread, the map animation is replaced by a success animation. A tip and
 * a finish button then appear. Back is blocked, so the finish button is the only way out; it shows
 * the cached ad if valid, else closes the screen.
 */
package com.nd.vpn.activity

import android.animation.Animator
import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.facebook.ads.InterstitialAd
import com.nd.vpn.ConstVal
import com.nd.vpn.databinding.ActivityPingBinding
import com.nd.vpn.utility.VpnNodeManager
import com.nd.vpn.utility.loadInsertAdForMeta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServerPingActivity: AbstractBaseActivity() {

    private val binding by lazy {
        ActivityPingBinding.inflate(layoutInflater)
    }

    private var adCache: InterstitialAd? = null

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {
        // pingAll runs off the main thread. Nothing waits for it, so the success view appears
        // after the fixed delay whether or not pinging has finished.
        CoroutineScope(Dispatchers.IO).launch {
            VpnNodeManager.pingAll()
        }
        loadInsertAdForMeta({ adInstance, _ ->
            adCache = adInstance
        }, {
            finish()
        }, ConstVal.interstitialAdIdMeta_ping)
    }

    override fun initView() {
        CoroutineScope(Dispatchers.Main).launch {
            // The wait is a fixed 4500 ms and is not tied to ping progress or ad loading.
            delay(4500)
            binding.animationMap.cancelAnimation()
            binding.layoutMap.visibility = View.GONE
            binding.root.setBackgroundColor(Color.parseColor("#4782F1"))
            binding.layoutSuccess.visibility = View.VISIBLE
            binding.animationSuccess.visibility = View.VISIBLE

            binding.animationSuccess.addAnimatorListener(object:
                Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The finish button becomes visible only here, so the user cannot leave until the
                // success animation ends.
                override fun onAnimationEnd(animation: Animator) {
                    binding.pingTip.visibility = View.VISIBLE
                    binding.btnFinish.visibility = View.VISIBLE
                    Log.d("animationConnect","Show tip")
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            binding.animationSuccess.playAnimation()
        }
    }

    // The back key is ignored while this screen is shown
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Other keys keep the default handling from the superclass.
        return when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                false
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun initListener() {
        binding.btnFinish.setOnClickListener {
            adCache?.let {
                // An invalidated ad is skipped and the screen closes instead; a null cache also
                // closes it.
                if (it.isAdInvalidated.not())
                    it.show()
                else finish()
            } ?: finish()
        }
    }

}
