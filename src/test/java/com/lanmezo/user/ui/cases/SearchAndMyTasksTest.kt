/*
 * Tests SearchActivity, the SearchResultActivity it starts, and the status tabs of MyTaskActivity,
 * all against the stub server. searchFor types a term and returns the started intent, and results
 * builds the result screen from that intent, so a test can check the intent alone. The history is
 * read after a pause and resume, so the screen rebuilds its tags from stored history. Two tests
 * break the server connection or restart the screen in the middle of paging, and check that rows
 * are neither repeated nor lost.
 */
package com.lanmezo.user.ui.cases

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyConfig
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.other.AppConfig
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.case_.*
import com.lanmezo.user.ui.fragment.task.SurveyForms
import com.lanmezo.user.widget.flowlayout.SearchTagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Searching the open tasks with a history, and my tasks by status. */
@RunWith(RobolectricTestRunner::class)
class SearchAndMyTasksTest : CaseTest() {

    /**
     * One lazily built controller per test, so every search in a test adds to the same history,
     * and tags() can pause and resume it.
     */
    private val search by lazy { Robolectric.buildActivity(SearchActivity::class.java).setup() }

    /** Searches [term] and returns the result screen it starts. */
    private fun searchFor(term: String): Intent {
        search.get().findViewById<EditText>(R.id.edSearch).setText(term)
        click(search.get().findViewById(R.id.tvSearch))
        // started asserts that a SearchResultActivity was started, so each call also checks that
        // the search went through.
        return started(search.get(), SearchResultActivity::class.java)
    }

    private fun results(intent: Intent) = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()

    private fun tags(): List<String> {
        // The pause and resume make the screen show the stored history, including the search just
        // made.
        search.pause().resume()
        return texts(search.get().findViewById<SearchTagFlowLayout>(R.id.tfl_search_history))
    }

    @Test
    fun aSearchListsMatchingOpenTasksAndARowOpensItsDetails() {
        val result = results(searchFor("丰台"))
        val list = result.findViewById<RecyclerView>(R.id.rv_list)
        // Only the five open tasks matching the term come back, newest id first.
        idleUntil { taskIds(list) == listOf("3009", "3008", "3007", "3006", "3005") }
        assertTrue(texts(result.window.decorView).contains("以下是“丰台”的搜索结果"))
        clickRow(list, 1)
        // drop(1) removes the type, leaving the task id and the incident id.
        assertEquals(listOf("3008", "2002"), started(result, TaskDetailActivity::class.java).task().drop(1))
        assertEquals(listOf("丰台"), tags())
    }

    @Test
    fun historyKeepsTheTenNewestTermsWithoutRepeatsUntilCleared() {
        (1..12).forEach { searchFor("t$it") }
        searchFor("t5")
        searchFor("")
        // Twelve distinct terms keep the newest ten, t12 back to t3. Searching t5 again moves it
        // to the front without a duplicate, so t3 stays and t2 and t1 are gone. The empty search
        // still starts a result screen but adds no tag.
        val expected = listOf("t5", "t12", "t11", "t10", "t9", "t8", "t7", "t6", "t4", "t3")
        assertEquals(expected, tags())
        // a tag searches its term again and leaves the order alone
        click(search.get().findViewById<SearchTagFlowLayout>(R.id.tfl_search_history).getChildAt(1))
        // Child 1 is the t12 tag.
        assertEquals("t12", started(search.get(), SearchResultActivity::class.java).getStringExtra("searchValue"))
        assertEquals(expected, tags())
        // clearing asks first
        click(search.get().findViewById(R.id.ivDel))
        clickInDialog()
        // Both the shown tags and the list stored in UserInfo must be empty.
        assertTrue(tags().isEmpty() && UserInfo.getSearchHistoryList().isEmpty())
        assertEquals(listOf("暂无搜索记录"), texts(search.get().findViewById(R.id.history_empty)))
    }

    @Test
    fun resultsPageToTheLastAndASearchWithoutMatchesSaysSo() {
        val result = results(searchFor("北京"))
        val list = result.findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { taskIds(list).size == 10 }
        assertTrue(loadMore(result.findViewById(R.id.rl_refresh)))
        // The first page holds 10 rows and the second adds 4, for 14; the next load is refused as
        // the last page.
        idleUntil { taskIds(list).size == 14 }
        assertFalse(loadMore(result.findViewById(R.id.rl_refresh)))
        // The same search screen is reused for a second term.
        val none = results(searchFor("无此任务"))
        idleUntil { texts(none.window.decorView).contains("暂无数据") }
        assertTrue(taskIds(none.findViewById(R.id.rv_list)).isEmpty())
    }

    /** Search: a load-more that fails asks for the same page again, so a retry brings the missing rows. */
    @Test
    fun aFailedLoadMoreIsRetriedWithTheSamePage() {
        val result = results(searchFor("北京"))
        val list = result.findViewById<RecyclerView>(R.id.rv_list)
        val refresh = result.findViewById<SmartRefreshLayout>(R.id.rl_refresh)
        idleUntil { taskIds(list).size == 10 }
        // Points the app away from the stub server, so the load-more request fails.
        System.setProperty(AppConfig.HOST_URL_PROPERTY, "http://127.0.0.1:9/")
        try {
            assertTrue(loadMore(refresh))
            // Waits until the HTTP client has no call running, so the failure has been delivered
            // before the host is restored.
            idleUntil { EasyConfig.getInstance().client.dispatcher.runningCallsCount() == 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        } finally {
            // Restored in finally, so the retry and later code talk to the stub server even if an
            // assertion above throws.
            System.setProperty(AppConfig.HOST_URL_PROPERTY, server.baseUrl())
        }
        assertTrue("the footer ends after the failure", loadMore(refresh))
        idleUntil { taskIds(list).size >= 14 }
        // Fourteen distinct ids means the retried page delivered the four rows the failure had
        // missed.
        assertEquals(14, taskIds(list).distinct().size)
    }

    @Test
    fun fiveTabsListMyTasksByStatusAndARowOpensItsCase() {
        val activity = start<MyTaskActivity>()
        assertEquals(listOf("进行中", "审核中", "已完成", "退单", "超时/超支"), texts(activity.findViewById(R.id.rv_home_tab)))
        // The index is the tab; 3101, 3102 and 3103 each appear in two tabs, so a task can be
        // listed under more than one status.
        val expected = listOf(setOf("3101", "3102"), setOf("3103"), setOf("3104"), setOf("3102"), setOf("3101", "3103"))
        for ((tab, ids) in expected.withIndex()) {
            assertEquals("tab $tab", ids, taskIds(myTaskTab(activity, tab).findViewById(R.id.rv_list)).toSet())
        }
        clickRow(myTaskTab(activity, 2).findViewById(R.id.rv_list), 0)
        // A row on the completed tab opens the case screen with type 2 for task 3104.
        assertEquals(listOf(2, "3104", "2006"), started(activity, CaseTaskActivity::class.java).task())
    }

    /** My tasks: back on my tasks after loading more, the list starts over at page 1 without repeats and pages again. */
    @Test
    fun aResumeAfterLoadingMoreStartsMyTasksOverWithoutRepeats() {
        (3001..3012).forEach { SurveyForms.grab(server, it.toString()) }
        val screen = Robolectric.buildActivity(MyTaskActivity::class.java).setup()
        val page = myTaskTab(screen.get(), 0)
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.rl_refresh)
        val first = taskIds(list).also { assertEquals(10, it.size) }
        assertTrue(loadMore(refresh))
        idleUntil { taskIds(list).size == 14 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the footer's finish runs on the looper's clock
        screen.pause().resume()
        // Waits for the reload to replace the 14 rows, then requires exactly the first page again.
        idleUntil { taskIds(list).size != 14 }
        assertEquals(first, taskIds(list))
        assertTrue("pages again", loadMore(refresh))
        idleUntil { taskIds(list).size == 14 }
        assertEquals(14, taskIds(list).distinct().size)
    }

    @Test
    fun myTaskFiltersNarrowATabDownToNone() {
        // start() infers MyTaskActivity from the parameter type of myTaskTab.
        val page = myTaskTab(start(), 4)
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        filter(page.findViewById(R.id.tvTaskType), 0)
        // On tab 4, task type position 0 narrows 3101 and 3103 down to 3101.
        idleUntil { taskIds(list) == listOf("3101") }
        filter(page.findViewById(R.id.tvCaseType), 0)
        idleUntil { taskIds(list).isEmpty() && texts(page).contains("暂无数据") }
    }
}
