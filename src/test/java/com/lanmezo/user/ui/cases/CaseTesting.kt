package com.lanmezo.user.ui.cases

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.ui.activity.case_.MyTaskActivity
import com.lanmezo.user.ui.fragment.case_.TaskListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Base of the case-tab tests: the replacement server, with the demo investigator logged in. */
abstract class CaseTest {
    lateinit var server: StubServer

    @Before
    fun logIn() {
        server = AppTesting.startServer()
        AppTesting.loginAs(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() = AppTesting.stop(server)
}

/** Starts [A] with String or Int [extras], as the screens before it do. */
inline fun <reified A : Activity> start(vararg extras: Pair<String, Any?>): A {
    val intent = Intent()
    extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String?) }
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/** The activity [from] started last, checked to be [cls]. */
fun started(from: Activity, cls: Class<*>): Intent =
    shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

fun Intent.task() = listOf(getIntExtra("type", -1), getStringExtra("incidentTaskId"), getStringExtra("incidentId"))

/** Advances the clock past the single-click window and runs what is due. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

fun click(view: View) = view.performClick().also { settle() }

fun dialog() = ShadowDialog.getLatestDialog()!!

fun dialogTexts() = texts(dialog().window!!.decorView)

fun clickInDialog(id: Int = R.id.tv_message_confirm) = click(dialog().findViewById(id))

/** Pulls [refresh] up to load more; false at the last page. */
fun loadMore(refresh: SmartRefreshLayout) =
    refresh.autoLoadMore().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

@Suppress("UNCHECKED_CAST")
fun taskIds(list: RecyclerView) = (list.adapter as AppAdapter<FindSurveyBean>).data.map { it.incidentTaskId }

/** The texts of all rows, laid out on a large area so that every row is bound. */
fun rowTexts(list: RecyclerView): List<String> {
    val spec = View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
    list.measure(spec, spec)
    list.layout(0, 0, 8000, 8000)
    return texts(list)
}

/** Clicks view [id] of row [position], or the row. */
fun clickRow(list: RecyclerView, position: Int, id: Int? = null) {
    rowTexts(list)
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    click(if (id == null) row else row.findViewById(id))
}

/** Opens the filter dialog of [tab] and ticks the options at [positions]. */
fun tick(tab: View, vararg positions: Int) {
    click(tab)
    idleUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.rvType) != null } == true }
    positions.forEach { clickRow(dialog().findViewById(R.id.rvType), it) }
}

fun filter(tab: View, vararg positions: Int) = tick(tab, *positions).also { clickInDialog(R.id.tvSubmit) }

/** Selects tab [tab] of my tasks and returns its page once its list has come. */
fun myTaskTab(activity: MyTaskActivity, tab: Int): View {
    clickRow(activity.findViewById(R.id.rv_home_tab), tab)
    val page = activity.supportFragmentManager.fragments
        .first { it is TaskListFragment && it.requireArguments().getInt("type") == tab }.requireView()
    idleUntil { taskIds(page.findViewById(R.id.rv_list)).isNotEmpty() || texts(page).contains("暂无数据") }
    return page
}

fun myTasks(tab: Int) = taskIds(myTaskTab(start(), tab).findViewById(R.id.rv_list))
