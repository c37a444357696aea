/*
 * Drives LoginActivity under Robolectric against a StubServer that each test starts in setUp and
 * stops in tearDown. Tests type into views found by id and click through click(), which first
 * moves the main looper clock. They wait for server replies with idleUntil, either on the tip
 * TextView or on the next started activity. Outcomes are checked in three places: toasts and tip
 * text, the intent Robolectric records as started, and the logged-in state UserInfo reports
 * afterwards. Whether a code was requested is checked on the server side through lastCode.
 */
package com.lanmezo.user.ui.activity.login

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logging in on LoginActivity with an SMS code or a password. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Replaced before every test, so codes issued in one test are never seen by another.
     */
    private lateinit var server: StubServer
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        server = AppTesting.startServer()
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before any test touches them.
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    private fun edit(id: Int) = login.findViewById<EditText>(id)
    private fun tip() = login.findViewById<TextView>(R.id.tvLoginTip)

    /** Clicks a view after the single-click window has passed. */
    private fun click(id: Int) {
        // The clock moves before the click, not after, so a countdown started by this click has
        // not yet ticked when the test reads it, as in the "60 s" check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        login.findViewById<View>(id).performClick()
    }

    /** Waits for the server's answer shown in tvLoginTip. */
    private fun awaitTip(text: String) {
        // Matching the text as well as visibility keeps an earlier message still on screen from
        // satisfying the wait.
        idleUntil { tip().visibility == View.VISIBLE && tip().text.toString() == text }
    }

    @Test
    fun newPhoneLogsInWithSmsCodeAfterAWrongOneAndHomeOpens() {
        val phone = "13912345678"
        edit(R.id.edPhone).setText(phone)
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        click(R.id.tvSendCode)
        val sendCode = login.findViewById<TextView>(R.id.tvSendCode)
        // The link turning disabled is how the test knows the send request came back and the
        // countdown began.
        idleUntil { !sendCode.isEnabled }
        assertEquals("60 s", sendCode.text.toString())
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())

        // Non-null only if the send above reached the server for this phone.
        val code = server.lastCode(phone)!!
        // Picks a code that always differs from the real one: a real code of "000000" gets
        // "111111", and any other gets "000000".
        edit(R.id.edCode).setText(if (code == "000000") "111111" else "000000")
        click(R.id.btnLoginCommit)
        awaitTip("验证码错误")
        // A refused code must not navigate; peek leaves the recorded intent in place for later
        // checks.
        assertNull(shadowOf(login).peekNextStartedActivity())

        edit(R.id.edCode).setText(code)
        click(R.id.btnLoginCommit)
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        // Unlike peek, nextStartedActivity consumes the intent it returns.
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, tip().visibility)
        assertTrue(login.isFinishing)
        // The !! fails the test if the token is null even while getLogined() reports true.
        assertTrue(UserInfo.getLogined() && UserInfo.getToken()!!.isNotEmpty())
        assertFalse(UserInfo.getClaimsman()) // a new phone is a plain user
    }

    @Test
    fun wrongPasswordShowsTheServersMessageThenTheRightOneLogsInAsInvestigator() {
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        // The checkbox is ticked first so the commit gets past its first check; rlPwdLogin then
        // switches to password mode.
        click(R.id.rlPwdLogin)
        edit(R.id.edPhone).setText(AppTesting.DEMO_PHONE)
        edit(R.id.edPwd).setText("wrong-password")
        click(R.id.btnLoginCommit)
        awaitTip("账号或密码错误")
        assertNull(shadowOf(login).peekNextStartedActivity())

        edit(R.id.edPwd).setText("demo1234")
        click(R.id.btnLoginCommit)
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(UserInfo.getLogined())
        assertTrue(UserInfo.getClaimsman()) // the demo account has the SURVEY role
    }

    @Test
    fun refusedCodeRequestShowsTheServersMessageAndStartsNoCountdown() {
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        val sendCode = login.findViewById<TextView>(R.id.tvSendCode)
        // The label before the click, used afterwards to show that no countdown text replaced it.
        val label = sendCode.text.toString()
        edit(R.id.edPhone).setText("1391234567x") // eleven characters pass the app, the server refuses them
        click(R.id.tvSendCode)
        awaitTip("手机号格式不正确")
        // Still enabled, so a refused request leaves the link clickable for a retry.
        assertTrue(sendCode.isEnabled)
        assertEquals(label, sendCode.text.toString())
    }

    @Test
    fun loginChecksRunInOrderAndSendNothing() {
        val phone = "13912345670"
        // agreement first, even with a short phone; the send-code link checks it too
        edit(R.id.edPhone).setText("1391234567")
        edit(R.id.edCode).setText("123456")
        click(R.id.btnLoginCommit)
        assertEquals("请勾选用户协议及隐私政策", ShadowToast.getTextOfLatestToast())
        click(R.id.tvSendCode)
        assertEquals("请勾选用户协议及隐私政策", ShadowToast.getTextOfLatestToast())
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        click(R.id.btnLoginCommit)
        // With cb checked, the short phone is now the first failing check, for both the button and
        // the link.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        click(R.id.tvSendCode)
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        // then the field of the current mode
        edit(R.id.edPhone).setText(phone)
        // With code mode selected and a valid phone, only the empty code is left to fail.
        edit(R.id.edCode).setText("")
        click(R.id.btnLoginCommit)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        click(R.id.rlPwdLogin)
        edit(R.id.edPhone).setText(phone)
        edit(R.id.edCode).setText("123456") // the hidden code field does not stand in for the password
        click(R.id.btnLoginCommit)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // Gives any request these clicks might have queued time to reach the server before
        // checking that it got none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // No code was issued for this phone, though tvSendCode was clicked twice.
        assertNull(server.lastCode(phone))
        assertEquals(View.GONE, tip().visibility)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun loginButtonIsEnabledOnlyWhileTheFieldsOfTheCurrentModeAreFilled() {
        val button = login.findViewById<View>(R.id.btnLoginCommit)
        // Starts disabled with every field empty.
        assertFalse(button.isEnabled)
        edit(R.id.edPhone).setText(AppTesting.DEMO_PHONE)
        assertFalse(button.isEnabled)
        edit(R.id.edCode).setText("123456")
        assertTrue(button.isEnabled)
        click(R.id.rlVerifyCodeLogin) // the selected tab again keeps the input
        assertEquals("123456", edit(R.id.edCode).text.toString())
        assertTrue(button.isEnabled)

        click(R.id.rlPwdLogin) // switching clears the code
        assertFalse(button.isEnabled)
        edit(R.id.edCode).setText("123456")
        // In password mode the code field does not count.
        assertFalse(button.isEnabled)
        edit(R.id.edPwd).setText("demo1234")
        assertTrue(button.isEnabled)
        edit(R.id.edPhone).setText("")
        // Clearing the phone disables the button again; refilling it restores it.
        assertFalse(button.isEnabled)
        edit(R.id.edPhone).setText(AppTesting.DEMO_PHONE)
        assertTrue(button.isEnabled)

        click(R.id.rlVerifyCodeLogin)
        // Coming back to code mode disables it, so the code typed in password mode did not survive
        // the switch.
        assertFalse(button.isEnabled)
        edit(R.id.edPwd).setText("demo1234")
        assertFalse(button.isEnabled)
        edit(R.id.edCode).setText("654321")
        assertTrue(button.isEnabled)
    }
}
