/*
 * Exercises the form fields that open their own screens or dialogs: the policy and experience
 * editors, the province, city and area picker, and picture uploads. Each test opens a task through
 * the SurveyForms helpers, works a field the way a user would, saves with send, and reads what the
 * StubServer stored through payload. The editors run as separate activities. addEditAndDelete
 * opens one from a click and then passes its result back through returnResult, so the page's list
 * and the saved payload reflect the editor only once that result is handed back.
 */
package com.lanmezo.user.ui.activity.task

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.SurveyForms
import com.lanmezo.user.ui.fragment.task.SurveyForms.all
import com.lanmezo.user.ui.fragment.task.SurveyForms.click
import com.lanmezo.user.ui.fragment.task.SurveyForms.idle
import com.lanmezo.user.ui.fragment.task.SurveyForms.open
import com.lanmezo.user.ui.fragment.task.SurveyForms.page
import com.lanmezo.user.ui.fragment.task.SurveyForms.payload
import com.lanmezo.user.ui.fragment.task.SurveyForms.send
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** What the forms open for a field: the address picker, uploads, the policy and experience editors. */
@RunWith(RobolectricTestRunner::class)
class FormPartsTest {

    private lateinit var server: StubServer

    @Before fun setUp() { server = loggedIn() }

    @After fun tearDown() = AppTesting.stop(server)

    /**
     * The !! fails if the row at position n has no laid-out view holder yet.
     */
    private fun row(list: RecyclerView, n: Int) = list.findViewHolderForAdapterPosition(n)!!.itemView

    /** Adds "A" and "B" through the editor [root]'s add button opens (refusing an empty one with [emptyToast]),
     *  edits A's [changed] field to "C", deletes B and saves the task. */
    private fun addEditAndDelete(form: DoTaskActivity, root: View, first: Int, changed: Int, emptyToast: String) {
        // editor yields both the intent the click started and the editor activity built from it.
        val (intent, editor) = editor(form, root.findViewById(R.id.tvAdd))
        // A new entry shows the commit button and hides delete.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.btnCommit, R.id.btnDel).map { editor.findViewById<View>(it).visibility })
        click(editor.findViewById(R.id.btnCommit))
        assertEquals(emptyToast, ShadowToast.getTextOfLatestToast())
        // An empty commit is refused and the editor stays open.
        assertFalse(editor.isFinishing)
        fillEditor(editor, "A")
        click(editor.findViewById(R.id.btnCommit))
        returnResult(form, intent, editor)
        // After this the list holds A at position 0 and B at position 1, which the edit and delete
        // steps below rely on.
        addEntry(form, root.findViewById(R.id.tvAdd), "B")

        val list = root.findViewById<RecyclerView>(R.id.rv)
        val (editIntent, edit) = editor(form, row(list, 0))
        assertEquals("A", edit.findViewById<TitleEditTextLayoutView>(first).content)
        edit.findViewById<TitleEditTextLayoutView>(changed).content = "C"
        // An existing entry is saved through btnSave, not btnCommit.
        click(edit.findViewById(R.id.btnSave))
        returnResult(form, editIntent, edit)

        val (deleteIntent, delete) = editor(form, row(list, 1))
        click(delete.findViewById(R.id.btnDel))
        // The dialog's confirm button is found by its text.
        click(all(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "确定" })
        // Deleting finishes the editor with result code -2; the single entry left in the payload
        // shows the form dropped B once this result is passed back.
        assertEquals(-2, shadowOf(delete).resultCode)
        returnResult(form, deleteIntent, delete)
        send(form, R.id.btnSave)
    }

    /** The list's only entry, as key=value pairs. */
    private fun JsonArray.only() = single().asJsonObject.entrySet().associate { it.key to it.value.asString }

    @Test
    fun policiesAreAddedEditedAndDeletedFromTheInsuranceSurvey() {
        SurveyForms.grab(server, "3016")
        val form = open(server, "3016")
        addEditAndDelete(form, page(form, 0).requireView(), R.id.teWarrantyNumber, R.id.teInsuredAmount, "请输入保单号")
        // only() fails unless exactly one policy was saved, which shows B was removed.
        val policy = payload(server, "3016")["policyInformationList"].asJsonArray.only()
        // The two underwriting times are left out of the comparison; the text fields carry "A"
        // from the first commit and the edited amount "C".
        assertEquals(mapOf("policyNumber" to "A", "insuredType" to "A", "sumInsured" to "C"), policy - setOf("underwritingTimeStart", "underwritingTimeEnd"))
    }

    @Test
    fun experiencesAreAddedEditedAndDeletedFromTheLifeTrajectory() {
        val form = open(server, "3101")
        // Page 7 holds the experience list; its editor uses llUnit for the first field and llPost
        // for the edited one.
        addEditAndDelete(form, page(form, 7).requireView(), R.id.llUnit, R.id.llPost, "请输入单位/学校")
        val experience = payload(server, "3101")["trajectory"].asJsonObject["experiences"].asJsonArray.only()
        assertEquals(mapOf("companyName" to "A", "postName" to "C", "witness" to "A", "phonenumber" to "A"), experience - setOf("startTime", "endTime"))
    }

    @Test
    fun addressPickedProvinceCityAndAreaIsSaved() {
        SurveyForms.grab(server, "3007")
        val form = open(server, "3007")
        val address = page(form, 0).requireView().findViewById<TextView>(R.id.tvAddress)
        click(address)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog's three NumberPickers, in view order, are taken as province, city and area.
        val (province, city, area) = all(dialog).filterIsInstance<NumberPicker>()
        for ((picker, index) in listOf(province to 3, city to 1, area to 1)) {
            picker.value = index
            // Setting value from code does not fire the listener, so it is called by hand to let
            // each choice reload the next picker.
            shadowOf(picker).onValueChangeListener?.onValueChange(picker, 0, index)
        }
        // For the chosen province and city, the area picker offers two entries, so index 1 selects
        // the second.
        assertEquals(listOf("吴中区", "姑苏区"), area.displayedValues.toList())
        click(all(dialog).first { it is TextView && it.text.toString() == "确定" })
        assertEquals("江苏省苏州市姑苏区", address.text.toString())
        send(form, R.id.btnSave)
        assertEquals("江苏省苏州市姑苏区", payload(server, "3007")["address"].asString)
    }

    @Test
    fun picturesAreUploadedAtOnceAndTheirAddressesSentWithThePage() {
        SurveyForms.grab(server, "3015")
        val form = open(server, "3015")
        val media = page(form, 0).requireView().findViewById<TitleImageVideoLayoutView>(R.id.tiImageData)
        val bytes = listOf(byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        // Two temp files with different bytes, so each served copy can be matched to its own
        // source.
        val files = bytes.map { b -> File.createTempFile("pic", ".png").apply { writeBytes(b); deleteOnExit() } }
        media.uploadImage(ArrayList(files.map { LocalMedia().apply { path = it.path; realPath = it.path } }))
        // The uploads complete off the test's own call, so the test waits until dataList holds
        // both.
        idleUntil { media.dataList.size == 2 }
        idle()
        val urls = media.dataList.map { it.realPath }
        // Fetches each stored URL over HTTP and compares its bytes with the source, checking the
        // upload end to end.
        val served = urls.map { url -> OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes().toList() } }
        assertEquals(bytes.map { it.toList() }, served)
        // Deletes the first picture and keeps the second one's URL.
        click(row(media.findViewById(R.id.rv), 0).findViewById(R.id.ivDel))
        assertEquals(urls.drop(1), media.dataList.map { it.realPath })
        send(form, R.id.btnSave)
        // The remaining URL is saved as a plain string under videoData.
        assertEquals(urls[1], payload(server, "3015")["videoData"].asString)
    }
}
