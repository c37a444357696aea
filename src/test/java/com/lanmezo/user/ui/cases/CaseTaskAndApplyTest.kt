/*
 * Tests CaseTaskActivity for each entry type, and the apply flow that goes from a task form into
 * LaunchApplyActivity. Screens are started directly with the extras their callers pass, through
 * start from CaseTesting, against the server CaseTest starts. The apply tests run the whole chain.
 * They tap the form's apply button, pick a type in the dialog, fill and submit
 * LaunchApplyActivity, and then open a fresh MyTaskActivity tab to see where the server moved the
 * task.
 */
package com.lanmezo.user.ui.cases

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.activity.case_.CaseTaskActivity
import com.lanmezo.user.ui.activity.case_.LaunchApplyActivity
import com.lanmezo.user.ui.fragment.case_.CaseInfoFragment
import com.lanmezo.user.ui.fragment.case_.CaseTaskFragment
import com.lanmezo.user.ui.fragment.case_.DispatchInfoFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A case's tasks by entry type, and applying for money, time or a chargeback. */
@RunWith(RobolectricTestRunner::class)
class CaseTaskAndApplyTest : CaseTest() {

    /**
     * Every call uses task 3102 of case 2006; only type varies, and it selects the tab set the
     * screen shows.
     */
    private fun caseTasks(type: Int) = start<CaseTaskActivity>("type" to type, "incidentTaskId" to "3102", "incidentId" to "2006")

    /** The task form as CaseTaskFragment starts it. */
    private fun form(taskId: String, type: String) =
        start<DoTaskActivity>("incidentTaskId" to taskId, "incidentId" to "2006", "payload" to null, "type" to type)

    /** Opens the apply screen of [intent], fills in [fields] (view id to text) and submits it. */
    private fun apply(intent: Intent, vararg fields: Pair<Int, String>): LaunchApplyActivity {
        // Built from the intent the form started, so it receives exactly the extras the form
        // passed.
        val screen = Robolectric.buildActivity(LaunchApplyActivity::class.java, intent).setup().get()
        // Each id must name an EditText in this layout; otherwise the lookup yields null and
        // setText throws.
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        click(screen.findViewById(R.id.btnSubmit))
        // The screen finishing is the sign that the submission went through.
        idleUntil { screen.isFinishing }
        return screen
    }

    @Test
    fun theCaseListsMyTasksWithDispatchDetailsAndARowOpensItsForm() {
        val activity = caseTasks(0)
        val list = activity.supportFragmentManager.fragments.first { it is CaseTaskFragment }.requireView()
            .findViewById<RecyclerView>(R.id.rv_list)
        // The list is compared in order, not as a set.
        idleUntil { taskIds(list) == listOf("3101", "3102", "3103", "3104") }
        assertTrue(rowTexts(list).containsAll(listOf("面访", "进行中", "待审核", "已完成", "车险_车辆查勘")))
        // The dispatch button of row 3 opens a dialog with that task's dispatch details.
        clickRow(list, 3, R.id.tvDispatch)
        assertTrue(dialogTexts().containsAll(listOf("车险_车辆查勘", "180.00", "查勘肇事轿车")))
        dialog().dismiss()
        clickRow(list, 1)
        val form = started(activity, DoTaskActivity::class.java)
        // The form receives the task's type as a string extra, here hospital_visits.
        assertEquals(listOf("3102", "2006", "hospital_visits"), listOf("incidentTaskId", "incidentId", "type").map { form.getStringExtra(it) })
        // The payload extra carries the task's saved JSON.
        assertTrue(form.getStringExtra("payload")!!.contains("通州某医院"))
    }

    @Test
    fun pullingTheCaseTasksDownLoadsThemAgain() {
        val view = caseTasks(0).supportFragmentManager.fragments.first { it is CaseTaskFragment }.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { taskIds(list).size == 4 }
        view.findViewById<SmartRefreshLayout>(R.id.rl_refresh).autoRefresh()
        // Two seconds on the looper's clock let the pull animation and its request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // An exact list comparison after the reload also rules out rows repeated by the second
        // load.
        idleUntil { taskIds(list) == listOf("3101", "3102", "3103", "3104") }
    }

    /** Rule: pages that the system rebuilds (after a rotation, say) keep their case and task. */
    @Test
    fun aRecreatedCaseScreenShowsTheSameCaseAndTask() {
        // Type 0 opens on the case info page and type 2 on the dispatch info page.
        for ((type, page) in listOf(0 to CaseInfoFragment::class.java, 2 to DispatchInfoFragment::class.java)) {
            val intent = Intent().putExtra("type", type).putExtra("incidentTaskId", "3102").putExtra("incidentId", "2006")
            // recreate() destroys the activity and builds a new one, as a configuration change
            // does, so the fragment looked up below belongs to the rebuilt screen.
            val activity = Robolectric.buildActivity(CaseTaskActivity::class.java, intent).setup().recreate().get()
            val view = activity.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()
            idleUntil { texts(view).containsAll(if (type == 0) listOf("2006") else listOf("200.00", "调取住院病历")) }
        }
    }

    @Test
    fun eachEntryTypeHasItsOwnTabs() {
        // The index in expected is the type extra, 0 to 4; types 3 and 4 share one set of titles.
        val expected = listOf(listOf("案件任务", "案件信息"), listOf("审核任务", "案件信息"), listOf("任务信息", "派单信息", "案件信息"),
            listOf("审核内容", "任务信息", "案件信息"), listOf("审核内容", "任务信息", "案件信息"))
        for ((type, titles) in expected.withIndex()) {
            val activity = caseTasks(type)
            assertEquals("type $type", titles, texts(activity.findViewById(R.id.rv_tab)))
            // The pager must have one page per tab title.
            assertEquals(titles.size, activity.findViewById<ViewPager>(R.id.vp_list).adapter!!.count)
        }
    }

    @Test
    fun aChargebackAfterItsRulesShowsUnderReturned() {
        val form = form("3101", "interview")
        click(form.findViewById(R.id.tvLaunchApply))
        clickInDialog(R.id.tvChargeback)
        clickInDialog(R.id.btnSubmit)
        assertTrue(dialogTexts().contains("退单规则"))
        clickInDialog(R.id.btnSure)
        val intent = started(form, LaunchApplyActivity::class.java)
        // In the intent that starts LaunchApplyActivity, type 2 marks a chargeback.
        assertEquals(listOf(2, "3101", "2006"), intent.task())
        apply(intent, R.id.edReason to "伤者拒绝面谈")
        assertEquals("申请成功,请等待审核", ShadowToast.getTextOfLatestToast())
        // Tab 3 of my tasks is compared as a set: 3101 joins 3102, which was already there.
        assertEquals(setOf("3101", "3102"), myTasks(3).toSet())
    }

    @Test
    fun aChoiceIsNeededAndOvertimeGoesStraightToItsFormAndTab() {
        val form = form("3102", "hospital_visits")
        click(form.findViewById(R.id.tvLaunchApply))
        // Submitting with no type chosen shows a toast and keeps the dialog open.
        clickInDialog(R.id.btnSubmit)
        assertEquals("请选择申请类型", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog().isShowing)
        clickInDialog(R.id.tvExtraTime)
        clickInDialog(R.id.btnSubmit)
        val intent = started(form, LaunchApplyActivity::class.java)
        // Extra time is sent as type 1.
        assertEquals(1, intent.getIntExtra("type", -1))
        apply(intent, R.id.edExtraTime to "12", R.id.edReason to "病历调取延迟")
        // The task now appears in tab 4 of my tasks.
        assertTrue(myTasks(4).contains("3102"))
    }
}
