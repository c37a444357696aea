/*
 * Drives the case tab of HomeActivity against the stub server that CaseTest starts and logs into
 * before each test. Each test reaches a screen the way a user would, by clicking a tab, a row or a
 * dialog button. It waits with idleUntil for the asynchronous lists to settle, then asserts on the
 * adapter's task ids, the texts on screen, toasts and the intents the screen starts. The details
 * test builds TaskDetailActivity directly and never touches the lazy home controller, so it starts
 * no HomeActivity.
 */
package com.lanmezo.user.ui.cases

import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.mapapi.map.TextureMapView
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.activity.case_.*
import com.lanmezo.user.ui.fragment.CaseHomeFragment
import com.lanmezo.user.ui.fragment.case_.*
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The case tab's open pool, its filters and paging, a task's details, grabbing. */
@RunWith(RobolectricTestRunner::class)
class CasePoolTest : CaseTest() {

    /**
     * Kept as the controller rather than the activity so the paging test can call pause().resume()
     * on it to act out a return from another screen.
     */
    private val home by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup() }
    /**
     * Assigned only in openCaseTab; list and header read through it, so using them before
     * openCaseTab throws UninitializedPropertyAccessException.
     */
    private lateinit var page: View
    private val list get() = page.findViewById<RecyclerView>(R.id.rv_list)
    private fun header() = page.findViewById<TextView>(R.id.tvTaskCount).text.toString()

    private fun openCaseTab() {
        // The pager's adapter arrives asynchronously, and a tab click made before it exists would
        // select no page.
        idleUntil { home.get().findViewById<ViewPager>(R.id.vp_home).adapter != null }
        click(home.get().findViewById<ViewGroup>(R.id.ll_home_tab).getChildAt(1))
        idleUntil { home.get().supportFragmentManager.fragments.any { it is CaseHomeFragment && it.view != null } }
        // requireView does not throw here because the previous wait required this fragment's view
        // to be non-null.
        page = home.get().supportFragmentManager.fragments.first { it is CaseHomeFragment }.requireView()
        // Both conditions must hold at once: the first page of ten pool tasks has loaded, and the
        // header shows the stub's initial in-progress count. Later assertions therefore start from
        // a settled page.
        idleUntil { taskIds(list).size == 10 && header() == "2个任务进行中" }
    }

    @Test
    fun grabbingFromARowMovesTheTaskFromThePoolToMyTasks() {
        openCaseTab()
        // Captured before the grab, because the row leaves the pool afterwards.
        val first = taskIds(list)[0]
        clickRow(list, 0, R.id.btnGetOrder)
        clickInDialog()
        idleUntil { dialogTexts().contains("抢单成功") }
        // the pool and the count follow at once, before any return to the tab
        idleUntil { header() == "3个任务进行中" && first !in taskIds(list) }
        clickInDialog(R.id.btnShowTask)
        // task() yields [type, incidentTaskId, incidentId]; take(2) checks type 0 and the grabbed
        // id only.
        assertEquals(listOf(0, first), started(home.get(), CaseTaskActivity::class.java).task().take(2))
        click(page.findViewById(R.id.llMyTask))
        // The started intent is built into a real MyTaskActivity, so its list comes from the
        // server. This shows the grab reached the server and is not only a change to the pool's
        // adapter.
        val mine = Robolectric.buildActivity(MyTaskActivity::class.java, started(home.get(), MyTaskActivity::class.java)).setup().get()
        assertTrue(first in taskIds(myTaskTab(mine, 0).findViewById(R.id.rv_list)))
    }

    @Test
    fun filtersJoinTheirChoicesAndResetClearsThem() {
        openCaseTab()
        val taskType = page.findViewById<View>(R.id.tvTaskType)
        // a tick undone by the dialog's reset leaves nothing to confirm
        tick(taskType, 0)
        clickInDialog(R.id.tvReset)
        clickInDialog(R.id.tvSubmit)
        // Submitting with nothing ticked only shows a toast; the dialog must stay open for the
        // close below.
        assertEquals("选择任务类型", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog().isShowing)
        clickInDialog(R.id.rlClose)
        // interview and hospital visits together, newest first
        filter(taskType, 0, 2)
        // Ticking positions 0 and 2 of the task type dialog leaves exactly 3006 then 3005.
        idleUntil { taskIds(list) == listOf("3006", "3005") }
        // a car case type on top of them leaves none
        filter(page.findViewById(R.id.tvCaseType), 0)
        idleUntil { taskIds(list).isEmpty() && texts(page).contains("暂无数据") }
        // reset brings the whole pool back, and the dialogs no longer hold the old ticks
        click(page.findViewById(R.id.ivRefresh))
        idleUntil { taskIds(list).size == 10 && !texts(page).contains("暂无数据") }
        click(taskType)
        // With the ticks cleared, submitting the reopened dialog is refused again and it stays
        // showing.
        clickInDialog(R.id.tvSubmit)
        assertTrue(dialog().isShowing)
    }

    @Test
    fun loadingMoreStopsAtTheLastPageAndAResumeOrResetStartsOver() {
        openCaseTab()
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.rl_status_refresh)
        // back from another screen, then after a reset: not doubled, and paging works again
        for (restart in listOf({ home.pause().resume() }, { click(page.findViewById(R.id.ivRefresh)) })) {
            assertTrue(loadMore(refresh))
            // The first page holds 10 rows and the second adds 7, for 17; the distinct check rules
            // out repeated rows.
            idleUntil { taskIds(list).size == 17 }
            assertEquals(17, taskIds(list).distinct().size)
            assertFalse(loadMore(refresh))
            restart()
            // After the restart, only page 1 is shown again.
            idleUntil { taskIds(list).size == 10 }
        }
        // After the second restart paging is live again, so this load is not refused as the last
        // page.
        assertTrue(loadMore(refresh))
    }

    @Test
    fun detailsShowTheTaskAndItsCaseAndGrabbingOpensTheCaseTasks() {
        val detail = start<TaskDetailActivity>("incidentTaskId" to "3001", "incidentId" to "2001")
        val dispatch = detail.supportFragmentManager.fragments.first { it is DispatchInfoFragment }.requireView()
        idleUntil { texts(dispatch).contains("拍摄车辆四角及受损部位照片") }
        assertTrue(texts(dispatch).containsAll(listOf("车险_车辆查勘", "180.00", "抢单")))
        // the counter runs from the time the task was published, three days ago
        val time = dispatch.findViewById<TextView>(R.id.tvTime)
        val shown = time.text.toString()
        // Matches days, hours, minutes and seconds, with a day count of 2 or 3.
        assertTrue(shown, Regex("[23]天\\d+小时\\d+分钟\\d+秒").matches(shown))
        // Advancing the main looper's clock by two seconds must change the text, so the counter is
        // driven by that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(shown, time.text.toString())
        // the map is centred on the task, and its pin offers navigation
        val map = dispatch.findViewById<TextureMapView>(R.id.mapView)
        // Doubles are compared within 1e-6.
        assertEquals(39.9087, map.map.mapStatus.target.latitude, 1e-6)
        // The pin is taken as the map view's last child.
        click(map.getChildAt(map.childCount - 1))
        assertEquals("请先安装第三方导航软件", ShadowToast.getTextOfLatestToast())
        // Row 1 of the tab strip switches to the case info page.
        clickRow(detail.findViewById(R.id.rv_tab), 1)
        val case = detail.supportFragmentManager.fragments.first { it is CaseInfoFragment }.requireView()
        idleUntil { texts(case).containsAll(listOf("车险案件", "2001")) }
        click(detail.findViewById(R.id.btnImmediateOrder))
        clickInDialog()
        idleUntil { dialogTexts().contains("抢单成功") }
        clickInDialog(R.id.btnShowTask)
        assertEquals(listOf(0, "3001", "2001"), started(detail, CaseTaskActivity::class.java).task())
        // Choosing to show the task also finishes the details screen.
        assertTrue(detail.isFinishing)
    }
}
