/*
 * Checks that calling the consult number happens only after CALL_PHONE is granted. The call helper
 * taps the consult line and picks the call item in the dialog. It then answers the permission
 * request by hand: Robolectric records that request as an intent started for a result. The helper
 * feeds back a result carrying the asked names and the chosen grant state, and when the answer is
 * a grant it grants the permission to the application first. Location permissions are granted in
 * setUp before any screen opens.
 */
package com.lanmezo.user.aop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.aop.AopScreens.settle
import com.lanmezo.user.aop.AopScreens.started
import com.lanmezo.user.ui.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
        AppTesting.loginAs(server)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    /**
     * Taps the consult line, then the call entry of its menu, and answers the system's CALL_PHONE
     * request as the permission screen does.
     */
    private fun call(home: HomeActivity, answer: Int) {
        home.findViewById<View>(R.id.tvConsultNew).performClick()
        settle()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "呼叫4000000000")!!.performClick()
        settle()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(emptyList<Intent>(), calls(home)) // no call before the answer
        // The names the request asked for are echoed back in the result, as the system's
        // permission screen returns them.
        val asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.toList())
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application shadow before the result is delivered makes a later
            // permission check find CALL_PHONE held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        }
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(answer)))
        settle()
    }

    private fun calls(home: HomeActivity) = started(home).filter { it.action == Intent.ACTION_CALL }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text
     * exactly, or null when nothing under the view matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theCallRunsOnlyOnceCallPhoneIsGranted() {
        val home = AopScreens.meTab()
        started(home) // what the home screen started so far

        call(home, PackageManager.PERMISSION_DENIED)
        assertEquals(emptyList<Intent>(), calls(home))
        assertEquals("未授予所需权限，无法使用该功能", ShadowToast.getTextOfLatestToast())

        // The denied attempt started nothing, so calls() now sees only what the granted attempt
        // starts: one ACTION_CALL to the consult number.
        call(home, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("tel:4000000000"), calls(home).map { it.dataString })
    }
}
