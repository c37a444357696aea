/*
 * Logs the source of each toast: with logging on, it writes the file, line and text of the first
 * caller frame outside the toast code to Timber.
 */
package com.lanmezo.user.other

import com.hjq.toast.ToastUtils
import com.hjq.toast.config.IToastInterceptor
import com.lanmezo.user.action.ToastAction

import timber.log.Timber

class ToastLogInterceptor : IToastInterceptor {
    override fun intercept(text: CharSequence): Boolean {
        if (AppConfig.isLogEnable) {
            val throwable = Throwable()
            // Index 2 skips this method's own frame and its direct caller.
            for (index in 2 until throwable.stackTrace.size) {

                val lineNumber = throwable.stackTrace[index].lineNumber
                val className = throwable.stackTrace[index].className
                // Frames without line data are skipped, and only the first frame that passes all
                // checks is logged.
                if (lineNumber <= 0) continue
                if (className.startsWith(ToastUtils::class.java.name)) continue
                if (className.startsWith(ToastAction::class.java.name)) continue
                Timber.tag("ToastUtils")
                    .i("(%s:%s) %s", throwable.stackTrace[index].fileName, lineNumber, text.toString())
                break
            }
            return false
        }
        return false
    }
}
