package com.lanmezo.user.aop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.hjq.http.EasyConfig
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Screens the aop tests go through. */
object AopScreens {

    /** The home screen on its "me" tab, once the tab shows the server's data (the consult number, the invite code). */
    fun meTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { home.findViewById<ViewPager>(R.id.vp_home).adapter != null }
        home.findViewById<ViewGroup>(R.id.ll_home_tab).getChildAt(4).performClick()
        idleUntil {
            home.findViewById<TextView>(R.id.tvPhone)?.text.toString() == "4000000000" &&
                home.findViewById<TextView>(R.id.tvInvitationCode)?.text.toString() == "邀请码：K7Q2MD"
        }
        settle()
        return home
    }

    /** Runs the main looper until no request is running and its reply has been handled. */
    fun settle() {
        val dispatcher = EasyConfig.getInstance().client.dispatcher
        do idleUntil { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
        while (!shadowOf(Looper.getMainLooper()).isIdle)
    }

    /** Every activity [from] has started since the last call, in order. */
    fun started(from: Activity): List<Intent> = generateSequence { shadowOf(from).nextStartedActivity }.toList()
}
