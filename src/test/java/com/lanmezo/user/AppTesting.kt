package com.lanmezo.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.other.AppConfig
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the replacement server in-process, and waiting on the main looper for replies.
 */
object AppTesting {

    /** Starts the replacement server on a free port and points the app at it. */
    fun startServer(): StubServer {
        val server = StubServer.start(0)
        System.setProperty(AppConfig.HOST_URL_PROPERTY, server.baseUrl())
        return server
    }

    /** Runs the main looper until [done] holds (replies arrive from OkHttp's threads). */
    fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        return when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
