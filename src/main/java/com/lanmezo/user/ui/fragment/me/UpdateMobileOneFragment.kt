/*
 * The first step of changing the mobile number checks the user's phone with an SMS code before the
 * host UpdateMobileActivity moves on. The phone field is prefilled from the stored survey apply
 * info, and InputTextManager is given both input fields with btnNext as its main view. Sending a
 * code starts the countdown only after the server accepts the request. Next sends the phone and
 * code to the check API and switches to fragment index 1 on success.
 */
package com.lanmezo.user.ui.fragment.me

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.CheckSmsCodeApi
import com.lanmezo.user.http.api.GetSmsCodeApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.me.UpdateMobileActivity
import com.lanmezo.widget.view.CountdownView

/**
 *    desc   : 修改手机号一号页面
 */
class UpdateMobileOneFragment : AppFragment<UpdateMobileActivity>() {

    private val edPhone by lazy { findViewById<AppCompatEditText>(R.id.edPhone) }
    private val tvSendCode by lazy { findViewById<CountdownView>(R.id.tvSendCode) }
    private val edCode by lazy { findViewById<AppCompatEditText>(R.id.edCode) }
    private val btnNext by lazy { findViewById<AppCompatButton>(R.id.btnNext) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_update_mobile_one
    }

    override fun initView() {
        btnNext?.let {
            // The let builds the manager only when btnNext was found.
            InputTextManager.with(requireActivity()).addView(edPhone).addView(edCode).setMain(it).build()
        }
        setOnClickListener(tvSendCode, btnNext)
    }

    override fun initData() {
        // If no apply info is stored, setText receives null, and the field shows empty.
        edPhone?.setText(UserInfo.getSurveyApplyInfo()?.surveyPhone)
    }

    override fun onClick(view: View) {
        // Both values are read once per click, before branching, so each branch checks the text as
        // it stood at the tap.
        val phone = edPhone?.text.toString()
        val code = edCode?.text.toString()
        when (view.id) {
            R.id.tvSendCode -> {
                // Only an 11-character entry passes. For example, a 10-digit number shows the
                // toast and sends no request.
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                }
                EasyHttp.get(this)
                    .api(
                        GetSmsCodeApi()
                            .setPhone(phone)
                    )
                    .request(object : HttpCallback<HttpData<String>>(this) {

                        override fun onSucceed(data: HttpData<String>) {
                            toast("发送成功")
                            // The countdown starts only after a successful send, so a failed
                            // request leaves tvSendCode without one.
                            tvSendCode?.start()
                        }

                    })
            }
            R.id.btnNext -> {
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                } else if (code.isEmpty()) {
                    toast("请输入验证码")
                    return
                }
                EasyHttp.get(this)
                    .api(
                        CheckSmsCodeApi()
                            .setPhone(phone)
                            .setSmsCode(code)
                    )
                    .request(object : HttpCallback<HttpData<String>>(this) {

                        override fun onSucceed(data: HttpData<String>) {
                            // The switch happens only when the check request succeeds. The
                            // keyboard is hidden after the switch.
                            getAttachActivity()?.switchFragment(1)
                            hideKeyboard(btnNext)
                        }

                    })
            }
            else -> {}
        }
    }

}
