package com.lanmezo.user.ui.fragment.task.nonCar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.R
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Test support of the nonCar survey forms: the task on the server, DoTaskActivity as a task row opens it, form filling. */
object NonCarForms {

    /** Calls the server as the logged-in user; returns the reply. */
    private fun call(server: StubServer, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + UserInfo.getToken())
        if (body != null) request.post(body.toRequestBody("application/json".toMediaType()))
        val reply = OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        check(reply["code"].asInt == 200) { reply.toString() }
        return reply
    }

    fun grab(server: StubServer, taskId: String) = call(server, "case/incidentTask/grabOrder", "{\"incidentTaskId\":\"$taskId\"}")

    /** The task as the server now holds it (status, payload). */
    fun task(server: StubServer, taskId: String): JsonObject = call(server, "case/incidentTask/$taskId")["data"].asJsonObject

    /** DoTaskActivity with the extras CaseTaskFragment puts for the task's row ([payload]: the stored one). */
    fun open(server: StubServer, taskId: String, payload: String? = null): DoTaskActivity {
        val task = task(server, taskId)
        val intent = Intent(RuntimeEnvironment.getApplication(), DoTaskActivity::class.java)
            .putExtra("incidentTaskId", task["incidentTaskId"].asString)
            .putExtra("incidentId", task["incidentId"].asString)
            .putExtra("payload", payload ?: task["payload"].takeUnless { it.isJsonNull }?.asString)
            .putExtra("type", task["incidentTaskTypeDictData"].asString)
        return Robolectric.buildActivity(DoTaskActivity::class.java, intent).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Clicks, then lets the clock pass so a later click on the same view is not dropped. */
    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun page(activity: DoTaskActivity, n: Int): View =
        (activity.findViewById<ViewPager>(R.id.vp_list).adapter as com.lanmezo.base.FragmentPagerAdapter<*>).getItem(n).requireView()

    /** Clicks save or submit and waits for the server's reply to close the screen. */
    fun send(activity: DoTaskActivity, button: Int) {
        click(activity.findViewById(button))
        idleUntil { activity.isFinishing }
    }

    /** Clicks the choice labelled [label] among the radio buttons under [group]. */
    fun choose(group: View, label: String) =
        click(all(group).filterIsInstance<RadioButton>().single { it.text == label })

    /** The stored payload of the task, parsed. */
    fun payload(server: StubServer, taskId: String): JsonObject = JsonParser.parseString(task(server, taskId)["payload"].asString).asJsonObject

    /** Opens the picker of [view], turns it to [label] and confirms. */
    fun pick(view: TitleTextViewLayoutView, label: String? = null) {
        click(view.findViewById(R.id.tvText))
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        val picker = all(root).filterIsInstance<NumberPicker>().first()
        if (label != null) picker.value = picker.displayedValues.indexOf(label).also { check(it >= 0) { label } }
        click(all(root).filterIsInstance<TextView>().first { it.text == "确定" })
    }

    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * Answers every shown question of [root] the way a hurried user would: the first choice of each
     * radio group, every box ticked, every closed section opened, the first entry of each picker, "1" in each
     * text field; again while new questions appear.
     */
    fun fillAll(root: View) {
        fun fill(view: View): Boolean {
            if (view.visibility != View.VISIBLE) return false
            return when (view) {
                is TitleTextViewLayoutView -> view.content.isEmpty().also { if (it) pick(view) }
                is TitleExpandLayoutView -> (view.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(view) + 1) }
                    .let { it != null && it.visibility == View.GONE }.also { if (it) click(view.getChildAt(0)) }
                is RadioGroup -> (view.checkedRadioButtonId == -1)
                    .also { if (it) click(all(view).first { b -> b is RadioButton && b.visibility == View.VISIBLE }) }
                is EditText -> view.text.isEmpty().also { if (it) view.setText("1") }
                is CompoundButton -> (!view.isChecked).also { if (it) click(view) }
                is ViewGroup -> (0 until view.childCount).map { fill(view.getChildAt(it)) }.any { it }
                else -> false
            }
        }
        var passes = 0
        while (fill(root)) check(++passes < 10)
    }
}
