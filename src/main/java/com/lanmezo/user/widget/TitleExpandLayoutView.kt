/*
 * Shows a row with an optional checkbox, a title and an arrow icon that reflects an expanded flag.
 * Attributes, when present, set the title, the initial flag, and the checkbox's visibility and
 * state. A click on the row flips the flag, swaps the arrow and reports the change. Checkbox
 * changes are reported as well, and both kinds of event go through one optional listener.
 * setExpand changes the flag and the arrow from code without reporting it.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.hjq.shape.view.ShapeCheckBox
import com.lanmezo.user.R

class TitleExpandLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes)  {
    var mContext :Context = context
    private lateinit var cb: ShapeCheckBox
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var ivExpand: AppCompatImageView
    private var titleText :String = ""
    /**
     * Current expanded state: false shows the bottom arrow and true shows the top arrow.
     */
    private var expand = false
    private var showCheck = false
    private var checkAttr = false

    /**
     * Without attrs the layout is still inflated, using the default values.
     */
    init {
        attrs?.let {
            parseAttribute(context, it)
        }
        initLayout()
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleExpandLayoutView)
        titleText = typedArray.getString(R.styleable.TitleExpandLayoutView_titleText) ?: ""
        expand =  typedArray.getBoolean(R.styleable.TitleExpandLayoutView_expand, false)
        showCheck =  typedArray.getBoolean(R.styleable.TitleExpandLayoutView_showCheck, false)
        checkAttr =  typedArray.getBoolean(R.styleable.TitleExpandLayoutView_check, false)
        typedArray.recycle()
    }

    private fun initLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_title_expand_layout, this, false)
        cb = view.findViewById(R.id.cb)
        tvTitle = view.findViewById(R.id.tvTitle)
        ivExpand = view.findViewById(R.id.ivExpand)
        cb.visibility = if (showCheck) VISIBLE else GONE
        tvTitle.text = titleText
        // Set before the listener is attached, so the initial state from attributes is never
        // reported.
        cb.isChecked = checkAttr

        // Fires for user taps and for setCheck whenever the state actually changes; while no
        // listener is set, the change is ignored.
        cb.setOnCheckedChangeListener { _, isChecked ->
            listener?.onCheckChanged(isChecked)
        }
        // Clicking the whole row toggles the expanded state
        view.setOnClickListener {
            expand = !expand
            ivExpand.setImageResource(
                if (expand) R.mipmap.icon_expand_top else R.mipmap.icon_expand_bottom
            )
            listener?.onExpanded(expand)
        }
        // Draws the arrow for the initial state, since the click handler only redraws it on
        // toggles.
        ivExpand.setImageResource(
            if (expand) R.mipmap.icon_expand_top else R.mipmap.icon_expand_bottom
        )
        addView(view)
    }

    interface Listener{
        fun onCheckChanged(b: Boolean)

        fun onExpanded(b: Boolean)
    }

    private var listener: Listener? = null

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setCheckListener(listener: Listener){
        this.listener = listener
    }

    fun getCheck(): Boolean {
        return cb.isChecked
    }

    fun setCheck(b: Boolean){
        cb.isChecked = b
    }

    var check: Boolean
        /**
         * The JvmName keeps these accessors apart from getCheck and setCheck on the JVM.
         */
        @JvmName("checkValue") get() = getCheck()
        @JvmName("checkValue") set(value) = setCheck(value)

    /**
     * Unlike a row click, this does not call onExpanded, and it also redraws the arrow when the
     * value is unchanged.
     */
    fun setExpand(b: Boolean){
        expand = b
        ivExpand.setImageResource(
            if (expand) R.mipmap.icon_expand_top else R.mipmap.icon_expand_bottom
        )
    }
}
