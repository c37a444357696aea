/*
 * Runs the forgot-password screen: the user enters an 11-character phone number, asks for an SMS
 * code, then submits the phone and code for checking. Both buttons go through onClick, which
 * checks the input locally before any request is sent. Sending a code starts the countdown on
 * tvSendCode and puts the response data into edCode. A successful check opens SettingPwdActivity
 * with the phone and code. The views are looked up lazily on first access.
 */
package com.lanmezo.user.ui.activity.login

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.CheckSmsCodeApi
import com.lanmezo.user.http.api.GetSmsCodeApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.widget.view.CountdownView

class ForgetPwdActivity: AppActivity() {

    private val edPhone by lazy { findViewById<AppCompatEditText>(R.id.edPhone) }
    private val tvSendCode by lazy { findViewById<CountdownView>(R.id.tvSendCode) }
    private val edCode by lazy { findViewById<AppCompatEditText>(R.id.edCode) }
    private val btnCommit by lazy { findViewById<AppCompatButton>(R.id.btnCommit) }


    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initView() {
        // 给他EditText 设置监听
        btnCommit?.apply {
            // Links the phone and code fields to the commit button through InputTextManager, with
            // the button set as the main view.
            InputTextManager.with(this@ForgetPwdActivity)
                    .addView(edPhone)
                    .addView(edCode)
                    .setMain(this)
                    .build()
        }
        // Both clickable views are sent to onClick below; no other view is registered here.
        setOnClickListener(btnCommit,tvSendCode)
    }

    override fun initData() {
    }

    @SingleClick
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btnCommit -> {
                // If the view is null, the safe call makes toString() run on null, which gives
                // "null", and that fails the length check.
                val phone: String = edPhone?.text.toString()
                // Only exactly 11 characters pass; for example, a 10-digit entry shows a toast and
                // no request is made.
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                }

                val code: String = edCode?.text.toString()
                if (code.isEmpty()) {
                    toast("请输入验证码")
                    return
                }
                // 验证手机号和验证码
                EasyHttp.get(this)
                        .api(CheckSmsCodeApi().setPhone(phone).setSmsCode(code))
                        .request(object : HttpCallback<HttpData<String>>(this) {
                            override fun onSucceed(data: HttpData<String>) {
                                // This runs only when the check request succeeds; the checked
                                // phone and code are passed on to the next step.
                                SettingPwdActivity.start(this@ForgetPwdActivity, 0, phone, code)
                            }
                        })

            }
            R.id.tvSendCode -> {
                val phone: String = edPhone?.text.toString()
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                }
                EasyHttp.get(this)
                        .api(GetSmsCodeApi().setPhone(phone))
                        .request(object : HttpCallback<HttpData<String>>(this) {
                            override fun onSucceed(data: HttpData<String>) {
                                toast("发送成功")
                                // The countdown starts only in the success callback, so a failed
                                // send never starts it.
                                tvSendCode?.start()
                                edCode?.setText(data.data)
                            }
                        })

            }
            else -> {
            }
        }
    }

}
