package com.lanmezo.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.http.api.GetUserInfoApi
import com.lanmezo.user.http.api.LoginApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.other.AppConfig
import com.lanmezo.user.other.UserInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the replacement server in-process, and waiting on the main looper for replies.
 */
object AppTesting {

    /** Starts the replacement server on a free port and points the app at it. */
    fun startServer(): StubServer {
        val server = StubServer.start(0)
        System.setProperty(AppConfig.HOST_URL_PROPERTY, server.baseUrl())
        return server
    }

    /**
     * Lets the app's calls still under way end and their replies reach the screens before [server]
     * stops, so that none lands in the next test.
     */
    fun stop(server: StubServer) {
        val calls = EasyConfig.getInstance().client.dispatcher
        idleUntil { calls.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Logs [phone] in with an SMS code straight over HTTP and stores what the login screen and the
     * home screen store (token, flag, roles, user, application), for tests of later screens.
     */
    fun loginAs(server: StubServer, phone: String = DEMO_PHONE) {
        val client = OkHttpClient()
        val gson = Gson()
        fun call(request: Request.Builder): String =
            client.newCall(request.build()).execute().use { it.body!!.string() }
        val base = server.baseUrl()
        call(Request.Builder().url(base + "resource/sms/code?phonenumber=" + phone))
        val body = gson.toJson(mapOf("phonenumber" to phone, "smsCode" to server.lastCode(phone), "grantType" to "sms"))
        val login = gson.fromJson<HttpData<LoginApi.Bean>>(
            call(Request.Builder().url(base + "auth/login").post(body.toRequestBody("application/json".toMediaType()))),
            object : com.google.gson.reflect.TypeToken<HttpData<LoginApi.Bean>>() {}.type
        ).data!!
        UserInfo.setToken(login.access_token)
        UserInfo.setLogined(true)
        UserInfo.setClaimsmanByRoles(login.userInfoVo.roles)
        val info = gson.fromJson<HttpData<GetUserInfoApi.GetUserInfo>>(
            call(Request.Builder().url(base + "case/surveyApply/getSurveyInfo").header("Authorization", login.access_token)),
            object : com.google.gson.reflect.TypeToken<HttpData<GetUserInfoApi.GetUserInfo>>() {}.type
        ).data!!
        UserInfo.setUser(info.sysUserVo)
        UserInfo.setSurveyApplyInfo(info.surveyApply)
    }

    const val DEMO_PHONE = "13800000001"

    /** Runs the main looper until [done] holds (replies arrive from OkHttp's threads). */
    fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        return when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
