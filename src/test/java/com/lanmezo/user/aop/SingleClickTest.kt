/*
 * Checks that the login button drops a second click that arrives within
 * ViewConstant.VIEW_CLICK_INTERVAL_TIME of the first. The test chooses password mode, fills the
 * form and ticks the agreement box. Two clicks in a row must then start HomeActivity only once.
 */
package com.lanmezo.user.aop

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.aop.AopScreens.settle
import com.lanmezo.user.aop.AopScreens.started
import com.lanmezo.user.other.ViewConstant
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SingleClickTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    @Test
    fun aSecondClickOnTheLoginButtonWithinTheIntervalIsDropped() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.rlPwdLogin).performClick()
        login.findViewById<EditText>(R.id.edPhone).setText(AppTesting.DEMO_PHONE)
        login.findViewById<EditText>(R.id.edPwd).setText("demo1234")
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        val button = login.findViewById<View>(R.id.btnLoginCommit)

        button.performClick()
        button.performClick()
        settle()
        // started() drains the recorded intents, so the next assertion sees only what the later
        // click starts.
        assertEquals(listOf(HomeActivity::class.java.name), started(login).map { it.component!!.className })

        // Moving the main looper's clock one millisecond past the interval makes the next click
        // count as a new one, so it starts HomeActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConstant.VIEW_CLICK_INTERVAL_TIME + 1L))
        button.performClick()
        settle()
        assertEquals(listOf(HomeActivity::class.java.name), started(login).map { it.component!!.className })
    }
}
