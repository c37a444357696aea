/*
 * Drives the Injury_tracking_case form of task 3009 through DoTaskActivity against a stub server
 * made for each test. The tests fill every page, save, and read the stored payload back. Its keys
 * must match the declared fields of InjuryTrackingPayloadBean, with pages 3 to 6 each writing an
 * object under one of DEPENDENT_KEYS. The name helper reaches the teName field those dependent
 * pages share, which is how the second test tells them apart.
 */
package com.lanmezo.user.ui.fragment.task

import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.SurveyForms.fillAll
import com.lanmezo.user.ui.fragment.task.SurveyForms.open
import com.lanmezo.user.ui.fragment.task.SurveyForms.view
import com.lanmezo.user.ui.fragment.task.SurveyForms.payload
import com.lanmezo.user.ui.fragment.task.SurveyForms.send
import com.lanmezo.user.widget.TitleEditTextLayoutView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Injury_tracking_case (task 3009): nine pages; the four dependent-info pages nest under their keys, the rest lie flat. */
@RunWith(RobolectricTestRunner::class)
class InjuryTrackingTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = SurveyForms.start(TASK)
    }

    @After
    fun tearDown() = AppTesting.stop(server)

    /**
     * Pages 3 to 6 share one layout, so the same id finds a different field on each page.
     */
    private fun name(form: DoTaskActivity, page: Int) = view(form, page).findViewById<TitleEditTextLayoutView>(R.id.teName)

    @Test
    fun injuryTrackingIsSavedReopenedAndSubmitted() {
        val form = open(server, TASK)
        fillAll(form)
        send(form, R.id.btnSave)
        val saved = payload(server, TASK)
        // Every declared field of the bean must appear as a top-level key, and no other key may
        // appear.
        assertEquals(InjuryTrackingPayloadBean::class.java.declaredFields.map { it.name }.toSet(), saved.keySet())
        // a flat key of pages 0, 1, 2, 7 and 8 each; the dependent pages as objects
        assertEquals(listOf("全责", "1", "1", "1", "1"),
            listOf("responsibility", "injuredName", "treatmentInstitutionName", "injuredPart", "totalAmount").map { saved[it].asString })
        // The media field stores the address the stub server gave the uploaded picture, under its
        // uploads path.
        assertTrue(saved["videoData"].asString.startsWith(server.baseUrl() + "uploads/"))
        for (key in DEPENDENT_KEYS) assertEquals("1", saved[key].asJsonObject["dependentName"].asString)

        // Page 8 is the last page; its total-amount field is emptied first to check that submit
        // stops with that toast.
        SurveyForms.reopenAndSubmit(server, TASK, 8, R.id.totalAmount, "请输入合计金额")
    }

    /** Pages 3 to 6 are one class told apart by its argument: each writes and restores its own key. */
    @Test
    fun dependentPagesKeepTheirOwnKeys() {
        val form = open(server, TASK)
        fillAll(form)
        // Writes each key as its own page's name, so a page that writes another page's slot shows
        // up as a mismatch.
        DEPENDENT_KEYS.forEachIndexed { i, key -> name(form, 3 + i).content = key }
        send(form, R.id.btnSave)
        val saved = payload(server, TASK)
        for (key in DEPENDENT_KEYS) assertEquals(key, saved[key].asJsonObject["dependentName"].asString)

        val reopened = open(server, TASK)
        // After reopening, pages 3 to 6 must show the names in the same order, so each page
        // restores from its own key.
        assertEquals(DEPENDENT_KEYS, (3..6).map { name(reopened, it).content })
    }

    private companion object {
        const val TASK = "3009"
        /**
         * Listed in the order of pages 3 to 6.
         */
        val DEPENDENT_KEYS = listOf("dependentInformation", "beneficiaryInformation", "dutyDependentInformation", "dutyBeneficiaryInformation")
    }
}
