/*
 * Lets the user enter or scan a code to join either a company or a team, with the mode picked by
 * an integer extra set through one of the two start helpers. initView reads that extra into type,
 * swaps texts and background to match, links the code field to the submit button through
 * InputTextManager, and registers both clickable views. onClick reads type again: the button posts
 * the typed code to the company or team API and closes the screen on success. The scan icon first
 * checks camera permission and only opens the scanner once it is granted.
 */
package com.lanmezo.user.ui.activity.me

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.JoinCompanyApi
import com.lanmezo.user.http.api.JoinTeamApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.scan.ScanActivity
import com.lanmezo.user.ui.dialog.MessageDialog

class JoinCompanyActivity : AppActivity(){

    companion object {
        /**
         * Intent extra key for the mode: 0 selects company, any other value selects team.
         */
        private const val TYPE = "type"

        fun start(context: Context, type: Int) {
            val intent = Intent(context, JoinCompanyActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }

        /**
         * Same as the plain start, but opens the screen for a result so the caller's callback is
         * invoked when it closes.
         */
        fun start(
            context: BaseActivity, type: Int,
            callback: BaseActivity.OnActivityCallback?
        ) {
            val intent = Intent(context, JoinCompanyActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivityForResult(intent, callback)
        }
    }

    private val tvTip: AppCompatTextView? by lazy { findViewById(R.id.tvTip) }
    private val tvTipText: AppCompatTextView? by lazy { findViewById(R.id.tvTipText) }
    private val edCode: AppCompatEditText? by lazy { findViewById(R.id.edCode) }
    private val ivScan: AppCompatImageView? by lazy { findViewById(R.id.ivScan) }
    private val btnCommit: AppCompatButton? by lazy { findViewById(R.id.btnCommit) }
    private val ivBg: AppCompatImageView? by lazy { findViewById(R.id.ivBg) }

    /**
     * Filled once in initView and read again on each click, so both the layout texts and the API
     * choice follow the same mode.
     */
    private var type : Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_join_company
    }

    override fun initData() {}

    override fun initView() {
        type = getInt(TYPE)

        if(type == 0){
            setLeftTitle(R.string.join_company)
            tvTip?.setText(R.string.edit_company_code)
            tvTipText?.setText(R.string.edit_company_code_tip)
            edCode?.setHint(R.string.edit_company_code_hint)
            btnCommit?.setText(R.string.submit_apply)
            ivBg?.setImageResource(R.mipmap.icon_company_bg)
        }else{
            setLeftTitle(R.string.join_team)
            tvTip?.setText(R.string.edit_team_code)
            // Team mode has no tip text; INVISIBLE hides it but keeps its space, so the layout
            // does not shift.
            tvTipText?.setVisibility(View.INVISIBLE)
            edCode?.setHint(R.string.edit_team_code_hint)
            btnCommit?.setText(R.string.now_join)
            ivBg?.setImageResource(R.mipmap.icon_team_bg)

        }
        // The field and button are registered with InputTextManager only when the button view
        // exists.
        btnCommit?.let {
            InputTextManager.with(this)
                .addView(edCode)
                .setMain(it)
                .build()
        }
        setOnClickListener(ivScan, btnCommit)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.btnCommit->{
              // The code is read from the field at tap time, so a scanned value that was later
              // edited is sent as edited.
              EasyHttp.post(this)
                  .api(if(type == 0){
                      JoinCompanyApi().setCompanyCode(edCode?.text.toString())
                  }else{
                      // The team request also carries the survey id from the stored survey
                      // application info, turned into a string.
                      JoinTeamApi().setSurveyId(UserInfo.getSurveyApplyInfo()?.surveyId.toString()).setTeamInvitation(edCode?.text.toString())
                  })
                  .request(object : HttpCallback<HttpData<String>>(this){
                      override fun onSucceed(data: HttpData<String>) {
                          if(type == 0){
                              toast("申请加入企业成功，等待审核")
                          }else{
                              toast("加入成功")
                          }
                          // The screen closes only from the success callback, so after a failed
                          // request the user stays here with the code still entered.
                          finish()
                      }
                  })
            }
            R.id.ivScan -> {
                // 检查相机权限是否被授予
                if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
                    MessageDialog.Builder(this@JoinCompanyActivity)
                        .setTitle("相机权限说明")
                        .setMessage("为便于您使用该功能用于扫码的目的,请允许该权限，否则无法使用扫码功能")
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                // The permission result is ignored, and the return below ends this
                                // tap, so after granting access the user must tap the scan icon
                                // again.
                                XXPermissions.with(this@JoinCompanyActivity)
                                    .permission(*arrayOf(Permission.CAMERA))
                                    .request { permissions, all -> }
                            }

                            // Cancelling only runs the default handling; no permission is
                            // requested and the scanner stays closed.
                            override fun onCancel(dialog: BaseDialog?) {
                                super.onCancel(dialog)
                            }
                        })
                        .show()
                    return
                }
                // The field text is replaced only when the scanner returns RESULT_OK with data;
                // the value comes from the "scanResult" extra.
                this.startActivityForResult(ScanActivity::class.java){
                        resultCode, data ->
                    if (resultCode == RESULT_OK && data != null) {
                        val scanResult = data.getStringExtra("scanResult")
                        edCode?.setText(scanResult)
                    }

                }

            }
        }
    }
}
