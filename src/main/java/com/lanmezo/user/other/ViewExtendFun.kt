/*
 * Extension helpers for Android views: visibility toggles, layout inflation, Glide image loading
 * with optional circle or rounded-corner transforms and placeholder or error drawables, debounced
 * clicks, integer steps on TextView text, and one coloured text span. click and isClick share one
 * global record in ViewConstant (clickTime, clickId), so a click accepted by either one blocks a
 * quick repeat on a view with the same id through the other. Each image loader builds its own
 * RequestOptions and passes it to Glide, which is bound to the ImageView.
 */
package com.lanmezo.user.other

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanmezo.user.R

import java.io.File

/**
 * Only VISIBLE reads as shown, so an INVISIBLE view reads as false; setting false uses GONE, so
 * the view also gives up its layout space.
 */
var View.isShow: Boolean
    get() {
        return this.visibility == View.VISIBLE
    }
    set(value) {
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * attachToRoot is false, so the parent only supplies layout params and the caller must add the
 * returned view itself.
 */
fun ViewGroup.inflate(@LayoutRes id: Int): View = LayoutInflater.from(this.context).inflate(id, this, false)


fun ImageView.loadUrlFile(file: File, isCircle: Boolean) {
    var options = RequestOptions().dontTransform()
    if (isCircle) options.transform(GlideCircleTransform())
    Glide.with(this).load(file).apply(options).into(this)
}

fun ImageView.loadUrlRound(url: String, round: Int) {
    var options = RequestOptions().transform(RoundedCorners(round))
    Glide.with(this).load(url).apply(options.placeholder(R.mipmap.default_heng)
        .error(R.mipmap.default_heng)).into(this)
}

fun ImageView.loadUrlRoundDefault(url: String, round: Int,errorId:Int,placeholderId:Int) {
    var options = RequestOptions().transform(RoundedCorners(round))
    // A resource id of 0 means none, so that option is left unset.
    if (errorId != 0)options.error(errorId)
    if (placeholderId != 0)  options.placeholder(placeholderId)
    Glide.with(this).load(url).apply(options).into(this)
}

fun ImageView.loadUrl(url: String, isCircle: Boolean, errorId:Int,placeholderId:Int) {
    var options = RequestOptions().dontTransform()
    if (isCircle) options.transform(GlideCircleTransform())
    if (errorId != 0)options.error(errorId)
    if (placeholderId != 0)  options.placeholder(placeholderId)

    Glide.with(this).load(url).apply(options).into(this)
}

fun ImageView.loadHeanUrl(url: String, isCircle: Boolean, errorId:Int,placeholderId:Int) {
    var options = RequestOptions().dontTransform()
    if (isCircle) options.transform(GlideCircleTransform())
    if (errorId != 0)options.error(errorId)
    if (placeholderId != 0) options.placeholder(placeholderId)
    Glide.with(this).load(url).apply(options).into(this)
}


/**
 * A click is dropped only when it has the same id as the last accepted click and comes within time
 * ms of it; with time 500, clicks at 1000 and 1600 run but one at 1300 is dropped.
 */
fun View.click(time: Int = ViewConstant.VIEW_CLICK_INTERVAL_TIME, click: (View) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(p0: View) {
            val lastClickTime = ViewConstant.clickTime
            val now = System.currentTimeMillis()
            // A dropped click does not update clickTime, so the window always counts from the last
            // accepted click.
            if (ViewConstant.clickId == this@click.id && (now - lastClickTime) <= time) return
            ViewConstant.clickTime = now
            ViewConstant.clickId = this@click.id
            click(this@click)
        }
    })
}

/**
 * Applies the same rule as click with the default interval; true means handle the click, and the
 * click is recorded.
 */
fun isClick(v: View): Boolean {
    val lastClickTime = ViewConstant.clickTime
    val now = System.currentTimeMillis()
    if (ViewConstant.clickId == v.id && now - lastClickTime <= ViewConstant.VIEW_CLICK_INTERVAL_TIME) return false
    ViewConstant.clickTime = now
    ViewConstant.clickId = v.id
    return true
}

fun TextView.textPlusPlus() {
    // The text must parse as an Int, or toInt throws NumberFormatException; "5" becomes "6".
    this.text = "${this.text.toString().toInt() + 1}"
}
fun TextView.textReduceReduce() {
    this.text = "${this.text.toString().toInt() - 1}"
}

fun TextView.textisEmpety() = TextUtils.isEmpty(this.text.toString())

fun View.visible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Unlike visible(), false gives INVISIBLE, so the view keeps its space in the layout.
 */
fun View.invisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * init runs before lp is assigned, so it can still change lp; the view is returned so calls can be
 * chained.
 */
fun View.setLp( lp: ViewGroup.LayoutParams,  init: ((View, ViewGroup.LayoutParams) -> Unit)? = null): View {
    if (init != null)  init(this, lp)
    this.layoutParams = lp
    return this
}

fun TextView.updateTextColor(context: Context, start: Int, end: Int, textSt: String, color: Int) {
    val builder = SpannableStringBuilder(textSt)
    // colors the characters from start (inclusive) to end (exclusive)
    val span = ForegroundColorSpan(ContextCompat.getColor(context, color))
    // color is a resource id resolved through ContextCompat; an end past textSt's length makes
    // setSpan throw.
    builder.setSpan(span, start, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = builder
}


fun ImageView.loadUrl(url: String) {
    var options = RequestOptions().dontTransform()
    Glide.with(this).load(url).apply(options).into(this)
}
fun ImageView.loadUrlDefult(url: String) {
    var options = RequestOptions().dontTransform()
    options.error(R.mipmap.default_heng)
    options.placeholder(R.mipmap.default_heng)
    Glide.with(this).load(url).apply(options).into(this)
}
fun ImageView.loadEcodeUrlDefult(url: String) {
    var options = RequestOptions().dontTransform()
    options.error(R.mipmap.default_heng)
    options.placeholder(R.mipmap.default_heng)
    Glide.with(this).load(url).apply(options).into(this)
}
/**
 * Loads a circle-cropped image with default_head as both placeholder and error image.
 */
fun ImageView.loadUrlHeadDefult(url: String) {
    var options = RequestOptions().dontTransform()
    options.transform(GlideCircleTransform())
    options.error(R.mipmap.default_head)
    options.placeholder(R.mipmap.default_head)
    Glide.with(this).load(url).apply(options).into(this)
}

/**
 * Uses default_shu as both placeholder and error image, with no transform.
 */
fun ImageView.loadUrl169(url: String) {
    var options = RequestOptions().dontTransform()
    options.error(R.mipmap.default_shu)
    options.placeholder(R.mipmap.default_shu)
    Glide.with(this).load(url).apply(options).into(this)
}
