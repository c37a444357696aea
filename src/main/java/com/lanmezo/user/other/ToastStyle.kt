/*
 * Restyles the library's black toast with a rounded translucent-black background, and reads text
 * size and padding from dimension resources through the given context.
 */
package com.lanmezo.user.other

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import com.hjq.toast.style.BlackToastStyle
import com.lanmezo.user.R

class ToastStyle : BlackToastStyle() {
    override fun getBackgroundDrawable(context: Context): Drawable {
        // A new drawable is built on each call, so toasts share no background state.
        return GradientDrawable().apply {
            setColor(context.getColor(R.color.black70))
            cornerRadius = context.resources.getDimension(R.dimen.dp8)
        }
    }

    override fun getTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.sp_14)
    }

    override fun getHorizontalPadding(context: Context): Int {
        // getDimension returns pixels as a float, and toInt drops the fraction.
        return context.resources.getDimension(R.dimen.sp_32).toInt()
    }

    override fun getVerticalPadding(context: Context): Int {
        return context.resources.getDimension(R.dimen.sp_12).toInt()
    }
}
