/*
 * Tests the interview task, whose form has nine pages; each page's data sits in the payload under
 * the key with the same index in KEYS. Tests fill or change fields through the SurveyForms
 * helpers, save or submit with send, and compare what the StubServer stored with what reopened
 * pages return from getData, passed through json. A submit with an empty required field stops at
 * that field, shows a toast and leaves the task status at PROGRESS. A complete submit moves the
 * status to SUBMIT_APPLY and leaves the saved payload unchanged.
 */
package com.lanmezo.user.ui.activity.task

import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import com.lanmezo.user.ui.fragment.task.interview.BasicInformationFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The interview task: nine pages, each nested in the payload under its own key. */
@RunWith(RobolectricTestRunner::class)
class InterviewTaskTest {

    private lateinit var server: StubServer

    @Before fun setUp() { server = loggedIn() }

    @After fun tearDown() = AppTesting.stop(server)

    /**
     * Finds a text field by id inside the view of the given page.
     */
    private fun field(form: DoTaskActivity, page: Int, id: Int) = page(form, page).requireView().findViewById<TitleEditTextLayoutView>(id)

    /** Each page's data, restored, is what the payload holds under the page's key. */
    private fun assertRestored(form: DoTaskActivity, payload: JsonObject) =
        KEYS.forEachIndexed { n, key -> assertEquals(key, payload[key], json(page(form, n).getData())) }

    @Test
    fun newInterviewIsFilledSavedReopenedAndSubmitted() {
        SurveyForms.grab(server, "3005")
        val form = open(server, "3005")
        // Nine pages, one for each entry in KEYS.
        assertEquals(9, pageCount(form))
        for (n in 0 until 9) fill(page(form, n).requireView())
        // Page 7 is "trajectory" in KEYS; an entry is added to its experience list so the saved
        // payload holds one.
        addEntry(form, page(form, 7).requireView().findViewById(R.id.tvAdd))
        send(form, R.id.btnSave)
        val saved = payload(server, "3005")
        // The saved payload has exactly the nine page keys, no more and no fewer.
        assertEquals(KEYS.toSet(), saved.keySet())

        val reopened = open(server, "3005")
        assertRestored(reopened, saved)
        // Age on page 0 of the reopened form is cleared to make the submit stop at that field.
        val age = field(reopened, 0, R.id.llAge)
        age.content = ""
        clickAndSettle(reopened.findViewById(R.id.btnSubmit))
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast())
        assertFalse(reopened.isFinishing)
        // A refused submit leaves the server status unchanged.
        assertEquals("PROGRESS", status(server, "3005"))

        age.content = "1"
        send(reopened, R.id.btnSubmit)
        assertEquals("SUBMIT_APPLY", status(server, "3005"))
        // The submit sends the same data the save did, so the payload still equals saved.
        assertEquals(saved, payload(server, "3005"))
        assertTrue("3005" in SurveyForms.underReview(server))
    }

    /** A saved payload with the other answers restores every page; submit checks pages in order, fields in screen order. */
    @Test
    fun completePayloadIsRestoredAndSubmitStopsAtTheFirstEmptyFieldInPageOrder() {
        // Opens 3101 as type "interview" with PAYLOAD already stored, so every page starts from
        // it.
        val form = openWith("3101", "interview", PAYLOAD)
        val expected = JsonParser.parseString(PAYLOAD).asJsonObject
        assertRestored(form, expected)

        // Three fields to empty: two on page 1, then one on page 7, in the order submit reaches
        // them.
        val empty = listOf(field(form, 1, R.id.llTime), field(form, 1, R.id.llDepartment), field(form, 7, R.id.llUnit))
        val values = empty.map { it.content }
        empty.forEach { it.content = "" }
        // Each pass submits, expects the toast for the first empty field left, then restores that
        // field, so the next pass stops at the next one.
        for ((n, toast) in listOf("请输入就诊时间", "请输入科室", "请输入家庭健康状况").withIndex()) {
            clickAndSettle(form.findViewById(R.id.btnSubmit))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals("PROGRESS", status(server, "3101"))
            empty[n].content = values[n]
        }
        send(form, R.id.btnSubmit)
        // After the three refills, the submitted payload equals PAYLOAD exactly.
        assertEquals(expected, payload(server, "3101"))
    }

    /** A draft keeps only the answers given: questions left open come back open. */
    @Test
    fun partlyAnsweredDraftReopensWithOnlyThoseAnswers() {
        val form = open(server, "3101")
        field(form, 0, R.id.llName).content = "赵六"
        // Besides the name on page 0, this answer on page 4 is the only other one given before
        // saving.
        click(page(form, 4).requireView().findViewById<View>(R.id.trHasMedicalInsurance).findViewById(R.id.rbYes))
        send(form, R.id.btnSave)
        val saved = payload(server, "3101")
        assertEquals("赵六", saved["basic"].asJsonObject["name"].asString)
        assertRestored(open(server, "3101"), saved)
    }

    /** Answering no hides the questions under it and drops what was typed there: commercial insurance, surgery, medical insurance. */
    @Test
    fun answersUnderANoAreHiddenAndNotSaved() {
        val form = open(server, "3101")
        // Clicks a choice inside the given radio group on page n.
        fun answer(n: Int, radio: Int, choice: Int) = click(page(form, n).requireView().findViewById<View>(radio).findViewById(choice))
        val (unit, content) = listOf(R.id.llReimbursementUnit, R.id.llReimbursementContent).map { field(form, 5, it) }
        answer(5, R.id.trCommercialInsurance, R.id.rbYes)
        answer(5, R.id.trReimbursementRecord, R.id.rbYes)
        // Typed while the reimbursement fields are visible.
        unit.content = "某保险公司"
        answer(5, R.id.trCommercialInsurance, R.id.rbNo)
        // A no on commercial insurance hides both reimbursement fields.
        assertEquals(listOf(View.GONE, View.GONE), listOf(unit.visibility, content.visibility))
        answer(5, R.id.trCommercialInsurance, R.id.rbYes)
        // Answering yes again shows the fields once more; the save below shows the typed text did
        // not come back with them.
        answer(5, R.id.trReimbursementRecord, R.id.rbYes)

        answer(1, R.id.trSurgery, R.id.rbYes)
        field(form, 1, R.id.llSurgeryName).content = "阑尾切除术"
        // The surgery name typed above is now under a no.
        answer(1, R.id.trSurgery, R.id.rbNo)

        val security = field(form, 4, R.id.llReimbursementContent)
        answer(4, R.id.trHasMedicalInsurance, R.id.rbYes)
        // On page 4 the reimbursement content appears only after a yes to medical insurance and a
        // yes to a reimbursement record.
        answer(4, R.id.trReimbursementRecord, R.id.rbYes)
        assertEquals(View.VISIBLE, security.visibility)
        answer(4, R.id.trHasMedicalInsurance, R.id.rbNo)
        assertEquals(View.GONE, security.visibility)

        send(form, R.id.btnSave)
        val saved = payload(server, "3101")
        // Empty even though the fields were shown again before saving.
        assertEquals("", saved["commercialInsurance"].asJsonObject["reimburseCompany"].asString)
        // The surgery name typed before the no is saved empty.
        assertEquals("", saved["first"].asJsonObject["surgicalName"].asString)
    }

    @Test
    fun missingOrUnknownTypeOpensTheInterviewPages() {
        // Both a missing type and "Injury_insurance" open the nine interview pages.
        for (type in listOf(null, "Injury_insurance")) {
            val form = openWith("3101", type, null)
            assertEquals(9, pageCount(form))
            assertTrue(page(form, 0) is BasicInformationFragment)
        }
    }

    private companion object {
        /**
         * Order matters: assertRestored pairs page n with the key at index n.
         */
        val KEYS = listOf("basic", "first", "accident", "healthHistory", "security", "commercialInsurance", "checkup", "trajectory", "HospitalMessage")
        const val IMG = "http://127.0.0.1:8089/static/img/"
        /**
         * The stored payload the restore test opens 3101 with; HospitalMessage keeps its image
         * lists as comma-joined URLs built on IMG.
         */
        val PAYLOAD = """{
            "basic":{"name":"王五","phoneNumber":"13900000000","identityCode":"110101199001011234","age":"34","sex":2,
                "insuredPersonRelation":"朋友","dangerTypeDictData":2,"takeMedicine":"有","medicineMessage":"降压药"},
            "first":{"visitTime":"2024-03-01","hospitalName":"协和医院","department":"骨科","symptom":"腿痛","DiagnosticResults":"骨折",
                "operation":"否","surgicalName":"","operationTime":"","transfer":""},
            "accident":{"occurrenceTime":"2024-02-28","describe":"下楼摔倒","processingResults":"自行就医","witnessRemark":"李四",
                "liabilityDistinguish":"否","escortCar":"否","monitor":"否","carMonitor":"是","police":"否"},
            "healthHistory":{"diseaseHistoryDictData":"不清楚","treatment":"无","useDrug":"无","outcomes":"无","transfer":"否"},
            "security":{"have":"是","socialSecurityTypeDictData":2,"company":"某公司","reimburse":"无"},
            "commercialInsurance":{"have":"否"},
            "checkup":{"checkupHistory":"否"},
            "trajectory":{"experiences":[{"companyName":"某公司","postName":"会计","startTime":"2015-07-01","endTime":"2020-06-30",
                "witness":"赵七","phonenumber":"13600000000"}],"address":"北京市北京市东城区","addressItem":"和平里1号","familyHealth":"良好"},
            "HospitalMessage":{"informationImgList":"${IMG}h1.png,${IMG}h2.png","inspectionImgList":"${IMG}i1.png","avInformationFileList":"${IMG}v1.png"}
        }"""
    }
}
