package com.lanmezo.user.ui.fragment.task

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Test support of the survey forms: the task on the server, DoTaskActivity as a task row opens it, filling pages. */
object SurveyForms {

    /** The server, the demo investigator logged in, [tasks] grabbed, permissions granted. */
    fun start(vararg tasks: String): StubServer {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        val server = AppTesting.startServer()
        AppTesting.loginAs(server)
        for (task in tasks) grab(server, task)
        return server
    }

    fun grab(server: StubServer, taskId: String) = call(server, "case/incidentTask/grabOrder", "{\"incidentTaskId\":\"$taskId\"}")

    /** Calls the server as the logged-in investigator and returns the reply. */
    fun call(server: StubServer, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + UserInfo.getToken())
        if (body != null) request.post(body.toRequestBody("application/json".toMediaType()))
        val reply = OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        check(reply["code"].asInt == 200) { reply.toString() }
        return reply
    }

    /** The task as the server holds it now. */
    fun task(server: StubServer, task: String): JsonObject = call(server, "case/incidentTask/$task")["data"].asJsonObject

    /** The stored payload, parsed. */
    fun payload(server: StubServer, taskId: String): JsonObject = JsonParser.parseString(task(server, taskId)["payload"].asString).asJsonObject

    /** Ids of my tasks under review. */
    fun underReview(server: StubServer): List<String> =
        call(server, "case/incidentTask/getMyTask?incidentTaskStatusDictData=SUBMIT_APPLY&pageNum=1&pageSize=50")["rows"]
            .asJsonArray.map { it.asJsonObject["incidentTaskId"].asString }

    /** DoTaskActivity with the extras CaseTaskFragment puts for the task's row. */
    fun open(server: StubServer, taskId: String): DoTaskActivity {
        val task = task(server, taskId)
        val intent = Intent(RuntimeEnvironment.getApplication(), DoTaskActivity::class.java)
            .putExtra("incidentTaskId", task["incidentTaskId"].asString)
            .putExtra("incidentId", task["incidentId"].asString)
            .putExtra("payload", task["payload"].takeUnless { it.isJsonNull }?.asString)
            .putExtra("type", task["incidentTaskTypeDictData"].asString)
        return Robolectric.buildActivity(DoTaskActivity::class.java, intent).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Clicks, then lets 500 ms pass so that a later click on the same view counts. */
    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun page(activity: DoTaskActivity, n: Int): TaskBaseAppFragment<*> =
        (activity.findViewById<ViewPager>(R.id.vp_list).adapter as FragmentPagerAdapter<*>).getItem(n) as TaskBaseAppFragment<*>

    fun pageCount(activity: DoTaskActivity) = activity.findViewById<ViewPager>(R.id.vp_list).adapter!!.count

    /** The view of page [n]. */
    fun view(activity: DoTaskActivity, n: Int): View = page(activity, n).requireView()

    /** Fills every page in order. */
    fun fillAll(activity: DoTaskActivity) = (0 until pageCount(activity)).forEach { fill(view(activity, it)) }

    /** Clicks save or submit and waits until the server's reply closes the screen. */
    fun send(activity: DoTaskActivity, button: Int) {
        click(activity.findViewById(button))
        idleUntil { activity.isFinishing }
    }

    /**
     * Reopens the saved task [taskId], submits with the field [id] of page [n] emptied (only its [toast],
     * nothing sent), then whole: the server stores what was saved and shows the task under review.
     */
    fun reopenAndSubmit(server: StubServer, taskId: String, n: Int, id: Int, toast: String) {
        val saved = payload(server, taskId)
        val form = open(server, taskId)
        val field = view(form, n).findViewById<TitleEditTextLayoutView>(id)
        val value = field.content
        field.content = ""
        click(form.findViewById(R.id.btnSubmit))
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)

        field.content = value
        send(form, R.id.btnSubmit)
        assertEquals("SUBMIT_APPLY", task(server, taskId)["incidentTaskStatusDictData"].asString)
        assertEquals(saved, payload(server, taskId))
        assertTrue(taskId in underReview(server))
    }

    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Taps [field] (a picker's value, a date, an address) and confirms its dialog, the first wheel at [index] (-1: last) if given. */
    fun pick(field: View, index: Int? = null) {
        click(if (field is TitleTextViewLayoutView) field.findViewById(R.id.tvText) else field)
        val dialog = ShadowDialog.getLatestDialog()
        check(dialog != null && dialog.isShowing) { "no dialog from ${field.resources.getResourceEntryName(field.id)}" }
        val root = dialog.window!!.decorView
        if (index != null) all(root).filterIsInstance<NumberPicker>().first().let { it.value = if (index < 0) it.maxValue else index }
        click(all(root).filterIsInstance<TextView>().first { it.text.toString() == "确定" })
    }

    /**
     * Answers every shown question under [root] as a user would: closed sections opened and ticked,
     * the first choice of each radio group, the first entry of each picker, date and address dialogs
     * confirmed as shown, "1" typed in each text field, one uploaded picture per media field; again
     * while answers reveal new questions.
     */
    fun fill(root: View) {
        val opened = HashSet<View>()
        fun fill(view: View): Boolean {
            if (view.visibility != View.VISIBLE) return false
            return when (view) {
                is TitleExpandLayoutView -> opened.add(view) && listOfNotNull(
                    view.getChildAt(0).takeIf { (view.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(view) + 1) }?.visibility == View.GONE },
                    all(view).firstOrNull { it is CheckBox && it.visibility == View.VISIBLE && !it.isChecked },
                ).onEach { click(it) }.isNotEmpty()
                is TitleTextViewLayoutView -> view.content.isEmpty().also { if (it) pick(view) }
                is TitleImageVideoLayoutView -> view.dataList.isEmpty().also { if (it) upload(view) }
                is RadioGroup -> (view.checkedRadioButtonId == -1).also { empty ->
                    if (empty) click(all(view).first { it is RadioButton && it.visibility == View.VISIBLE })
                }
                is EditText -> view.text.isEmpty().also { if (it) view.setText("1") }
                is ViewGroup -> (0 until view.childCount).map { fill(view.getChildAt(it)) }.any { it }
                is TextView -> (view.text.isEmpty() && view.hasOnClickListeners()).also { if (it) pick(view) }
                else -> false
            }
        }
        var passes = 0
        while (fill(root)) check(++passes < 10)
    }

    /** Uploads a picture into [view] as its gallery result does. */
    private fun upload(view: TitleImageVideoLayoutView) {
        val file = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        view.uploadImage(arrayListOf(LocalMedia().apply { path = file.path; realPath = file.path }))
        idleUntil { view.dataList.isNotEmpty() }
        idle()
    }
}
