package com.lanmezo.user.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 倒计时：从 total 秒开始，每秒在主线程回调一次剩余秒数（total、total-1 … 0），到 0 后回调 onFinish。
 * onStart runs at once. The countdown stops without onFinish when the owner is destroyed; a total
 * below 0 finishes at once.
 */
fun countDown(
    owner: LifecycleOwner,
    total: Int,
    onStart: () -> Unit,
    onTick: (String) -> Unit,
    onFinish: () -> Unit
) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val handler = Handler(Looper.getMainLooper())
    var remaining = total
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
    }
    val tick = object : Runnable {
        override fun run() {
            if (remaining < 0) {
                owner.lifecycle.removeObserver(observer)
                onFinish()
                return
            }
            onTick(remaining.toString())
            if (remaining-- == 0) run() else handler.postDelayed(this, 1000)
        }
    }
    owner.lifecycle.addObserver(observer)
    onStart()
    handler.post(tick)
}
