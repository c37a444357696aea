/*
 * Animates a view's background between two colour resources. Both resources are resolved to ARGB
 * ints through the activity, and ArgbEvaluator blends each channel by the animation fraction.
 * Every frame writes the blended colour as the background.
 */
package com.lanmezo.user.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object UIUtile {

    /**
     * 视图背景色从 fromColor 渐变到 toColor（颜色资源），历时 duration 毫秒
     */
    fun startAnimationColor(activity: Activity, view: View, @ColorRes fromColor: Int, @ColorRes toColor: Int, duration: Int) {
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(activity, fromColor),
            ContextCompat.getColor(activity, toColor)
        ).apply {
            // ValueAnimator takes a Long, so 300 gives a 300 ms fade.
            this.duration = duration.toLong()
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            start()
        }
    }
}
