/*
 * The login screen signs a user in either with an SMS code (type 0) or with a password (type 1),
 * and opens HomeActivity once it succeeds. initView skips the screen if a login is already stored,
 * registers the phone and code fields with InputTextManager and builds the agreement text. onClick
 * checks the agreement box and the phone number, then posts a LoginApi built for the current mode.
 * On success it stores the login flag, roles and token in UserInfo. changeView swaps the fields
 * and tab styling whenever type changes, and the SMS countdown is started after a code is sent and
 * stopped in onDestroy.
 */
package com.lanmezo.user.ui.activity.login

import android.animation.ValueAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SpanUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetSmsCodeApi
import com.lanmezo.user.http.api.LoginApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.BrowserActivity
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.widget.view.CountdownView
import com.lanmezo.widget.view.PasswordEditText

/**
 * 登录页
 */
class LoginActivity : AppActivity(){

    private val edPhone by lazy { findViewById<AppCompatEditText>(R.id.edPhone) }

    /**
     * Started only after the server accepts an SMS request, and stopped in onDestroy.
     */
    internal val tvSendCode by lazy { findViewById<CountdownView>(R.id.tvSendCode) }

    private val tvPwdTitle by lazy { findViewById<AppCompatTextView>(R.id.tvPwdTitle) }

    private val tvTip by lazy { findViewById<AppCompatTextView>(R.id.tvTip) }

    private val cb by lazy { findViewById<AppCompatCheckBox>(R.id.cb) }

    private val tvAgree by lazy { findViewById<AppCompatTextView>(R.id.tvAgree) }

    /**
     * Shows the exception message from a failed request and is hidden again after any success.
     */
    internal val tvLoginTip by lazy { findViewById<AppCompatTextView>(R.id.tvLoginTip) }

    private val edPwd by lazy { findViewById<PasswordEditText>(R.id.edPwd) }

    private val edCode by lazy { findViewById<AppCompatEditText>(R.id.edCode) }

    private val btnLoginCommit by lazy { findViewById<AppCompatButton>(R.id.btnLoginCommit) }

    private val rlVerifyCodeLogin by lazy { findViewById<RelativeLayout>(R.id.rlVerifyCodeLogin) }

    private val tvVerifyCodeLogin by lazy { findViewById<AppCompatTextView>(R.id.tvVerifyCodeLogin) }

    private val vVerifyCodeLogin by lazy { findViewById<View>(R.id.vVerifyCodeLogin) }

    private val rlPwdLogin by lazy { findViewById<RelativeLayout>(R.id.rlPwdLogin) }

    private val tvPwdLogin by lazy { findViewById<AppCompatTextView>(R.id.tvPwdLogin) }

    private val vPwdLogin by lazy { findViewById<View>(R.id.vPwdLogin) }

    /**
     * Read by onClick to pick the required field and the grant type, and by changeView to pick the
     * layout; only the two tab clicks change it.
     */
    private var type = 0 // 登录类型：0-验证码登录 1-密码登录

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // 已登录时直接进入首页
        if (UserInfo.getLogined()) { startActivity(HomeActivity::class.java); finish(); return }
        // In code mode tvTip shows the register text and stays disabled, so it does not fire
        // onClick; changeView enables it only in password mode, where it opens ForgetPwdActivity.
        tvTip?.isEnabled = false
        // Registers the code field, not the password field, because type starts at 0; changeView
        // registers the set again on every mode switch.
        btnLoginCommit?.let {
            InputTextManager.with(this)
                .addView(edPhone)
                .addView(edCode)
                .setMain(it)
                .build()
        }
        // Every listed view is routed through onClick by its id.
        setOnClickListener(btnLoginCommit, tvSendCode, tvTip, rlVerifyCodeLogin, rlPwdLogin)
        //设置文字可点击
        tvAgree?.highlightColor = Color.TRANSPARENT
        // Builds a grey prefix followed by two blue clickable spans; each span opens
        // BrowserActivity with a URL from DataListUtil and a page title.
        SpanUtils.with(tvAgree)
            .append("登录即代表您同意").setForegroundColor(Color.parseColor("#4a4a4a"))
            .append("《用户协议》")
            .setClickSpan(Color.parseColor("#007AFF"), false) {
                BrowserActivity.start(this@LoginActivity, DataListUtil.userAgreement, "用户协议")
            }.append("《隐私政策》").setForegroundColor(Color.parseColor("#007AFF"))
            .setClickSpan(Color.parseColor("#007AFF"), false) {
                BrowserActivity.start(this@LoginActivity, DataListUtil.userPrivacy, "隐私政策")
            }.create()
    }

    /**
     * Intentionally empty; all setup happens in initView.
     */
    override fun initData() {

    }

    @SingleClick
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            //登录
            R.id.btnLoginCommit -> {
                // String templates turn each field into a String before the checks.
                val phone = "${edPhone?.text}"
                val code = "${edCode?.text}"
                val pwd = "${edPwd?.text}"
                // The agreement box is checked before anything else, so no request is sent without
                // it.
                if (!cb.isChecked) {
                    toast("请勾选用户协议及隐私政策")
                    return
                }
                // Only the length is checked, not the characters: a 10-character entry is rejected
                // and any 11-character entry passes.
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                }
                // Only the field for the current mode is required; the other field is ignored.
                if (type == 0) {
                    if (code.isEmpty()) {
                        toast("请输入验证码")
                        return
                    }
                } else {
                    if (pwd.isEmpty()) {
                        toast("请输入密码")
                        return
                    }
                }
                // Type 0 sends phone and code with grant type "sms". Type 1 sends the phone as
                // username with the password and grant type "password".
                EasyHttp.post(this)
                    .api(if (type == 0) LoginApi().setSmsCode(code).setPhoneNumber(phone).setGrantType("sms") else LoginApi().setUsername(phone).setPassword(pwd).setGrantType("password"))
                    .request(object : HttpCallback<HttpData<LoginApi.Bean>>(this) {
                        override fun onSucceed(data: HttpData<LoginApi.Bean>) {
                            // If the body has no data, nothing happens and the user stays here.
                            // The flag, roles and token are stored before HomeActivity starts, and
                            // finish removes this screen from the back stack.
                            data.data?.apply {
                                tvLoginTip?.visibility = View.GONE
                                UserInfo.setLogined(true)
                                UserInfo.setClaimsmanByRoles(userInfoVo.roles)
                                UserInfo.setToken(access_token)
                                startActivity(HomeActivity::class.java)
                                finish()
                            }

                        }

                        // The message may be null, which leaves the tip visible but empty.
                        override fun onFail(e: Exception?) {
                            tvLoginTip?.visibility = View.VISIBLE
                            tvLoginTip?.text = e?.message
                        }
                    })
            }
            //验证码登录
            R.id.rlVerifyCodeLogin -> {
                // Tapping the active tab does nothing, so the inputs are not cleared.
                if (type == 0) {
                    return
                }
                type = 0
                changeView()
            }
            //密码登录
            R.id.rlPwdLogin -> {
                if (type == 1) {
                    return
                }
                type = 1
                changeView()
            }
            // Uses the same agreement and phone checks as login, without any mode check.
            R.id.tvSendCode -> {
                if (!cb.isChecked) {
                    toast("请勾选用户协议及隐私政策")
                    return
                }
                val phone = "${edPhone?.text}"
                if (phone.isEmpty() || phone.length != 11) {
                    toast("请输入正确手机号")
                    return
                }
                EasyHttp.get(this)
                    .api(GetSmsCodeApi().setPhone(phone))
                    .request(object : HttpCallback<HttpData<String>>(this) {
                        override fun onSucceed(data: HttpData<String>) {
                            tvLoginTip?.visibility = View.GONE
                            toast("发送成功")
                            // The countdown starts only after the server confirms the send, so a
                            // failed request leaves the button usable.
                            tvSendCode?.start()
                        }

                        override fun onFail(e: Exception?) {
                            tvLoginTip?.visibility = View.VISIBLE
                            tvLoginTip?.text = e?.message
                        }
                    })
            }
            //忘记密码
            R.id.tvTip -> {
                // The type check guards the redirect as well, in addition to the disabled state
                // set by changeView.
                if (type == 1) {
                    startActivity(ForgetPwdActivity::class.java)
                }
            }
        }
    }

    /**
     * 更新界面
     */
    private fun changeView() {
        // Both branches clear both fields, so text typed in one mode never carries over into the
        // other.
        if (type == 0) {
            edPwd?.setText("")
            edCode?.setText("")
            tvPwdTitle?.setText(R.string.verify_code)
            vVerifyCodeLogin?.visibility = View.VISIBLE
            vPwdLogin?.visibility = View.INVISIBLE
            tvSendCode?.visibility = View.VISIBLE
            // The active tab grows from 17sp to 20sp and darkens, while the inactive tab shrinks
            // from 20sp to 17sp.
            startAnimator(tvVerifyCodeLogin, 17, 20)
            tvVerifyCodeLogin?.setTextColor(getColor(R.color.color_1b1b1b))
            tvPwdLogin?.setTextColor(getColor(R.color.color_4a4a4a))
            startAnimator(tvPwdLogin, 20, 17)
            edPwd?.visibility = View.GONE
            edCode?.visibility = View.VISIBLE
            tvTip?.setText(R.string.register_start)
            tvTip?.isEnabled = false
            // Re-registers the phone field with the input shown in this mode.
            btnLoginCommit?.let {
                InputTextManager.with(this)
                    .addView(edPhone)
                    .addView(edCode)
                    .setMain(it)
                    .build()
            }
        } else {
            edPwd?.setText("")
            edCode?.setText("")
            tvPwdTitle?.setText(R.string.password)
            vPwdLogin?.visibility = View.VISIBLE
            tvSendCode?.visibility = View.GONE
            vVerifyCodeLogin?.visibility = View.INVISIBLE
            startAnimator(tvPwdLogin, 17, 20)
            tvVerifyCodeLogin?.setTextColor(getColor(R.color.color_4a4a4a))
            tvPwdLogin?.setTextColor(getColor(R.color.color_1b1b1b))
            startAnimator(tvVerifyCodeLogin, 20, 17)
            edPwd?.visibility = View.VISIBLE
            edCode?.visibility = View.GONE
            tvTip?.setText(R.string.forget_pwd)
            tvTip?.isEnabled = true
            btnLoginCommit?.let {
                InputTextManager.with(this)
                    .addView(edPhone)
                    .addView(edPwd)
                    .setMain(it)
                    .build()
            }
        }
    }

    /**
     * Animates the text size in sp over 100 ms; ofInt yields whole steps, so 17 to 20 passes
     * through 18 and 19.
     */
    private fun startAnimator(view: AppCompatTextView, start: Int, end: Int) {
        ValueAnimator.ofInt(start, end).run {
            addUpdateListener { animation ->
                val value: Int = animation!!.animatedValue as Int
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.toFloat())
            }
            duration = 100
            start()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        // Inverts the base class's status bar font choice for this screen.
        return !super.isStatusBarDarkFont()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown when the screen is destroyed.
        tvSendCode?.stop()
    }

}
