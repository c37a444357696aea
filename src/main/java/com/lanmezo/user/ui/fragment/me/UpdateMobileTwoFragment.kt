/*
 * Changes the account's phone number in two steps: request an SMS code for a new number, then
 * submit the number and code together. initView registers both inputs with InputTextManager
 * against the confirm button and sends both clicks to onClick. Both requests report back through
 * HttpCallback, and the follow-up work runs only in onSucceed.
 */
package com.lanmezo.user.ui.fragment.me

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetSmsCodeApi
import com.lanmezo.user.http.api.UpdatePhoneApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.me.UpdateMobileActivity
import com.lanmezo.widget.view.CountdownView

class UpdateMobileTwoFragment : AppFragment<UpdateMobileActivity>() {
    private val edPhone by lazy { findViewById<AppCompatEditText>(R.id.edPhone) }
    private val tvSendCode by lazy { findViewById<CountdownView>(R.id.tvSendCode) }
    private val edCode by lazy { findViewById<AppCompatEditText>(R.id.edCode) }
    private val btnConfirm by lazy { findViewById<AppCompatButton>(R.id.btnConfirm) }

    override fun getLayoutId() = R.layout.fragment_update_mobile_two

    override fun initView() {
        btnConfirm?.let {
            InputTextManager.with(requireActivity()).addView(edPhone).addView(edCode).setMain(it).build()
        }
        setOnClickListener(tvSendCode, btnConfirm)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        // Both inputs are read on every click, before branching; if a view is null, toString()
        // yields the text "null".
        val mobile = edPhone?.text.toString()
        val msg    = edCode?.text.toString()
        when (view.id) {
            R.id.tvSendCode -> {
                // Only the length is checked, so any 11 characters pass, digits or not.
                if (mobile.isEmpty() || mobile.length != 11) {
                    toast("请输入正确手机号")
                    return
            }
                EasyHttp.get(this).api(GetSmsCodeApi().setPhone(mobile)).request(object : HttpCallback<HttpData<String?>>(this) {
                    override fun onSucceed(data: HttpData<String?>) {
                        toast("发送成功")
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button ready to retry.
                        tvSendCode?.start()
                    }
                })
            }
            R.id.btnConfirm -> {
                if (mobile.isEmpty() || mobile.length != 11) {
                    toast("请输入正确手机号")
                    return
                }
                if (msg.isEmpty()) {
                    toast("请输入验证码")
                    return
                }
                EasyHttp.put(this).api(UpdatePhoneApi().setPhone(mobile).setSmsCode(msg)).request(object : HttpCallback<HttpData<String?>>(this) {
                    override fun onSucceed(data: HttpData<String?>) {
                        toast("更换成功")
                        hideKeyboard(btnConfirm)
                        // The local survey apply info is updated only after the server confirms
                        // the change. If it is null, the assignment is skipped and null is written
                        // back unchanged.
                        val info = UserInfo.getSurveyApplyInfo()
                        info?.surveyPhone = mobile
                        UserInfo.setSurveyApplyInfo(info)
                        finish()
                    }
                })
            }
        }
    }

}
