/*
 * Checks the log output around the start of the invitation screen. Opening it from the me tab
 * writes exactly two lines under the InvitationActivity tag: an entry line with the call's
 * arguments and an exit line with the elapsed milliseconds.
 */
package com.lanmezo.user.aop

import android.view.View
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.aop.AopScreens.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogTest {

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
    fun theInvitationStartIsLoggedWithItsArgumentsAndDuration() {
        val home = AopScreens.meTab()
        home.findViewById<View>(R.id.tvInvitationTeam).performClick()
        settle()
        val lines = ShadowLog.getLogsForTag("InvitationActivity").map { it.msg }
        assertEquals(2, lines.size)
        // The context argument is logged in its string form, so the pattern only requires it to
        // contain HomeActivity. An exit line such as "⇠ start [12ms]" matches the second pattern.
        assertTrue(lines[0], Regex("⇢ start\\(context=.*HomeActivity.*, inviteCode=K7Q2MD\\)").matches(lines[0]))
        assertTrue(lines[1], Regex("⇠ start \\[\\d+ms]").matches(lines[1]))
    }
}
