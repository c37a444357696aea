package com.lanmezo.user.ui.activity.task

import android.view.View
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.SurveyForms
import com.lanmezo.user.ui.fragment.task.SurveyForms.click
import com.lanmezo.user.ui.fragment.task.SurveyForms.fill
import com.lanmezo.user.ui.fragment.task.SurveyForms.open
import com.lanmezo.user.ui.fragment.task.SurveyForms.page
import com.lanmezo.user.ui.fragment.task.SurveyForms.pageCount
import com.lanmezo.user.ui.fragment.task.SurveyForms.payload
import com.lanmezo.user.ui.fragment.task.SurveyForms.send
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The nine single-page task types: the page's own flat map is the payload. */
@RunWith(RobolectricTestRunner::class)
class SinglePageTasksTest {

    private lateinit var server: StubServer

    @Before fun setUp() { server = loggedIn() }

    @After fun tearDown() = AppTesting.stop(server)

    /** An open task of one type, the required field left empty at the first submit, and the toast naming it. */
    private class Case(val task: String, val field: Int, val toast: String)

    /** Types [text] into a text field, or into the first text box under a radio answer. */
    private fun type(view: View, text: String) {
        if (view is TitleRadioLayoutView) view.setContentText1(text) else (view as TitleEditTextLayoutView).content = text
    }

    /** What else a user does on these pages: tick both inspection sections, add a policy. Ticks are not saved. */
    private fun prepare(form: DoTaskActivity) {
        val root = page(form, 0).requireView()
        for (id in listOf(R.id.telInsuredBidInspection, R.id.telSeriousDisease)) {
            root.findViewById<TitleExpandLayoutView>(id)?.let { if (!it.check) click(it.findViewById(R.id.cb)) }
        }
        root.findViewById<View>(R.id.tvEmpty)?.takeIf { it.visibility == View.VISIBLE }?.let { addEntry(form, root.findViewById(R.id.tvAdd)) }
    }

    @Test
    fun eachSinglePageTaskIsFilledSavedReopenedAndSubmitted() {
        val cases = listOf(
            Case("3006", R.id.teVisitingStaff, "请输入主治医生"), // hospital_visits
            Case("3007", R.id.teAccidentHandler, "请输入事故经办人"), // department_visits
            Case("3008", R.id.trSickLeave, "请输入一年内请假次数"), // visiting_residence
            Case("3012", R.id.medicalExaminationCenterName, "请输入体检中心"), // physical_examination_investigation
            Case("3013", R.id.medicalBills, "请输入医疗费用单据"), // inspection_standard
            Case("3014", R.id.trSickLeave, "请输入一年内请假次数"), // unit_investigation
            Case("3015", R.id.institutionName, "请输入参保机构"), // social_security_survey
            Case("3016", R.id.reimbursementOfIllnessesName, "请输入报销病名"), // insurance_investigation
            Case("3017", R.id.teDaysLost, "请输入误工天数"), // mediation_investigation
        )
        for (case in cases) {
            SurveyForms.grab(server, case.task)
            val form = open(server, case.task)
            assertEquals(1, pageCount(form))
            prepare(form)
            fill(page(form, 0).requireView())
            send(form, R.id.btnSave)
            val saved = payload(server, case.task)

            val reopened = open(server, case.task)
            assertEquals(case.task, saved, json(page(reopened, 0).getData()))
            prepare(reopened)
            val field = page(reopened, 0).requireView().findViewById<View>(case.field)
            type(field, "")
            clickAndSettle(reopened.findViewById(R.id.btnSubmit))
            assertEquals(case.task, case.toast, ShadowToast.getTextOfLatestToast())
            assertFalse(case.task, reopened.isFinishing)
            assertEquals(case.task, "PROGRESS", status(server, case.task))

            type(field, "1")
            send(reopened, R.id.btnSubmit)
            assertEquals(case.task, "SUBMIT_APPLY", status(server, case.task))
            assertEquals(case.task, saved, payload(server, case.task))
        }
        assertTrue(SurveyForms.underReview(server).containsAll(cases.map { it.task }))
    }

    /**
     * visiting_residence (3008): the disease current-situation field follows the disease cascade only;
     * the later genetic-disease answer neither hides it while required nor shows it when not called for.
     */
    @Test
    fun geneticAnswerLeavesTheDiseaseSituationToTheCascade() {
        SurveyForms.grab(server, "3008")
        val root = page(open(server, "3008"), 0).requireView()
        fun answer(radio: Int, choice: Int) = click(root.findViewById<View>(radio).findViewById(choice))
        val situation = root.findViewById<View>(R.id.teCurrentSituation)
        answer(R.id.trMedicalHistory, R.id.rbNo) // 有特殊病史
        answer(R.id.trTreatOrNot, R.id.rbYes) // 是
        answer(R.id.trRecovery, R.id.rbNo) // 否
        answer(R.id.trHistoryGeneticDisease, R.id.rbNo) // 无
        assertEquals("shown while required", View.VISIBLE, situation.visibility)

        answer(R.id.trRecovery, R.id.rbYes) // 是: no longer called for
        answer(R.id.trHistoryGeneticDisease, R.id.rbYes) // 有
        assertEquals("hidden when not called for", View.GONE, situation.visibility)
    }
}
