package com.lanmezo.user.ui.activity.task

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.google.gson.JsonParser
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.SurveyForms
import com.lanmezo.user.ui.fragment.task.SurveyForms.click
import com.lanmezo.user.ui.fragment.task.SurveyForms.idle
import com.lanmezo.user.widget.TitleEditTextLayoutView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Test support of the task forms beyond SurveyForms: the entry editors a form starts for a result, payload JSON.

/** Grants the permissions the forms ask for, starts the server and logs the demo investigator in. */
fun loggedIn(): StubServer {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION,
        permission.ACCESS_COARSE_LOCATION, permission.CAMERA, permission.RECORD_AUDIO, permission.READ_EXTERNAL_STORAGE)
    return AppTesting.startServer().also { AppTesting.loginAs(it) }
}

/** DoTaskActivity as a task row opens it, with [payload] as the saved JSON. */
fun openWith(taskId: String, type: String?, payload: String?): DoTaskActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), DoTaskActivity::class.java)
        .putExtra("incidentTaskId", taskId).putExtra("incidentId", "2101").putExtra("payload", payload).putExtra("type", type)
    return Robolectric.buildActivity(DoTaskActivity::class.java, intent).setup().get().also { idle() }
}

/** A page's data as the JSON the app sends. */
fun json(data: Any) = JsonParser.parseString(JSON.toJSONString(data))

fun status(server: StubServer, taskId: String): String = SurveyForms.task(server, taskId)["incidentTaskStatusDictData"].asString

/** Clicks [view] and gives a request it may have sent time to reach the server. */
fun clickAndSettle(view: View) {
    click(view)
    Thread.sleep(300)
    idle()
}

/** Taps [opener] on [form] and creates the editor activity the form starts for a result. */
fun editor(form: Activity, opener: View): Pair<Intent, Activity> {
    click(opener)
    val intent = shadowOf(form).nextStartedActivity
    @Suppress("UNCHECKED_CAST") val type = Class.forName(intent.component!!.className) as Class<Activity>
    return intent to Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** Types [text] into every text field of [editor] and picks both of its dates. */
fun fillEditor(editor: Activity, text: String) {
    SurveyForms.all(editor.window.decorView).filterIsInstance<TitleEditTextLayoutView>().forEach { it.content = text }
    SurveyForms.pick(editor.findViewById(R.id.tvStartTime))
    SurveyForms.pick(editor.findViewById(R.id.tvEndTime))
}

/** Hands the result of the finished [editor] back to [form], as the system does. */
fun returnResult(form: Activity, intent: Intent, editor: Activity) {
    check(editor.isFinishing) { "editor still open" }
    shadowOf(form).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    idle()
}

/** Adds an entry through the editor that [add] opens, every field [text]. */
fun addEntry(form: Activity, add: View, text: String = "1") {
    val (intent, editor) = editor(form, add)
    fillEditor(editor, text)
    click(editor.findViewById(R.id.btnCommit))
    returnResult(form, intent, editor)
}
