/*
 * Drives the login and home screens end to end against a server started before each test. One test
 * logs in with an SMS code through the real login form, then walks the five home tabs and waits
 * for server data on each. The other test logs in over HTTP and replaces the server so the stored
 * token is unknown. It then checks that the home screen sends the user back to login and clears
 * the logged-in flag.
 */
package com.lanmezo.user.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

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
    fun logInWithCodeOpensTheFiveTabsWithTheirData() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edPhone).setText(AppTesting.DEMO_PHONE)
        login.findViewById<CheckBox>(R.id.cb).isChecked = true
        login.findViewById<View>(R.id.tvSendCode).performClick()
        idleUntil { !login.findViewById<View>(R.id.tvSendCode).isEnabled } // the countdown runs once the server sent the code
        // lastCode gives the code the server issued for this phone, which is typed in as a user
        // would type it.
        login.findViewById<EditText>(R.id.edCode).setText(server.lastCode(AppTesting.DEMO_PHONE))
        login.findViewById<View>(R.id.btnLoginCommit).performClick()
        // Login completes on a reply from OkHttp's threads, so the main looper runs until an
        // activity start is recorded.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        assertTrue(UserInfo.getLogined())

        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val root = home.window.decorView
        // The company name on the first tab appears only after that tab's request has answered.
        idleUntil { texts(root).contains("示例公估有限公司") }
        val tabs = home.findViewById<ViewGroup>(R.id.ll_home_tab)
        assertEquals(5, home.findViewById<ViewPager>(R.id.vp_home).adapter!!.count)
        // cases: the open pool; knowledge and files: their categories; me: the name and team
        val expected = listOf("个任务进行中", "理赔知识", "调查员工作规范", "华北调查一队")
        for ((tab, text) in expected.withIndex()) {
            // Child 0 is the first tab, which is already shown, so children 1 to 4 are clicked in
            // order. Each waits until its expected text appears; for example, child 4 waits for
            // the team name.
            tabs.getChildAt(tab + 1).performClick()
            idleUntil { texts(root).any { it.contains(text) } }
        }
        assertTrue(texts(root).contains("张伟"))
    }

    @Test
    fun anExpiredLoginReturnsToTheLoginScreenWhichTheNextStartShows() {
        AppTesting.loginAs(server)
        server.stop()
        server = AppTesting.startServer() // a new server knows no token, as after an expiry
        val start = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The login screen, started with a stored login, starts an activity at once. That intent
        // builds the home screen, whose requests now carry a token the new server does not know.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The return to login is read from the application's record of started activities.
        idleUntil { app.peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertEquals("登录状态已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(home.isFinishing)
        assertFalse(UserInfo.getLogined())
        // A fresh login screen stays open, which shows that the cleared flag no longer sends the
        // next start on to the home screen.
        val next = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(next.isFinishing)
    }
}
