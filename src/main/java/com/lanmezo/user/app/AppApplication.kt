/*
 * Sets up the process once at launch: MMKV storage, toasts with a logging interceptor, Timber when
 * logging is on, activity tracking, and EasyHttp over a new OkHttpClient. Every request gets a
 * bearer header built from the saved token. Every HttpData or HttpListData reply that is not a
 * success is turned into a thrown exception carrying the server message, so the request's failure
 * path runs instead of its success path. When such a reply also flags a token failure, toLogin is
 * queued on the main thread to clear the user and return to the login screen.
 */
package com.lanmezo.user.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor
import com.hjq.toast.ToastUtils
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.RequestServer
import com.lanmezo.user.manager.ActivityManager
import com.lanmezo.user.other.AppConfig
import com.lanmezo.user.other.ToastLogInterceptor
import com.lanmezo.user.other.ToastStyle
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.activity.login.LoginActivity
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * 应用入口：初始化存储、吐司、网络请求和 Activity 管理
 */
class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else in onCreate; appContext is lateinit, so reading it before this
        // line throws instead of returning null.
        appContext = this
        MMKV.initialize(this)
        ToastUtils.init(this, ToastStyle())
        ToastUtils.setInterceptor(ToastLogInterceptor())
        // The treeCount check keeps a second DebugTree from being planted if onCreate logic runs
        // again, which would print every log line twice.
        if (AppConfig.isLogEnable && Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        // Registered before any Activity is created, so the list that toLogin later clears through
        // finishAllActivities holds every live screen.
        ActivityManager.getInstance().init(this)
        EasyConfig.with(OkHttpClient())
            .setServer(RequestServer())
            .setLogEnabled(AppConfig.isLogEnable)
            .setInterceptor(object : IRequestInterceptor {
                // 每个请求都带上登录后保存的 Token
                override fun interceptArguments(api: IRequestApi, params: MutableMap<String, Any>, headers: MutableMap<String, String>) {
                    // With no saved token no Authorization header is added at all; otherwise the
                    // value is "Bearer " followed by the token.
                    UserInfo.getToken()?.let { headers["Authorization"] = "Bearer $it" }
                }

                // 服务器返回的业务失败（code 不是 200）交给 onFail，带上服务器的提示语；Token 失效（401）时另回到登录页
                override fun interceptResponse(api: IRequestApi, result: Any): Any {
                    val (message, tokenFailure) = when {
                        // Single and list replies are judged the same way; a successful reply, or
                        // any other result type, is returned untouched by the else branch.
                        result is HttpData<*> && !result.isRequestSucceed -> result.getMessage() to result.isTokenFailure
                        result is HttpListData<*> && !result.isRequestSucceed -> result.getMessage() to result.isTokenFailure
                        else -> return result
                    }
                    // toLogin is posted to the main looper rather than called here, so it runs on
                    // the main thread afterwards while the throw below still happens at once.
                    if (tokenFailure) Handler(Looper.getMainLooper()).post { toLogin() }
                    throw Exception(message)
                }
            })
            .into()
    }

    /**
     * 登录失效：同退出登录，清除用户信息并回到登录页（同时失效的其他请求不再重复）
     */
    private fun toLogin() {
        if (!UserInfo.getLogined()) return
        UserInfo.cleanUserInfo()
        // FLAG_ACTIVITY_NEW_TASK is required because this start comes from the Application
        // context, not from an Activity.
        startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Runs after the start, and any LoginActivity, including the one just launched, is kept;
        // every other tracked screen is finished.
        ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
    }

    companion object {
        lateinit var appContext: Context
    }
}
