/*
 * Shows a web page in a WebView, with the screen title taken from the Intent. start packs the url
 * and title into extras, initView sets the title and WebView options, and initData loads the url.
 * Back moves through the page history before leaving the screen.
 */
package com.lanmezo.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity

/**
 * 浏览器：标题栏显示 title，WebView 加载 url（协议、隐私政策等页面）
 */
class BrowserActivity : AppActivity() {

    companion object {
        private const val URL = "url"
        private const val TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, BrowserActivity::class.java)
                .putExtra(URL, url)
                .putExtra(TITLE, title)
            // A Context that is not an Activity has no task to start into, so the new-task flag is
            // needed there.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Nullable, so every call below is skipped when the layout has no view with this id.
     */
    private val webView: WebView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int = R.layout.activity_browser

    override fun initView() {
        title = getString(TITLE)
        webView?.settings?.javaScriptEnabled = true
        // Links open inside this page instead of an outside browser.
        webView?.webViewClient = WebViewClient()
    }

    override fun initData() {
        // When the extra is missing, nothing is loaded and the page stays blank.
        getString(URL)?.let { webView?.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaves the screen only after the WebView has no earlier page to go back to.
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are freed while the
        // activity still exists.
        webView?.destroy()
        super.onDestroy()
    }
}
