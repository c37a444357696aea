/*
 * Drives the on_site_survey form of task 3004 through DoTaskActivity against a stub server that is
 * started for each test and stopped after it. Each test opens the form with the SurveyForms
 * helpers, picks an accident type on page 0 and fills every page. It then saves, reads the stored
 * payload back from the server, and checks its top-level keys and what the basic page wrote. TYPES
 * ties each radio button to the accidentType code saved in basic and to the key under which that
 * type's page is nested.
 */
package com.lanmezo.user.ui.fragment.task

import android.widget.RadioButton
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.task.openWith
import com.lanmezo.user.ui.fragment.task.SurveyForms.click
import com.lanmezo.user.ui.fragment.task.SurveyForms.fillAll
import com.lanmezo.user.ui.fragment.task.SurveyForms.open
import com.lanmezo.user.ui.fragment.task.SurveyForms.view
import com.lanmezo.user.ui.fragment.task.SurveyForms.payload
import com.lanmezo.user.ui.fragment.task.SurveyForms.send
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** on_site_survey (task 3004): the basic page, and the page of the accident type picked on it. */
@RunWith(RobolectricTestRunner::class)
class FieldSurveyTest {

    /**
     * Made by SurveyForms.start in setUp, which also logs in and grabs task 3004, so every test
     * starts from a grabbed task.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = SurveyForms.start(TASK)
    }

    @After
    fun tearDown() = AppTesting.stop(server)

    @Test
    fun fireSurveyIsSavedReopenedAndSubmitted() {
        val form = open(server, TASK)
        // Page 0 is the basic page; ticking this button makes the second page the fire page, so
        // fillAll answers that page too.
        click(view(form, 0).findViewById(R.id.rbFire))
        fillAll(form)
        send(form, R.id.btnSave)
        val saved = payload(server, TASK)
        // There are only two keys: the basic page and the one page of the chosen type, so pages of
        // other types add nothing.
        assertEquals(setOf("basic", "fireDisaster"), saved.keySet())
        val basic = saved["basic"].asJsonObject
        // The address comes from the first entry the picker dialog confirms, and fullAddress holds
        // the "1" that fill types into every empty text field.
        assertEquals(listOf("FIRE", "北京市北京市东城区", "1"), listOf("accidentType", "address", "fullAddress").map { basic[it].asString })
        // haveDangerous holds the first visible choice of its radio group, which fill clicks when
        // nothing is checked.
        assertEquals("纵火", saved["fireDisaster"].asJsonObject["haveDangerous"].asString)

        // Empties the time field on page 0, so submit must stop with that toast and send nothing.
        // It then restores the field, submits, and checks that the payload is unchanged and the
        // task is under review.
        SurveyForms.reopenAndSubmit(server, TASK, 0, R.id.llTime, "请输入出险时间")
    }

    /**
     * Picking an accident type (after another) swaps the second page for that type's page; the
     * payload nests it under the type's key, and the reopened draft shows it and submits the same.
     */
    @Test
    fun eachAccidentTypeSwitchesThePageAndNestsItUnderItsKey() {
        // Starting at the last type means even the first pass picks one type and then switches to
        // another. For example, pass one clicks the suicide button and then the ordinary-accident
        // one.
        var previous = TYPES.last().first
        for ((button, code, key) in TYPES) {
            // From the second pass on, this opens the draft the previous pass saved, so the
            // previous type is already checked.
            val form = open(server, TASK)
            click(view(form, 0).findViewById(previous))
            click(view(form, 0).findViewById(button))
            fillAll(form)
            send(form, R.id.btnSave)
            val saved = payload(server, TASK)
            // The key is the assertion message, so a failure names the accident type.
            assertEquals(key, setOf("basic", key), saved.keySet())
            assertEquals(code, saved["basic"].asJsonObject["accidentType"].asString)

            val reopened = open(server, TASK)
            // The reopened draft must restore the picked type from the basic page of the payload.
            assertTrue(key, view(reopened, 0).findViewById<RadioButton>(button).isChecked)
            send(reopened, R.id.btnSubmit)
            // Submitting without changes must store exactly what was saved, nested page included.
            assertEquals(key, saved, payload(server, TASK))
            // Audits the submitted task before the next pass opens and saves the same task again.
            server.audit("task", TASK, false, "补充材料")
            // Remembered so that the next pass clicks this type first and then switches to its
            // own.
            previous = button
        }
    }

    /** on_site_survey: a draft whose accident type is none of the seven saves without crashing, its basic page kept. */
    @Test
    fun draftWithUnknownAccidentTypeIsSaved() {
        // The draft is passed in directly; OTHER matches no entry of TYPES, so no type page
        // follows the basic one.
        val form = openWith(TASK, "on_site_survey", """{"basic":{"accidentType":"OTHER","fullAddress":"1"}}""")
        send(form, R.id.btnSave)
        val saved = payload(server, TASK)
        // Only basic is stored, because with no matching type there is no second page to nest.
        assertEquals(setOf("basic"), saved.keySet())
        assertEquals("OTHER", saved["basic"].asJsonObject["accidentType"].asString)
    }

    private companion object {
        const val TASK = "3004"
        /**
         * Each entry holds the radio button id, the accidentType code saved in basic, and the
         * payload key of that type's page. The order sets the order of passes in the switching
         * test.
         */
        val TYPES = listOf(
            Triple(R.id.rbAccidentOrdinary, "COMMON", "ordinaryAccidents"),
            Triple(R.id.rbAccidentTraffic, "TRAFFIC", "trafficAccidents"),
            Triple(R.id.rbHighAltitudeFalling, "FALL", "fallingHeight"),
            Triple(R.id.rbFire, "FIRE", "fireDisaster"),
            Triple(R.id.rbNearDrowning, "DROWN", "drowning"),
            Triple(R.id.rbPoisoning, "METHYSIS", "carbonMonoxidePoisoning"),
            Triple(R.id.rbSuicide, "IDIOCTONIA", "suspicionOfSuicide"),
        )
    }
}
