/*
 * Shows the VPN home screen: the chosen node, a switch that connects or disconnects, and
 * once-a-second state and traffic figures. Clicks on the switch go to ConnectJumpActivity with an
 * intentType extra. When the system still needs the user's VPN consent, the click goes through the
 * consent dialog and onActivityResult first. onResume redraws the node and starts a main-thread
 * ticker that calls refresh every second; onPause cancels it. refresh shares four byte counters
 * with the fields, so speeds cover one tick and totals cover the time since the connection
 * started.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.net.TrafficStats
import android.net.VpnService
import android.view.View
import com.bumptech.glide.Glide
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.R
import com.nd.vpn.databinding.ActivityMainBinding
import com.nd.vpn.utility.RemoteApi
import com.nd.vpn.utility.Utility
import com.nd.vpn.utility.VpnNodeManager
import com.nd.vpn.utility.loadNativeBannerAdForMeta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AbstractBaseActivity() {

    /**
     * Inflated once, on first use; getContentView hands its root to the base class, so every view
     * reached through it belongs to that one inflation.
     */
    private val binding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Holds the loop started in each onResume; onPause cancels it, or every return to the screen
     * would add another loop.
     */
    private var ticker: Job? = null

    // Device-wide byte counters at the last tick, and while disconnected, so that the totals count
    // from the connection on.
    private var lastTx = TrafficStats.getTotalTxBytes()
    private var lastRx = TrafficStats.getTotalRxBytes()
    private var startTx = lastTx
    private var startRx = lastRx

    override fun getContentView(): View {
        return binding.root
    }

    /**
     * The report is sent on a background coroutine, so MainActivityTest polls the request log for
     * ENTER_MAIN_ACTIVITY instead of checking it right away.
     */
    override fun initData() {
        RemoteApi.reportEvent(ConstVal.ENTER_MAIN_ACTIVITY)
        loadNativeBannerAdForMeta(binding.nativeAd, ConstVal.nativeBannerAdIdMeta_main)
    }

    override fun initView() {

    }

    override fun initListener() {
        binding.layoutNodeInfo.setOnClickListener {
            navigation(ServerActivity::class.java)
        }
        binding.ivMoreNode.setOnClickListener {
            navigation(ServerActivity::class.java)
        }

        // WebLoaderActivity reads these two extras: "title" goes to its title bar and "url" is the
        // page it loads.
        binding.ivMenu.setOnClickListener {
            val intent = Intent(this, WebLoaderActivity::class.java)
            intent.putExtra("title", "Privacy Policy")
            intent.putExtra("url", ConstVal.PRIVACY_URL)
            navigation(intent)
        }

        binding.btnSwitch.setOnClickListener {
            if (VpnNodeManager.isRunning()) {
                jump(ConnectJumpActivity.INTENT_DISCONNECT)
            } else {
                // A non-null intent is the system's consent dialog; onActivityResult goes on.
                val consent = VpnService.prepare(this)
                // A null result means consent is already granted, so connecting needs no dialog.
                if (consent == null) {
                    jump(ConnectJumpActivity.INTENT_CONNECT)
                } else {
                    startActivityForResult(consent, REQUEST_VPN)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refused consent opens nothing.
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            jump(ConnectJumpActivity.INTENT_CONNECT)
        }
    }

    /**
     * Runs on every return, so a node picked in ServerActivity shows here at once; with no node
     * selected the views keep what they had.
     */
    override fun onResume() {
        super.onResume()
        VpnNodeManager.selectNode()?.run {
            binding.tvNodeIp.text = info.ip
            binding.tvNodeCountry.text = info.countryName
            binding.tvNodeDelay.text = speedToStr()
            // The same icon stands in while the flag loads and stays if the load fails.
            Glide.with(this@MainActivity)
                .load(info.countryIcon)
                .placeholder(R.drawable.icon_vpn)
                .error(R.drawable.icon_vpn)
                .into(binding.ivNodeLogo)
        }

        // refresh runs before the first delay, so state and figures show at once rather than a
        // second late.
        ticker = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                refresh()
                delay(1000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ticker?.cancel()
    }

    /**
     * The intentType extra tells ConnectJumpActivity whether to connect or disconnect, and it
     * passes the same value on to ConnectResultActivity.
     */
    private fun jump(intentType: Int) {
        val intent = Intent(this, ConnectJumpActivity::class.java)
        intent.putExtra("intentType", intentType)
        navigation(intent)
    }

    /**
     * While disconnected, the start counters follow the live ones, so both totals read zero. Once
     * running, they freeze at the last disconnected tick, and the totals grow from there. Speeds
     * are this tick's counter minus the last tick's. For example, tx 7,048 against lastTx 5,000
     * shows Up as 2,048 bytes.
     */
    private fun refresh() {
        val running = VpnNodeManager.isRunning()
        val tx = TrafficStats.getTotalTxBytes()
        val rx = TrafficStats.getTotalRxBytes()
        if (!running) {
            startTx = tx
            startRx = rx
        }

        binding.btnSwitch.isSelected = running
        binding.tvState.text = if (running) {
            // vpnStartTime and Utility.timestamp() are in seconds; a start 65 s ago reads
            // "Connected 01:05", as MainActivityTest expects.
            val start = NdVpn.instance().share().getInt("vpnStartTime", 0)
            "Connected " + Utility.secondToTime(Utility.timestamp() - start)
        } else {
            "Disconnected"
        }

        binding.tvUpSpeed.text = "Up " + Utility.formatBytes(tx - lastTx)
        binding.tvDownSpeed.text = "Down " + Utility.formatBytes(rx - lastRx)
        binding.tvUpTotal.text = "Total " + Utility.formatBytes(tx - startTx, false)
        binding.tvDownTotal.text = "Total " + Utility.formatBytes(rx - startRx, false)
        // The counters are updated only after drawing, so the next tick's difference covers
        // exactly one interval.
        lastTx = tx
        lastRx = rx
    }

    companion object {
        /**
         * onActivityResult matches this code to know the result is the VPN consent dialog's.
         */
        const val REQUEST_VPN = 1
    }
}
