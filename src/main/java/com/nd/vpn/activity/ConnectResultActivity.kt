/*
 * Shows the outcome of a VPN connect or disconnect, with a status label, the selected node's
 * address, country and delay, the client's IP and country, a native banner ad and a five-star
 * rating row. The status text comes from an intent extra, while the node and client details come
 * from VpnNodeManager and the app's shared preferences. The "hasRate" preference links initView
 * and onRate: after a four- or five-star tap stores it, later visits hide the rating row from the
 * start.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.R
import com.nd.vpn.databinding.ActivityResultBinding
import com.nd.vpn.utility.VpnNodeManager
import com.nd.vpn.utility.loadNativeBannerAdForMeta

class ConnectResultActivity : AbstractBaseActivity() {

    private val binding: ActivityResultBinding by lazy {
        ActivityResultBinding.inflate(layoutInflater)
    }

    /**
     * A missing extra defaults to INTENT_CONNECT and shows "Connected". Other values than
     * INTENT_CONNECT or INTENT_DISCONNECT leave the status text as the layout set it.
     */
    private val intentType: Int by lazy {
        intent.getIntExtra("intentType", ConnectJumpActivity.INTENT_CONNECT)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {
        when (intentType) {
            ConnectJumpActivity.INTENT_CONNECT -> {
                binding.tvConnectStatus.setText("Connected")
            }

            ConnectJumpActivity.INTENT_DISCONNECT -> {
                binding.tvConnectStatus.text = "Disconnected"
            }
        }

        // When selectNode() returns null the block is skipped, and the three node fields keep
        // whatever text the layout gave them.
        VpnNodeManager.selectNode()?.run {
            binding.tvNodeIp.text = info.ip
            binding.tvNodeCountry.text = info.countryName
            binding.tvNodeDelay.text = speedToStr()
        }

        // Both lookups fall back to "Unknown" when the key has never been stored, so the client
        // fields are always filled.
        val ip: String? =
            NdVpn.instance().share().getString("clientIp", "Unknown")
        val country =
            NdVpn.instance().share().getString("clientIpCountry", "Unknown")

        binding.tvClientIp.text = ip
        binding.tvClientCountry.text = country

    }

    override fun initView() {
        loadNativeBannerAdForMeta(
            binding.nativeAd,
            ConstVal.nativeBannerAdIdMeta_result
        )

        // The user has already rated, so the row stays hidden and none of the star taps are
        // reachable.
        if (NdVpn.instance().share().getBoolean("hasRate", false)) {
            binding.layoutPlayRate.visibility = View.GONE
        }

    }

    override fun initListener() {
        // Each star passes its own position, so tapping a star fills it and every star before it.
        binding.ivStar1.setOnClickListener {
            tapStar(1)
        }
        binding.ivStar2.setOnClickListener {
            tapStar(2)
        }
        binding.ivStar3.setOnClickListener {
            tapStar(3)
        }
        binding.ivStar4.setOnClickListener {
            tapStar(4)
        }
        binding.ivStar5.setOnClickListener {
            tapStar(5)
        }
    }

    /**
     * Clears all five stars, then fills the first starCount of them. For example, 3 fills stars 1
     * to 3 and only redraws, while 4 or 5 also calls onRate once.
     */
    private fun tapStar(starCount: Int) {
        binding.ivStar1.setImageResource(R.drawable.icon_star_empty)
        binding.ivStar2.setImageResource(R.drawable.icon_star_empty)
        binding.ivStar3.setImageResource(R.drawable.icon_star_empty)
        binding.ivStar4.setImageResource(R.drawable.icon_star_empty)
        binding.ivStar5.setImageResource(R.drawable.icon_star_empty)

        if (starCount >= 1) {
            binding.ivStar1.setImageResource(R.drawable.icon_star_full)
        }
        if (starCount >= 2) {
            binding.ivStar2.setImageResource(R.drawable.icon_star_full)
        }
        if (starCount >= 3) {
            binding.ivStar3.setImageResource(R.drawable.icon_star_full)
        }
        if (starCount >= 4) {
            binding.ivStar4.setImageResource(R.drawable.icon_star_full)
            // This runs only for taps on star 4 or 5, and it runs before star 5 is filled.
            onRate()
        }
        if (starCount >= 5) {
            binding.ivStar5.setImageResource(R.drawable.icon_star_full)
        }
    }

    /**
     * Hides the rating row, records "hasRate" so later visits skip it, then opens the app's store
     * page. The URL is built from this app's own package name.
     */
    private fun onRate() {
        binding.layoutPlayRate.visibility = View.GONE
        val url = "https://play.google.com/store/apps/details?id=${packageName}"
        // The core-ktx edit block applies the change without waiting for the disk write, so the
        // flag can be read back at once.
        NdVpn.instance().share().edit{
            this.putBoolean("hasRate", true)
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            // No browser available: open the store page in the in-app web view
            val intent = Intent(this, WebLoaderActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", "Rate Us")
            startActivity(intent)
        }
    }

}
