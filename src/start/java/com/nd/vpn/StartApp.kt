/*
 * The app's start here: Robolectric is its host, and this runner does the host's part and no more.
 * It starts the API server stand-in (stubs/api) on a loopback port and points the app at it through
 * the system property nd.api.host, starts the launcher activity that the manifest declares, answers
 * the first-launch privacy prompt as a new user would (box checked, then open), lets the 3 s splash
 * pass and starts the activity the app asks for. It writes a PNG of each screen it shows under
 * target/ (target/screen-splash.png, target/screen-main.png), prints the texts on each, then stops
 * the server.
 *
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.nd.vpn

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import java.nio.file.Path
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowVpnServiceBuilder::class])
class StartApp {

    @Test
    fun start() {
        val server = ApiServer(0, Path.of("target/api-server.log"))
        System.setProperty("nd.api.host", server.url())
        try {
            val app = RuntimeEnvironment.getApplication()
            val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            pass(1000)
            show("splash", splash)

            val checkbox = splash.findViewById<CheckBox>(R.id.checkbox)
            if (!checkbox.isChecked) checkbox.performClick()
            splash.findViewById<View>(R.id.tv_open).performClick()
            pass(3500)

            val main = launch(shadowOf(app).nextStartedActivity)
            pass(1500)
            show("main", main)
        } finally {
            server.stop()
        }
    }

    /** Starts the activity that the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets time pass on the main looper, giving background threads real time to answer. */
    private fun pass(millis: Long) {
        for (step in 0 until millis / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen-$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name screen (target/screen-$name.png)")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
