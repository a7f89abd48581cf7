/*
 * Activity extensions that load Meta Audience Network interstitial and native banner ads, gate
 * each request on the per-key click limit kept by Utility, and report requests, impressions,
 * clicks and errors through RemoteApi. Both hash the ad key with Utility.md5Hash and use the hash
 * as the preferences prefix for Utility.adClickAllow and clickAdEvent, and the interstitial also
 * stores its last impression stamp under the bare hash. Results reach the caller only through
 * callbacks: the interstitial hands the loaded ad to onLoaded for showing, while the banner
 * renders itself into the given container.
 */
@file:JvmName("UtilityKt")

package com.nd.vpn.utility

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.appevents.AppEventsLogger
import com.nd.vpn.ConstVal
import com.nd.vpn.NdVpn
import com.nd.vpn.R
import com.nd.vpn.activity.AbstractBaseActivity

/**
 * onLoaded gets the loaded ad and must show it, onAfterShow runs when it is dismissed, and
 * onLoadFail receives null when a local limit refuses the request or when an error arrives without
 * an AdError.
 */
fun AbstractBaseActivity.loadInsertAdForMeta(onLoaded: (InterstitialAd,
                                                        Ad?) -> Unit, onAfterShow: () -> Unit,
                        adKey: String, onLoadFail: ((AdError?) -> Unit )? = null) {

    // Refused without any network request when the key already had a click in the last three
    // hours.
    if (!Utility.adClickAllow(Utility.md5Hash(adKey))) {
        onLoadFail?.invoke(null)
        return
    }

    // Minimum of 30 seconds between two interstitial impressions for the same key
    val now = Utility.timestamp()
    // Example: a stored stamp of 1000 refuses requests while now is below 1030, and a key with no
    // stamp reads 0 and passes.
    if ((NdVpn.instance().share().getInt(Utility.md5Hash(adKey), 0)) + 30 > now) {
        onLoadFail?.invoke(null)
        return
    }

    // Simple class name of the calling activity, sent with impression reports.
    val screen = this::class.java.simpleName

    RemoteApi.reportRequestAd(adKey)

    Log.d("InterstitialAd","exec Load")
    val interstitialAd = InterstitialAd(this, adKey)

    val interstitialAdListener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad?) {
        }

        override fun onAdLoaded(ad: Ad?) {

            Log.d("InterstitialAd","Success")
            // The listener stays attached, so impression, click and dismissal callbacks still fire
            // once the caller shows the ad.
            onLoaded(interstitialAd,ad)
        }

        override fun onAdClicked(ad: Ad?) {
            // Recording the click here is what makes adClickAllow refuse this key for the next
            // three hours.
            Utility.clickAdEvent(Utility.md5Hash(adKey))
            RemoteApi.reportClickAd(adKey)
        }

        override fun onLoggingImpression(ad: Ad?) {
            RemoteApi.reportShowAd(adKey,screen)

            NdVpn.instance().share().edit().also {
                // Stores the request time captured in now, not the impression time, as the start
                // of the 30-second gap.
                it?.putInt(Utility.md5Hash(adKey), now)
                it?.apply()
            }

            AppEventsLogger.newLogger(this@loadInsertAdForMeta).logEvent("AdImpression")
        }

        override fun onInterstitialDismissed(ad: Ad?) {
            // Called only on dismissal and not after an error, which goes to onLoadFail instead.
            onAfterShow()
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            if (adError != null) {
                Log.d("InterstitialAd","Report ${adError.errorMessage}")
            } else {
                Log.d("InterstitialAd","error")
            }
            // The error message is reported when present, otherwise a generic text.
            if (adError != null) {
                RemoteApi.reportEvent(ConstVal.REQUEST_AD_ERR,"Meta InterstitialAd ${adError.errorMessage}")
            } else {
                RemoteApi.reportEvent(ConstVal.REQUEST_AD_ERR,"Meta InterstitialAd Error")
            }
            Log.d("InterstitialAd","error")
            onLoadFail?.invoke(adError)
        }
    }

    interstitialAd.loadAd(
        interstitialAd.buildLoadAdConfig()
            .withAdListener(interstitialAdListener)
            .build())

}

/**
 * The container must be a NativeAdLayout, because onAdLoaded casts it; it is hidden when the key
 * is click-limited or loading fails.
 */
fun AbstractBaseActivity.loadNativeBannerAdForMeta(container: ViewGroup, adKey: String) {

    if (!Utility.adClickAllow(Utility.md5Hash(adKey))) {
        container.visibility = View.GONE
        return
    }

    val screen = this::class.java.simpleName

    RemoteApi.reportRequestAd(adKey)

    Log.d("NativeBannerAd","NativeBannerAd")

    val nativeAd = NativeBannerAd(this, adKey)
    // The ad is destroyed with the activity, so it keeps neither its listener nor the activity.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) nativeAd.destroy()
    })

    // Counts clicks on this banner instance; the listener below captures and updates it.
    var click = 0
    val listener = object : NativeAdListener {

        override fun onMediaDownloaded(ad: Ad) {

        }

        override fun onError(ad: Ad?, adError: AdError) {
            Log.d("NativeBannerAd","error" + adError.errorMessage)
            RemoteApi.reportEvent(ConstVal.REQUEST_AD_ERR, " Meta Banner Native ${adError.errorMessage}")
            container.visibility = View.GONE
        }

        override fun onAdLoaded(ad: Ad) {
            Log.d("NativeBannerAd","onAdLoaded")
            // Drops any earlier view registration before new views are registered at the end of
            // this callback.
            nativeAd.unregisterView()

            val adWidget = container as NativeAdLayout
            val inflater = LayoutInflater.from(this@loadNativeBannerAdForMeta)
            // Inflated without attaching, so the view is added to the container explicitly on the
            // next line.
            val adViewWidget = inflater.inflate(R.layout.native_banner_fb, container, false) as LinearLayout

            container.addView(adViewWidget)
            // Add the AdChoices icon
            val adChoicesContainer = adViewWidget.findViewById<RelativeLayout>(R.id.ad_choices_container)
            val adChoicesView = AdOptionsView(this@loadNativeBannerAdForMeta, nativeAd, adWidget)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adChoicesView, 0)

            val nativeAdTitle = adViewWidget.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdSocialContext = adViewWidget.findViewById<TextView>(R.id.native_ad_social_context)
            val sponsoredLabel = adViewWidget.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdIconView: MediaView = adViewWidget.findViewById(R.id.native_icon_view)
            val nativeAdCallToAction: Button = adViewWidget.findViewById(R.id.native_ad_call_to_action)

            nativeAdCallToAction.text = nativeAd.adCallToAction
            nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdSocialContext.text = nativeAd.adSocialContext
            sponsoredLabel.text = nativeAd.sponsoredTranslation

            // Register the CTA button to listen for clicks.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdCallToAction)
            // The icon view serves as the media view, and only the call-to-action button takes
            // clicks.
            nativeAd.registerViewForInteraction(
                adViewWidget, nativeAdIconView, clickableViews)
        }

        override fun onAdClicked(ad: Ad) {
            Utility.clickAdEvent(Utility.md5Hash(adKey))
            RemoteApi.reportClickAd(adKey)

            // A first click leaves the banner visible, and a second click on the same instance
            // hides the container and destroys the ad.
            click++
            if (click > 1) {
                container.visibility = View.GONE
                nativeAd.destroy()
            }
        }

        // Unlike the interstitial, no impression stamp is stored, so banners have no 30-second
        // gap.
        override fun onLoggingImpression(ad: Ad) {
            RemoteApi.reportShowAd(adKey,screen)
            AppEventsLogger.newLogger(this@loadNativeBannerAdForMeta).logEvent("AdImpression")
        }

    }

    // Loading is asynchronous, and all rendering happens later in onAdLoaded.
    nativeAd.loadAd(nativeAd.buildLoadAdConfig()
        .withAdListener(listener)
        .build())
}
