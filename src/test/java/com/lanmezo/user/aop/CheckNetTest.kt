/*
 * Checks that tapping the invitation entry on the me tab opens the invitation screen only while
 * the system reports an active network. Each test first logs in over HTTP and then reaches the
 * home screen through AopScreens. The test swaps Robolectric's active network info between none
 * and a connected Wi-Fi network. After each test the server is stopped once calls still under way
 * have settled.
 */
package com.lanmezo.user.aop

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.aop.AopScreens.settle
import com.lanmezo.user.aop.AopScreens.started
import com.lanmezo.user.ui.activity.me.InvitationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckNetTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
        AppTesting.loginAs(server)
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    @Test
    fun theInvitationOpensOnlyWithANetworkConnection() {
        val home = AopScreens.meTab()
        // Drains the activities the home screen started while loading, so later started() calls
        // see only what the taps start.
        started(home)
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        val invite = home.findViewById<View>(R.id.tvInvitationTeam)

        // With no active network the tap must start nothing and show the toast saying there is no
        // network connection.
        connectivity.setActiveNetworkInfo(null)
        invite.performClick()
        settle()
        assertTrue(started(home).isEmpty())
        assertEquals("当前没有网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        invite.performClick()
        settle()
        // single() fails unless the second tap started exactly one activity, and its extra must
        // carry the invite code the me tab displayed.
        val opened = started(home).single()
        assertEquals(InvitationActivity::class.java.name, opened.component!!.className)
        assertEquals("K7Q2MD", opened.getStringExtra(InvitationActivity.INTENT_KEY_IN_CODE))
    }
}
