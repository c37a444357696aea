/*
 * Follows one account from a logged-in start, through logout on AccountSettingActivity, to the
 * next launch, against a StubServer started and stopped around the test. The UserInfo state links
 * the three phases: loginAs sets it, LoginActivity reads it to decide whether to move on to
 * HomeActivity, and logout must clear it so the next LoginActivity stays on screen.
 */
package com.lanmezo.user.ui.activity.me

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.login.LoginActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logging out from AccountSettingActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountLogoutTest {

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
    fun logoutClearsTheAccountClosesTheAppAndTheNextStartShowsLogin() {
        // Granted on the application before HomeActivity is built, so its setup finds both
        // location permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppTesting.loginAs(server)
        // while logged in, the launcher goes on to the home screen
        val start = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The home screen is treated as set up once its ViewPager has an adapter; only then does
        // the test log out.
        AppTesting.idleUntil { home.findViewById<ViewPager>(R.id.vp_home).adapter != null }
        val setting = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.btnExit).performClick()
        // Logout goes through a confirmation dialog; clicking its confirm view carries it out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        // Logging out finishes the home screen as well, not only the settings screen.
        assertTrue(home.isFinishing)
        assertTrue(setting.isFinishing)
        assertFalse(UserInfo.getLogined())
        assertNull(UserInfo.getToken())
        assertNull(UserInfo.getSurveyApplyInfo())
        // Runs any main-thread work the logout left queued before the next launch is built.
        shadowOf(Looper.getMainLooper()).idle()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(login.isFinishing)
        // No intent was recorded, so with the cleared state the launcher stays on login.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
