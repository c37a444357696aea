/*
 * Tests the password reset flow against a server started before each test. The click helper lets
 * 500 ms of main-looper time pass before each tap. The started helper waits for the next activity
 * start and checks its class, and openForgetPwd reaches the reset screen from login. One test
 * resets the password with the code the server sent and logs in with the new password. The other
 * checks that a wrong code and bad new passwords keep the user on the form and spend no code.
 */
package com.lanmezo.user.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.DEMO_PHONE
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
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

/** Resetting a forgotten password, LoginActivity → ForgetPwdActivity → SettingPwdActivity. */
@RunWith(RobolectricTestRunner::class)
class ForgetPwdTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    private fun click(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        activity.findViewById<View>(id).performClick()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Waits for the start because some starts only follow a server reply. It then consumes that
     * intent and fails unless the intent opens the given class.
     */
    private fun started(from: Activity, type: Class<out Activity>): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    /** Opens ForgetPwdActivity from the login screen's link, which works in password mode only. */
    private fun openForgetPwd(login: LoginActivity): ForgetPwdActivity {
        // The first tap, in the default code mode, must start nothing. After switching to password
        // mode, the same link opens ForgetPwdActivity.
        click(login, R.id.tvTip)
        assertNull(shadowOf(login).peekNextStartedActivity())
        click(login, R.id.rlPwdLogin)
        click(login, R.id.tvTip)
        return Robolectric.buildActivity(ForgetPwdActivity::class.java, started(login, ForgetPwdActivity::class.java)).setup().get()
    }

    @Test
    fun forgottenPasswordIsResetAndTheNewOneLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val forget = openForgetPwd(login)
        type(forget, R.id.edPhone, DEMO_PHONE)
        click(forget, R.id.tvSendCode)
        val code = forget.findViewById<EditText>(R.id.edCode)
        idleUntil { code.text.isNotEmpty() } // filled from the reply
        assertEquals(server.lastCode(DEMO_PHONE), code.text.toString())
        click(forget, R.id.btnCommit)
        val setting = Robolectric.buildActivity(SettingPwdActivity::class.java, started(forget, SettingPwdActivity::class.java)).setup().get()

        type(setting, R.id.edPwd, "newpass99")
        type(setting, R.id.edSurePwd, "newpass99")
        click(setting, R.id.btnCommit)
        // The setting screen finishing shows that the reset reply arrived. The reset also finishes
        // the reset screen but leaves login open for the new password.
        idleUntil { setting.isFinishing }
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(forget.isFinishing)
        assertFalse(login.isFinishing)

        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        type(login, R.id.edPhone, DEMO_PHONE)
        type(login, R.id.edPwd, "newpass99")
        click(login, R.id.btnLoginCommit)
        started(login, HomeActivity::class.java)
    }

    @Test
    fun resetChecksKeepTheUserOnTheForm() {
        val forget = openForgetPwd(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        type(forget, R.id.edPhone, DEMO_PHONE)
        click(forget, R.id.tvSendCode)
        idleUntil { forget.findViewById<EditText>(R.id.edCode).text.isNotEmpty() } // the reply is in
        val code = server.lastCode(DEMO_PHONE)!!
        // Picks a code that is sure to differ from the real one: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(forget, R.id.edCode, if (code == "000000") "111111" else "000000")
        click(forget, R.id.btnCommit)
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(shadowOf(forget).peekNextStartedActivity())

        // Opens the setting screen straight through its start method with the issued code, as the
        // form would after a correct check.
        SettingPwdActivity.start(forget, 0, DEMO_PHONE, code)
        val setting = Robolectric.buildActivity(SettingPwdActivity::class.java, started(forget, SettingPwdActivity::class.java)).setup().get()
        // Each case is rejected on the client, and its toast is read right after the tap. For
        // example, short77 has 7 characters and fails the password check, while longer88 has 8 and
        // goes on to the confirmation checks.
        for ((pwd, sure, message) in listOf(
            Triple("short77", "short77", "请正确输入密码"),
            Triple("longer88", "", "请输入确认密码"),
            Triple("longer88", "longer89", "两次密码不一样，请重新输入"),
        )) {
            type(setting, R.id.edPwd, pwd)
            type(setting, R.id.edSurePwd, sure)
            click(setting, R.id.btnCommit)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Another half second of looper time lets anything posted by the taps run before the test
        // checks that the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(setting.isFinishing)
        assertEquals(code, server.lastCode(DEMO_PHONE)) // nothing was sent: the code is unspent
    }
}
