/*
 * Runs the app's launcher activity under Robolectric against the test server, prints every visible
 * non-blank text on its screen and writes a PNG screenshot. Native graphics mode and a fixed
 * 360x720dp xhdpi screen give the drawing real pixels of a known size.
 */
package com.lanmezo.user.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanmezo.user.AppTesting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: does the host's part. Starts the replacement server, opens the
 * app's launcher activity, prints the texts on the screen and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = AppTesting.startServer()
        try {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()
            // With a condition that is already true, idleUntil runs the main looper once and
            // returns.
            AppTesting.idleUntil { true }
            val root = activity.window.decorView
            println("Screen ${launcher.simpleName}:")
            AppTesting.texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/start.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        } finally {
            // The server is stopped directly rather than through AppTesting.stop, so calls still
            // running are not waited for.
            server.stop()
        }
    }
}
