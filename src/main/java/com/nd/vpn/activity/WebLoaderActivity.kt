/*
 * Shows a web page in a WebView, with its address and header title taken from the "url" and
 * "title" intent extras. Missing extras become empty strings, and an empty URL leaves the WebView
 * blank. Links whose text starts with "http" load inside the WebView. Any other scheme is parsed
 * as an intent URI and handed to an external browsable activity.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nd.vpn.NdVpn
import com.nd.vpn.databinding.ActivityWebLoaderBinding

class WebLoaderActivity : AbstractBaseActivity() {

    private val binding by lazy {
        ActivityWebLoaderBinding.inflate(layoutInflater)
    }

    /**
     * This is read lazily in initView, when the launching intent is already set.
     */
    private val url by lazy {
        intent.getStringExtra("url") ?: ""
    }

    private val pageTitle by lazy {
        intent.getStringExtra("title") ?: ""
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        binding.tvWebTitle.text = pageTitle

        if (url.isNotEmpty()) {

            binding.loader.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // If the request is null, this becomes the text "null" and takes the non-web
                    // branch.
                    val url = request?.url.toString()
                    // Non-web schemes are handed to a matching browsable activity
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                             intent.addCategory(Intent.CATEGORY_BROWSABLE)
                             // Clearing the component and selector keeps the parsed URI from
                             // naming a specific target, so only activities matched by action,
                             // data and the browsable category can receive it.
                             intent.component = null
                             intent.selector = null

                             val list = NdVpn.instance().packageManager.queryIntentActivities(intent,0)
                             // The intent is launched only if some activity matches; otherwise the
                             // link is silently ignored.
                             if (list.size > 0) {
                                 startActivityIfNeeded(intent,-1)
                             }
                            // Returning true stops the WebView from trying to load the non-web
                            // scheme itself, whether or not an activity was started.
                            return true
                        } catch (e :Exception) {
                            e.printStackTrace()
                        }

                        // Reached only when parsing or launching throws. The WebView is then left
                        // to handle the URL.
                        return false
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            binding.loader.loadUrl(url)
        }
    }

    override fun initListener() {

    }

}
