// Small steps the knowledge and me tests share: open screens as the app does, tap texts, wait.
package com.lanmezo.user.ui.me

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.http.EasyConfig
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.HomeActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.time.LocalDate

/** The home screen, once its tabs are built, switched to [tab] by its tab bar. */
fun home(tab: Int): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idleUntil { home.findViewById<ViewPager>(R.id.vp_home).adapter != null }
    home.findViewById<ViewGroup>(R.id.ll_home_tab).getChildAt(tab).performClick()
    settle()
    return home
}

/** The view of the home screen's page [tab]. */
fun page(home: HomeActivity, tab: Int): View =
    (home.findViewById<ViewPager>(R.id.vp_home).adapter as FragmentPagerAdapter<*>).getItem(tab).requireView()

/** The class name of the activity [from] started last. */
fun started(from: Activity): String = shadowOf(from).nextStartedActivity.component!!.className

/** Builds the activity [from] started last, after checking it is a [type]. */
fun <T : Activity> opened(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Hands [child]'s result to [parent], as Android does once [child] has finished. */
fun returnResult(parent: Activity, child: Activity) {
    assertTrue(child.isFinishing)
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    settle()
}

/** What the picture picker hands over for a small file the test writes (path as a file Uri). */
fun picked(name: String): ArrayList<LocalMedia> {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
    return arrayListOf(LocalMedia().apply { path = Uri.fromFile(file).toString(); fileName = name })
}

/** Runs the main looper until no request is running and every reply has been handled. */
fun settle() {
    val dispatcher = EasyConfig.getInstance().client.dispatcher
    repeat(100) {
        idleUntil { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
        if (shadowOf(Looper.getMainLooper()).isIdle) return
    }
    error("the main looper never settled")
}

/** Lets the clock pass the repeated-click guard before the same view is tapped again. */
fun later(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Taps the visible text view under [root] showing exactly [text] (or its clickable row). */
fun tap(root: View, text: String) {
    fun find(v: View): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var view = find(root) ?: error("no \"$text\" shown")
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
    settle()
}

fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

/** Taps the view [id] and waits for what it sends. */
fun View.click(id: Int) = findViewById<View>(id).performClick().also { settle() }

fun Activity.click(id: Int) = window.decorView.click(id)

fun View.type(id: Int, text: String?) = findViewById<TextView>(id).setText(text)

fun Activity.type(id: Int, text: String?) = window.decorView.type(id, text)

/** Opens [type] as the me tab opens it (no extras), once its first replies are in. */
fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { settle() }

/** The content of the dialog shown last. */
fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

/** Picks the month of [day] in the screen's month dialog. */
fun pickMonth(activity: Activity, day: LocalDate) {
    activity.click(R.id.tvMonth)
    dialog().findViewById<NumberPicker>(R.id.np_date_year).value = day.year
    dialog().findViewById<NumberPicker>(R.id.np_date_month).value = day.monthValue
    dialog().click(R.id.tv_date_confirm)
    assertEquals("%d-%02d月".format(day.year, day.monthValue), text(activity, R.id.tvMonth))
}

/** The replacement server (on the seed as [seed] changes it) with the demo investigator logged in. */
abstract class LoggedIn {
    lateinit var server: StubServer

    open fun seed(data: JsonObject) {}

    @Before
    fun startServer() {
        val data = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.also { seed(it) }
        System.setProperty("stubserver.data", File.createTempFile("seed", ".json").apply { writeText(data.toString()); deleteOnExit() }.path)
        server = AppTesting.startServer()
        System.clearProperty("stubserver.data")
        AppTesting.loginAs(server)
    }

    @After
    fun stopServer() = AppTesting.stop(server)
}
