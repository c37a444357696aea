/*
 * Shows an invite code passed in through start(), both as text and as a QR code drawn with the app
 * logo. The QR bitmap is built on a single background thread and then posted back to the UI
 * thread. That thread is shut down when the activity is destroyed.
 */
package com.lanmezo.user.ui.activity.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.king.zxing.util.CodeUtils
import com.lanmezo.user.R
import com.lanmezo.user.aop.CheckNet
import com.lanmezo.user.aop.Log
import com.lanmezo.user.app.AppActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class InvitationActivity : AppActivity() {
    private val tvTeamCode: AppCompatTextView? by lazy { findViewById(R.id.tvTeamCode) }
    private val ivCode: ImageView? by lazy { findViewById(R.id.ivCode) }
    /**
     * There is only one worker thread, so QR builds run one at a time and off the main thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun getLayoutId(): Int = R.layout.activity_invitation

    /**
     * Inverts whatever status bar font choice the base class makes.
     */
    override fun isStatusBarDarkFont(): Boolean = !super.isStatusBarDarkFont()

    override fun initView() {
        tvTeamCode?.text = getString(INTENT_KEY_IN_CODE)
    }

    override fun initData() {
        getString(INTENT_KEY_IN_CODE)?.run {
            createQRCode(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker and attempts to interrupt any QR build that is still running.
        executor.shutdownNow()
    }

    private fun createQRCode(content: String) {
        executor.execute {
            val logo = BitmapFactory.decodeResource(resources, R.mipmap.home_logo)
            // Builds a 600-pixel QR bitmap of the code with the logo drawn into it.
            val bitmap = CodeUtils.createQRCode(content, 600, logo)
            runOnUiThread {
                ivCode?.setImageBitmap(bitmap)
            }
        }
    }

    companion object {
        const val INTENT_KEY_IN_CODE = "inviteCode"

        @Log
        @CheckNet
        fun start(context: Context, inviteCode: String) {
            // An empty code opens nothing.
            if (TextUtils.isEmpty(inviteCode)) {
                return
            }
            val intent = Intent(context, InvitationActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_CODE, inviteCode)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
