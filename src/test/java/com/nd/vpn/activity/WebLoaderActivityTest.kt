/*
 * Tests the in-app browser: the title and URL come from the intent extras, and
 * shouldOverrideUrlLoading decides which links stay out of the WebView.
 */
package com.nd.vpn.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.nd.vpn.AppTest
import com.nd.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebLoaderActivityTest : AppTest() {

    @Test
    fun privacyLinkOpensThePageWithItsTitle() {
        // The privacy link on the splash screen must lead here, with the title and the privacy URL
        // loaded.
        launch<LaunchActivity>(launcher()).view(R.id.link).performClick()
        val web = launch<WebLoaderActivity>(nextStarted())
        assertEquals("Privacy Policy", web.text(R.id.tv_web_title))
        assertEquals("http://static.example/privacy.html", shadowOf(web.findViewById<WebView>(R.id.loader)).lastLoadedUrl)
    }

    @Test
    fun nonWebSchemesAreKeptFromTheWebViewUnlessTheyCannotBeParsed() {
        val web = launch<WebLoaderActivity>(Intent(app, WebLoaderActivity::class.java).putExtra("url", "http://page"))
        val loader = web.findViewById<WebView>(R.id.loader)
        // Builds the smallest request the client's check needs: a main-frame GET for the given
        // URL.
        fun open(url: String) = shadowOf(loader).webViewClient.shouldOverrideUrlLoading(loader, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // A market: link is handled outside the WebView (true). An intent: URI that cannot be
        // parsed, and plain https, stay in the WebView (false).
        assertTrue(open("market://details?id=com.nd.vpn"))
        assertFalse(open("intent:#Intent;unknown;end"))
        assertFalse(open("https://page/next"))
    }
}
