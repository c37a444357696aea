/*
 * Collects a new password twice and sends it to the server, either to reset a forgotten password
 * or to set one. Callers launch the screen through start, which packs the mode, phone and SMS code
 * into the intent. initView reads them back, sets the title and button text for the mode, and ties
 * the commit button to both input fields. onClick checks the two entries locally before picking
 * the request by mode.
 */
package com.lanmezo.user.ui.activity.login

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.ForgetPwdApi
import com.lanmezo.user.http.api.SettingPwdApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.ActivityManager
import com.lanmezo.user.manager.InputTextManager

/**
 * 设置密码或重置密码
 */
class SettingPwdActivity : AppActivity()   {

    private val tvTitle :AppCompatTextView? by lazy { findViewById(R.id.tvTitle) }
    private val edPwd:AppCompatEditText? by lazy { findViewById(R.id.edPwd) }
    private val edSurePwd :AppCompatEditText? by lazy { findViewById(R.id.edSurePwd) }
    private val btnCommit :AppCompatButton? by lazy { findViewById(R.id.btnCommit) }

    /**
     * Filled from the intent in initView; type 0 selects the reset path, and any other value
     * selects the set-password path.
     */
    private var phone : String? = null
    private var code : String? = null
    private var type = 0


    companion object{
        /**
         * Intent key for the mode; phone and code use literal keys, which initView must read back
         * with the same strings.
         */
        private const val TYPE = "type"
        // type  0  忘记密码   其他  设置密码
        fun start(context: Context,type: Int,phone:String?,code:String?){
            context.startActivity(Intent(context, SettingPwdActivity::class.java).apply {
                putExtra(TYPE,type)
                // A null phone or code is simply not stored, so getStringExtra returns null for it
                // later.
                phone?.let {
                    putExtra("phone",phone)
                }
                code?.let {
                    putExtra("code",code)
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_pwd
    }

    override fun initView() {
        // A missing mode extra falls back to 0, so the screen opens in reset mode.
        type = intent.getIntExtra(TYPE,0)
        phone = intent.getStringExtra("phone")
        code = intent.getStringExtra("code")
        if (type == 0){
            setTitle(R.string.reset_pwd)
            tvTitle?.setText(R.string.reset_pwd)
            btnCommit?.setText(R.string.sure)

        }else{
            setTitle(R.string.setting_pwd)
            tvTitle?.setText(R.string.setting_pwd)
            btnCommit?.setText(R.string.login)
        }
        // Registers both password fields with InputTextManager, with the commit button as the main
        // view.
        btnCommit?.run {
            InputTextManager.with(this@SettingPwdActivity)
                .addView(edPwd)
                .addView(edSurePwd)
                .setMain(this)
                .build()
        }

        // Routes taps on the commit button to this activity's onClick.
        setOnClickListener(btnCommit)

    }

    override fun initData() {

    }

    @SingleClick
    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            R.id.btnCommit ->{
                val password = edPwd!!.text.toString()
                val surePassword = edSurePwd!!.text.toString()
                // Checks run in order and stop at the first failure with a toast, so a 7-character
                // password fails here before the confirmation is read.
                if (password.isEmpty() || password.length < 8){
                    toast("请正确输入密码")
                    return@onClick
                }
                if (surePassword.isEmpty()){
                    toast("请输入确认密码")
                    return@onClick
                }
                // Both entries must match exactly, character for character.
                if (password != surePassword){
                    toast("两次密码不一样，请重新输入")
                    return@onClick
                }
                // Reset mode force-unwraps phone and code, so start must have been given both;
                // setting mode force-unwraps phone only.
                if (type == 0){
                    EasyHttp.put(this).api(ForgetPwdApi().setPhonenumber(phone!!).setSmsCode(code!!).setPassword(password))
                        .request(object :HttpCallback<HttpData<String>>(this){
                            override fun onSucceed(data: HttpData<String>) {
                                // 重置成功：提示后回到登录页，用新密码登录
                                toast("密码重置成功，请重新登录")
                                ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
                            }
                        })
                }else{
                    // Setting mode passes phone into the old-password field, together with the new
                    // password.
                    EasyHttp.put(this).api(SettingPwdApi().setOldPassword(phone!!).setNewPassword(password))
                        .request(object :HttpCallback<HttpData<String>>(this){
                            override fun onSucceed(data: HttpData<String>) {


                            }
                        })
                }


            }
        }
    }


}
