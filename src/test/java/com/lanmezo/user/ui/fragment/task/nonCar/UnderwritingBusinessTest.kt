/*
 * Drives the one-page exhibition survey of task 3011 through DoTaskActivity with the NonCarForms
 * helpers, against a stub server made for each test. The test submits the untouched form and
 * expects a toast, then fills the page, saves, and checks the stored payload. Finally it reopens
 * the draft, unticks and reticks the customer's confirmation box, and checks that the submit
 * stores the saved payload unchanged.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.widget.CheckBox
import androidx.viewpager.widget.ViewPager
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.click
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.fillAll
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.open
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.page
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.payload
import com.lanmezo.user.ui.fragment.task.nonCar.NonCarForms.send
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The underwriting-business task (one exhibition-survey page) through DoTaskActivity. */
@RunWith(RobolectricTestRunner::class)
class UnderwritingBusinessTest {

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

    @Test
    fun newUserFillsSavesReopensAndSubmitsTheExhibitionSurvey() {
        var activity = open(server, TASK)
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vp_list).adapter!!.count)
        click(activity.findViewById(R.id.btnSubmit))
        // The untouched form stops at the customer name, with nothing sent.
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // fillAll ticks every unticked box, which is why both confirmation fields are saved as 是.
        fillAll(page(activity, 0))
        send(activity, R.id.btnSave)
        val saved = payload(server, TASK)
        // The page writes 19 flat keys, so any field added or lost changes this count.
        assertEquals(19, saved.size())
        assertEquals(listOf("是", "是", "1"), listOf("confirmCorrect", "salesmanConfirmCorrect", "customerName").map { saved[it].asString })
        // Saving keeps the task in progress.
        assertEquals("PROGRESS", NonCarForms.task(server, TASK)["incidentTaskStatusDictData"].asString)

        // reopened from the saved payload; the customer's confirmation is required before submitting
        activity = open(server, TASK)
        val confirm = page(activity, 0).findViewById<CheckBox>(R.id.confirmCorrect)
        // The box was restored ticked from the draft, so this click unticks it.
        click(confirm)
        click(activity.findViewById(R.id.btnSubmit))
        assertEquals("请选择客户确认以上内容都是真实无误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Ticking it again restores the saved value, so the submitted payload can equal the saved
        // one.
        click(confirm)
        send(activity, R.id.btnSubmit)
        assertEquals("SUBMIT_APPLY", NonCarForms.task(server, TASK)["incidentTaskStatusDictData"].asString)
        assertEquals(saved, payload(server, TASK))
    }

    private companion object {
        const val TASK = "3011"
    }
}
