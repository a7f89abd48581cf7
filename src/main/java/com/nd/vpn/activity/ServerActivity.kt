/*
 * Lists the VPN nodes from VpnNodeManager and lets the user pick one. Picking a node selects it,
 * starts loading an interstitial ad and swaps the list for a success animation. When the animation
 * ends, a tip and a finish button appear. The finish button shows the loaded ad if it is still
 * valid and otherwise closes the screen.
 */
package com.nd.vpn.activity

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.InterstitialAd
import com.nd.vpn.ConstVal
import com.nd.vpn.adapter.ServerItemAdapter
import com.nd.vpn.databinding.ActivityServersBinding
import com.nd.vpn.utility.VpnNodeManager
import com.nd.vpn.utility.loadInsertAdForMeta
import com.nd.vpn.utility.loadNativeBannerAdForMeta

class ServerActivity: AbstractBaseActivity() {
    private val binding by lazy {
        ActivityServersBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        ServerItemAdapter()
    }

    /**
     * Filled only once the ad loader reports an instance; it stays null if no ad has arrived by
     * the time finish is pressed.
     */
    var adCache: InterstitialAd? = null

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {
        loadNativeBannerAdForMeta(binding.nativeAd, ConstVal.nativeBannerAdIdMeta_server)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so it picks up changes made elsewhere, such as
        // results from the ping screen.
        adapter.setNewData(VpnNodeManager.list())
    }

    override fun initView() {
        binding.serversList.layoutManager = LinearLayoutManager(this)
        binding.serversList.adapter = adapter
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            navigation(MainActivity::class.java)
            finish()
        }

        // The position is looked up in a fresh VpnNodeManager.list() rather than the adapter's
        // copy, so it assumes the list order has not changed since onResume.
        adapter.setOnItemClickListener { _, _, position ->
            VpnNodeManager.selectNode(VpnNodeManager.list()?.get(position))

            // The ad load is started here so it can arrive while the success animation plays; the
            // second callback closes the screen.
            loadInsertAdForMeta({ adInstance, _ ->
                adCache = adInstance
            }, {
                finish()
            }, ConstVal.interstitialAdIdMeta_server)

            // The list is hidden and the success view is shown in its place.
            binding.layoutMain.visibility = View.GONE
            binding.layoutSuccess.visibility = View.VISIBLE
            binding.animationSuccess.visibility = View.VISIBLE

            binding.animationSuccess.addAnimatorListener(object:Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                // The tip and finish button are shown only after the animation completes, so the
                // user cannot leave mid-animation through them.
                override fun onAnimationEnd(animation: Animator) {
                    binding.changeTip.visibility = View.VISIBLE
                    binding.btnFinish.visibility = View.VISIBLE

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            binding.animationSuccess.playAnimation()
        }

        binding.layoutPing.setOnClickListener {
            navigation(ServerPingActivity::class.java)
        }

        binding.btnFinish.setOnClickListener {
            // A cached ad is shown only if it is still valid; an invalid or missing ad closes the
            // screen at once.
            adCache?.run {
                if (!isAdInvalidated) show() else finish()
            } ?: finish()
        }
    }
}
