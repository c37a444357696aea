/*
 * Drives pre-underwriting task 3010 through DoTaskActivity with the NonCarForms helpers, against a
 * stub server started, logged into and grabbed in setUp for each test. The tests set chosen
 * answers on the insured, asset, hobby and health pages and check which dependent fields become
 * shown or hidden. They then fill the rest, save or submit, and read the stored payload back.
 * Submit is tried first with a required answer missing, where a toast appears and the screen stays
 * open. It is then tried complete, where the status becomes SUBMIT_APPLY and the payload stays as
 * saved.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.choose
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.click
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.fillAll
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.open
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.page
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.payload
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.pick
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.send
import com.lanmezo.user.widget.TitleEditTextLayoutView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The pre-underwriting task (6 pages) through DoTaskActivity, and the rules of its asset and health pages. */
@RunWith(RobolectricTestRunner::class)
class PreUnderwritingTest {

    /**
     * Made fresh for each test, so no test sees another test's saved payload or status.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTesting.startServer()
        AppTesting.loginAs(server)
        NonCarForms.grab(server, TASK)
    }

    @After
    fun tearDown() {
        AppTesting.stop(server)
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a field inside a
     * hidden section counts as hidden.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).isShown

    @Test
    fun newUserFillsSavesReopensAndSubmitsTheSixPages() {
        var activity = open(server, TASK)
        assertEquals(6, activity.findViewById<ViewPager>(R.id.vp_list).adapter!!.count)
        // Submitting the untouched form must stop with a toast and leave the screen open, with
        // nothing sent.
        click(activity.findViewById(R.id.btnSubmit))
        assertEquals("请选择投保事项是否保密", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Answers that reveal dependent fields are set before fillAll, because fillAll takes the
        // first choice of each group and picker and would leave these branches hidden.
        val insured = page(activity, 1)
        choose(insured.findViewById(R.id.havePolicyLapses), "有")
        pick(insured.findViewById(R.id.reasonForInvalidation), "主动退保") // a lapse reason, not a purpose
        val asset = page(activity, 2)
        choose(asset.findViewById(R.id.spouseHasJob), "有")
        // This job type shows the industry field, which fillAll then fills with "1".
        pick(asset.findViewById(R.id.jobType), "经商")
        assertEquals(true, asset.shown(R.id.industry))
        val health = page(activity, 5)
        choose(health.findViewById(R.id.medicalHistory), "急性病病史")
        choose(health.findViewById(R.id.isSick), "是")
        // Runs after the targeted choices, so the fields they revealed get "1"; answers already
        // set are kept because fill skips filled fields and checked groups.
        for (n in 0..5) fillAll(page(activity, n))
        send(activity, R.id.btnSave)

        val saved = payload(server, TASK)
        // There is one object per page, six keys in all.
        assertEquals(setOf("generalMatters", "insureExperienced", "propertyState", "professionalState", "hobbyHabit", "healthState"), saved.keySet())
        val (property, healthState) = listOf("propertyState", "healthState").map { saved[it].asJsonObject }
        // industry and diseaseStatus hold fillAll's "1" only because the earlier choices made them
        // shown.
        assertEquals(listOf("经商", "1", "1"), listOf(property["jobType"], property["industry"], healthState["diseaseStatus"]).map { it.asString })
        assertEquals("主动退保", saved["insureExperienced"].asJsonObject["reasonForInvalidation"].asString)
        // Saving leaves the task in progress; only submit moves it to SUBMIT_APPLY.
        assertEquals("PROGRESS", NonCarForms.task(server, TASK)["incidentTaskStatusDictData"].asString)

        // reopened from the saved payload: every page restored, so the submitted payload is the saved one
        activity = open(server, TASK)
        val industry = page(activity, 2).findViewById<TitleEditTextLayoutView>(R.id.industry)
        // The restored job type shows industry again, with its saved value.
        assertEquals(listOf(true, "1"), listOf(industry.isShown, industry.content))
        assertEquals(true, page(activity, 5).shown(R.id.diseaseStatus))
        // This field is required only because of the restored job type, so emptying it must stop
        // the submit.
        industry.content = ""
        click(activity.findViewById(R.id.btnSubmit))
        assertEquals("请输入从事行业", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        industry.content = "1"
        send(activity, R.id.btnSubmit)
        assertEquals("SUBMIT_APPLY", NonCarForms.task(server, TASK)["incidentTaskStatusDictData"].asString)
        // Submitting without changes stores exactly the saved payload.
        assertEquals(saved, payload(server, TASK))
    }

    @Test
    fun assetChildrenAndSpouseJobQuestionsFollowTheirAnswers() {
        // No payload is given, so the page starts blank; each answer is flipped to check that its
        // dependent field both shows and hides.
        val asset = page(open(server, TASK), 2)
        choose(asset.findViewById(R.id.hasChildren), "有")
        assertEquals(true, asset.shown(R.id.llChildren))
        choose(asset.findViewById(R.id.hasChildren), "无")
        assertEquals(false, asset.shown(R.id.llChildren))
        choose(asset.findViewById(R.id.spouseHasJob), "有")
        pick(asset.findViewById(R.id.jobType), "经商")
        // Switching the job type away from the one that reveals industry hides it again.
        pick(asset.findViewById(R.id.jobType), "上班")
        assertEquals(false, asset.shown(R.id.industry))
        choose(asset.findViewById(R.id.spouseHasJob), "无")
        // Answering 无 to the spouse question hides the job type picker itself.
        assertEquals(false, asset.shown(R.id.jobType))
    }

    @Test
    fun healthDiseaseQuestionsFollowTheMedicalHistory() {
        val health = page(open(server, TASK), 5)
        choose(health.findViewById(R.id.medicalHistory), "急性病病史")
        // This history shows the disease name and isSick, but diseaseStatus stays hidden until
        // isSick is answered.
        assertEquals(listOf(true, true, false), listOf(R.id.claimsDiseaseName, R.id.isSick, R.id.diseaseStatus).map { health.shown(it) })
        choose(health.findViewById(R.id.isSick), "是")
        assertEquals(true, health.shown(R.id.diseaseStatus))
        choose(health.findViewById(R.id.medicalHistory), "无病史")
        // 无病史 hides all three fields, including the diseaseStatus shown by the earlier 是.
        assertEquals(listOf(false, false, false), listOf(R.id.claimsDiseaseName, R.id.isSick, R.id.diseaseStatus).map { health.shown(it) })
    }

    @Test
    fun aSavedPayloadRestoresTheAnswersAndWhatTheyHide() {
        // Asset answers that drive dependent fields; the checks below show which fields they
        // restore as shown and which as hidden.
        val property = mapOf("nationality" to "外国国籍", "nationalityOfTheExpatriate" to "美国", "isLiveLocallyForALongTime" to "否",
            "cause" to "外派", "spouseHasJob" to "有", "jobType" to "上班", "hasChildren" to "无", "workingStatus" to "学生")
        val health = mapOf("medicalHistory" to "急性病病史", "claimsDiseaseName" to "肺炎", "isSick" to "否",
            "haveMoreThanThreeDaysOfSickLeave" to "有", "numberOfLeaveRequestsInAYear" to "2", "maximumNumberOfDays" to "5")
        // Passed straight to open as the payload extra, in place of the one stored on the server.
        val json = com.google.gson.Gson().toJson(mapOf("propertyState" to property, "healthState" to health))
        val activity = open(server, TASK, json)
        val asset = page(activity, 2)
        assertEquals(listOf(true, true, true, false, false), listOf(R.id.nationalityOfTheExpatriate, R.id.cause, R.id.jobType,
            R.id.industry, R.id.llChildren).map { asset.shown(it) })
        // isSick is 否 here, so diseaseStatus stays hidden even though the history shows isSick.
        assertEquals(listOf(true, false), listOf(R.id.isSick, R.id.diseaseStatus).map { page(activity, 5).shown(it) })

        // Saving without touching anything must write every given answer back unchanged.
        send(activity, R.id.btnSave)
        val saved = payload(server, TASK)
        for ((section, values) in mapOf("propertyState" to property, "healthState" to health))
            // The key is the assertion message, so a failure names the answer that came back
            // different.
            for ((key, value) in values) assertEquals(key, value, saved[section].asJsonObject[key].asString)
    }

    /** Pre-underwriting: submit stops while either figure of a two-figure answer, or a ticked sport's frequency, is missing. */
    @Test
    fun submitStopsAtEachMissingFigureOfAnAnswer() {
        val activity = open(server, TASK)
        // Page 4 holds the hobby questions and page 5 the health questions.
        val (hobby, health) = page(activity, 4) to page(activity, 5)
        // These answers reveal the figure fields checked below.
        choose(hobby.findViewById(R.id.quitSmoking), "是")
        choose(health.findViewById(R.id.haveMoreThanThreeDaysOfSickLeave), "有")
        for (n in 0..5) fillAll(page(activity, n))
        // fillAll ticks every shown unticked box, so diving is ticked and its frequency becomes
        // required.
        assertEquals(true, hobby.findViewById<CheckBox>(R.id.diving).isChecked)
        // Each pair is a field to empty and the toast submit must show. The first and third are
        // inner EditTexts of composite answers, found by their inner ids.
        val missing = listOf(hobby.findViewById<View>(R.id.quitSmoking).findViewById<EditText>(R.id.edText3) to "请输入戒烟原因",
            hobby.findViewById<EditText>(R.id.divingFrequency) to "请输入潜水频次",
            health.findViewById<View>(R.id.haveMoreThanThreeDaysOfSickLeave).findViewById<EditText>(R.id.edText2) to "请输入最长天数")
        for ((field, toast) in missing) {
            // Each field is emptied alone and set back to "1" before the next, so each toast can
            // only come from that one field.
            field.setText("")
            click(activity.findViewById(R.id.btnSubmit))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            field.setText("1")
        }
        // With every figure back, the submit goes through.
        send(activity, R.id.btnSubmit)
        assertEquals("SUBMIT_APPLY", NonCarForms.task(server, TASK)["incidentTaskStatusDictData"].asString)
    }

    private companion object {
        const val TASK = "3010"
    }
}
