/*
 * Lets the user edit one text value on a screen whose title, label, hint and tip all come from the
 * caller, then hands the text back. start() packs these texts into the Intent and registers a
 * result callback. initView() reads them back under the same keys and fills the views. onClick()
 * either rejects empty input or returns the text under CONTENT and finishes, which fires the
 * callback that start() registered.
 */
package com.lanmezo.user.ui.activity.me

import android.app.Activity
import android.content.Intent
import android.text.Selection
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.lanmezo.base.BaseActivity
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.manager.InputTextManager

class EditInfoActivity : AppActivity() {

    private val edContent: AppCompatEditText? by lazy { findViewById(R.id.edContent) }
    private val btnCommit: AppCompatButton? by lazy { findViewById(R.id.btnCommit) }
    private val tvTipText: AppCompatTextView? by lazy { findViewById(R.id.tvTipText) }
    private val tvHint: AppCompatTextView? by lazy { findViewById(R.id.tvHint) }

    override fun getLayoutId(): Int = R.layout.activity_edit_info

    override fun initView() {

        // Each value is read from the extra that start() stored under the matching key.
        val title = getString(TITLE)
        val content = getString(CONTENT)
        val edTitle = getString(ED_TITLE)
        val edHint = getString(ED_HINT)
        val contentTip = getString(CONTENT_TIP)
        setLeftTitle(title)
        edContent?.setText(content)
        edContent?.setHint(edHint)
        tvTipText?.text = edTitle
        tvHint?.text = contentTip
        // Moves the cursor to the end of the prefilled text, so typing adds to what is already
        // there.
        edContent?.let { Selection.setSelection(it.text, it.length()) }
        btnCommit?.let {
            InputTextManager.with(this)
                .addView(edContent)
                .setMain(it).build()
        }
        setOnClickListener(btnCommit)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when {
            // Null and empty text both count as empty, so nothing is returned and the screen stays
            // open.
            TextUtils.isEmpty(edContent?.text) -> {
                toast(getString(R.string.please_edit_username))
            }
            else -> {
                // The result extra uses the CONTENT key, which the callback in start() reads back
                // as "content".
                setResult(Activity.RESULT_OK, Intent().putExtra(CONTENT, edContent?.text.toString()))
                finish()
            }
        }

    }

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val ED_TITLE = "edTitle"
        private const val ED_HINT = "edHint"
        private const val CONTENT_TIP = "contentTip"

        fun start(context: AppActivity, title: String, edTitle: String, content: String, edHint: String, contentTip: String, listener: OnNameListener?) {
            val intent = Intent(context, EditInfoActivity::class.java)
            intent.putExtra(CONTENT, content)
            intent.putExtra(TITLE, title)
            intent.putExtra(ED_TITLE, edTitle)
            intent.putExtra(ED_HINT, edHint)
            intent.putExtra(CONTENT_TIP, contentTip)
            context.startActivityForResult(intent, object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // Without a listener or a result Intent the callback returns without
                    // notifying; onCancel is reached only for a non-OK result that still carries
                    // an Intent.
                    if (listener == null || data == null) {
                        return
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        listener.onSucceed(data.getStringExtra("content"))
                    } else {
                        listener.onCancel()
                    }
                }
            })
        }
    }

    interface OnNameListener {

        fun onSucceed(name: String?)

        /**
         * This has an empty default body, so implementers need to supply only onSucceed.
         */
        fun onCancel() {}
    }
}
