/*
 * A labelled row widget built from XML attributes: it inflates a layout holding a required marker,
 * a title, a clickable content text and a right icon, fills them from styled attributes, and lets
 * callers read, set and check the content text. Attribute parsing must finish before the layout is
 * inflated, because the views take their values from the parsed fields. Clicks on the content text
 * are forwarded to an optional listener registered through setListener.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.hjq.toast.ToastUtils
import com.lanmezo.user.R

class TitleTextViewLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    var mContext: Context? = context
    private lateinit var tvRequired: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvContent: AppCompatTextView
    private lateinit var ivRight: ImageView
    private var showRequired = false
    private lateinit var titleText: String
    private lateinit var edHint: String
    private lateinit var edText: String
    private var showRight = false
    private var edLine = 0
    private var listener: OnClickListener? = null

    /**
     * This block runs before the second init block, so the views receive the parsed values and the
     * defaults assigned below only change the fields afterwards. The layout is built only when
     * attrs is non-null.
     */
    init {
        if (attrs != null) {
            parseAttribute(getContext(), attrs)
            initLayout()
        }
    }

    init {
        titleText = ""
        edHint = ""
        edText = ""
        edLine = 1
    }

    /**
     * Attributes are read by styleable index; a missing hint falls back to the default string
     * below, and a missing line count falls back to 1.
     */
    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleTextViewLayoutView)
        showRequired = typedArray.getBoolean(3, false)
        titleText = typedArray.getString(5) ?: ""
        edHint = typedArray.getString(0) ?: "请选择"
        edText = typedArray.getString(2) ?: ""
        edLine = typedArray.getInt(1, 1)
        showRight = typedArray.getBoolean(4, false)
        typedArray.recycle()
    }

    private fun initLayout() {
        // The layout is inflated without attaching so that the root is added exactly once, after
        // its children are configured.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_title_text_layout, this, false) as ViewGroup

        tvRequired = view.findViewById(R.id.tv)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvContent = view.findViewById(R.id.tvText)
        ivRight = view.findViewById(R.id.ivRight)

        if (showRequired) tvRequired.visibility = VISIBLE else tvRequired.visibility = GONE
        if (showRight) ivRight.visibility = VISIBLE
        tvTitle.text = titleText
        tvContent.hint = edHint
        tvContent.text = edText
        tvContent.setLines(edLine)
        // Clicks before setListener is called reach no listener and are ignored.
        tvContent.setOnClickListener {
            if (listener != null) {
                listener!!.onClick(it)
            }
        }
        addView(view)
    }

    fun getContent(): String {
        return tvContent.text.toString()
    }

    fun setContent(content: String?) {
        tvContent.text = content
    }

    // Read through a Java call, so the type is a platform String: callers both assign nullable
    // values and read it as non-null, as they would with a Java widget.
    var content
        /**
         * JvmName keeps these accessors from clashing with getContent and setContent on the JVM.
         */
        @JvmName("contentValue") get() = java.util.Objects.toString(getContent())
        @JvmName("contentValue") set(value) { setContent(value) }

    /**
     * The rename keeps this function from clashing with the JVM getter generated for
     * contentAndCheckData.
     */
    @JvmName("checkContent")
    fun getContentAndCheckData() = contentAndCheckData

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * Returns true when the content is empty, after showing a toast prompt built from the title.
     * For example, with a title "Phone" and empty content, the prompt ends in "Phone" and the
     * result is true.
     */
    val contentAndCheckData: Boolean
        get() {
            val isEmpty: Boolean
            if (getContent().isEmpty()) {
                isEmpty = true
                ToastUtils.show("请输入${tvTitle.text}")
            } else {
                isEmpty = false
            }
            return isEmpty
        }

    fun interface OnClickListener {
        fun onClick(v: View)
    }
}
