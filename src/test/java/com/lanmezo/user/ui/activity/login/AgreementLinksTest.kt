/*
 * Checks that the user agreement and privacy policy links open BrowserActivity with the right
 * title and URL. The test first fetches the two DataListUtil URLs straight from the server to show
 * that it serves non-blank pages. It then triggers the two clickable spans in the login screen's
 * agreement text and the two entries on the about screen. For each one it builds the browser
 * activity that was started and inspects it.
 */
package com.lanmezo.user.ui.activity.login

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.BrowserActivity
import com.lanmezo.user.ui.activity.me.AboutUsActivity
import com.lanmezo.user.utils.DataListUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The agreement and privacy links of LoginActivity and AboutUsActivity open BrowserActivity. */
@RunWith(RobolectricTestRunner::class)
class AgreementLinksTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    /** Runs [open], then shows the BrowserActivity it started and checks its title and page. */
    private fun assertOpens(from: Activity, url: String, title: String, open: () -> Unit) {
        // Moves the main looper's clock 500 ms forward before each tap, so consecutive taps in one
        // test do not land at the same moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        open()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        assertEquals(title, browser.title.toString())
        // The shadow WebView records the last URL it was asked to load, and that must be the page
        // URL itself.
        assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.wv_browser_view)).lastLoadedUrl)
    }

    @Test
    fun agreementAndPrivacyLinksOpenTheServedPagesInTheBrowser() {
        val pages = listOf(DataListUtil.userAgreement to "用户协议", DataListUtil.userPrivacy to "隐私政策")
        val client = OkHttpClient()
        for ((url, _) in pages) {
            client.newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals(200, it.code)
                assertTrue(it.body!!.string().isNotBlank())
            }
        }

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val agree = login.findViewById<TextView>(R.id.tvAgree)
        val text = agree.text as Spanned
        // Sorting by start offset lines the spans up with pages: the agreement link comes first in
        // the text, then the privacy link.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Each span's onClick is called with the agreement view directly, as a tap on that stretch
        // of text would call it.
        for ((span, page) in spans.zip(pages)) assertOpens(login, page.first, page.second) { span.onClick(agree) }

        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        for ((id, page) in listOf(R.id.tvUserAgreement, R.id.tvPrivacyPolicy).zip(pages)) {
            assertOpens(about, page.first, page.second) { about.findViewById<View>(id).performClick() }
        }
    }
}
