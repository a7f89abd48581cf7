/*
 * Base class for the screen tests. Before each test it starts a fresh API server whose URL goes
 * into nd.api.host, clears the tunnel record and makes VPN consent count as granted. After the
 * test it stops the server and deletes its request log. Tests use reports to read that log, launch
 * and nextStarted to follow navigation, and pass and waitUntil to let looper time and background
 * work move on.
 */
package com.nd.vpn

import ApiServer
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/** Runs each test against its own API stand-in on loopback, with the tun stand-in as the host's. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
abstract class AppTest {
    lateinit var api: ApiServer
    val app get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences get() = NdVpn.instance().share()

    /**
     * RemoteApi reads nd.api.host on every request, so setting it here sends all of this test's
     * calls to this server. setPrepareResult(null) makes VpnService.prepare return null, that is,
     * consent already given, unless a test sets a consent intent.
     */
    @Before
    fun startApi() {
        api = ApiServer(0, Files.createTempFile(Path.of("target"), "api", ".log"))
        System.setProperty("nd.api.host", api.url())
        ShadowVpnServiceBuilder.established = null
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun stopApi() {
        api.stop()
        Files.deleteIfExists(api.log)
    }

    /**
     * Tests match these lines by path prefix and by name=value fields. Before any request has been
     * logged there is no file, and this gives an empty list.
     */
    fun reports(): List<String> = if (Files.exists(api.log)) Files.readAllLines(api.log) else emptyList()

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity that the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /**
     * Takes the intent off the started-activities queue, so each call returns the next one.
     */
    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    fun Activity.view(id: Int): View = findViewById(id)

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Lets time pass on the main looper, giving background threads real time to answer. */
    fun pass(millis: Long) {
        // Each 50 ms step of looper time costs 10 ms of real sleep; pass(1000) is 20 steps, one
        // looper second and about 200 ms of real time.
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Up to 200 checks, with one 50 ms step between them, about 10 s of looper time. The closing
     * assert fails the test with a message if the condition still does not hold.
     */
    fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            pass(50)
        }
        assertTrue("condition not met in time", condition())
    }
}
