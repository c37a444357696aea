/*
 * Builds a titled single-line input row from XML attributes. The constructor reads the styled
 * attributes into fields, inflates a child layout holding a required marker, a title and a shaped
 * edit text, and applies those fields to it. After that, callers read or replace the text, enable
 * or disable the row, and run a check that returns true and prompts for input when the field is
 * empty. The child views are lateinit and are set only when attributes are supplied, so every
 * method needs the view to be created with an AttributeSet.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R

class TitleEditTextLayoutView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    var mContext :Context = context
    private lateinit var tvRequired:AppCompatTextView
    private lateinit var tvTitle: ShapeTextView
    private lateinit var edContent: ShapeEditText
    private var showRequired =false
    private var edLine = 0
    private lateinit var edHint :String
    private var edInput: Int = 0
    private lateinit var titleText :String
    private lateinit var edText :String
    private var imeOptions = 0
    private var maxLength = 0

    init {
        // When attrs is null nothing is inflated and the lateinit views stay unset, so any later
        // call that touches them would throw.
        attrs?.let {
            parseAttribute(context, it)
            initLayout()
        }
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleEditTextLayoutView)
        showRequired =  typedArray.getBoolean(R.styleable.TitleEditTextLayoutView_showRequired, false)
        titleText = typedArray.getString(R.styleable.TitleEditTextLayoutView_titleText) ?: ""
        edHint = typedArray.getString(R.styleable.TitleEditTextLayoutView_edHint) ?: ""
        edText = typedArray.getString(R.styleable.TitleEditTextLayoutView_edText) ?: ""
        // A value of -1 in edLine, edInput and maxLength marks an attribute left out, and
        // initLayout then leaves that property of the edit text as it is.
        edLine = typedArray.getInt(R.styleable.TitleEditTextLayoutView_edLine, -1)
        edInput = typedArray.getInt(R.styleable.TitleEditTextLayoutView_edInput, -1)
        // Without the attribute, the keyboard action defaults to next, which moves focus on to the
        // following field.
        imeOptions = typedArray.getInt(R.styleable.TitleEditTextLayoutView_imeOptions, EditorInfo.IME_ACTION_NEXT)
        maxLength = typedArray.getInt(R.styleable.TitleEditTextLayoutView_maxLength, -1)
        // Recycled once all values are copied into fields; the TypedArray must not be read after
        // this.
        typedArray.recycle()
    }

    private fun initLayout() {
        // Inflated with attachToRoot false and added at the end by addView, so this layout becomes
        // the parent of the inflated row.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_title_edit_layout, this, false)
        tvRequired = view.findViewById(R.id.tv)
        tvTitle = view.findViewById(R.id.tvTitle)
        edContent = view.findViewById(R.id.edText)

        tvRequired.visibility = if (showRequired) VISIBLE else GONE
        if (edLine != -1){
            edContent.setLines(edLine)
        }
        tvTitle.text = titleText
        if (edHint.isNotEmpty()) {
            edContent.hint = edHint
        }
        if (edText.isNotEmpty()) {
            edContent.setText(edText)
        }
        if (maxLength != -1) {
            // Assigning the array replaces any filters the edit text already had, so only the
            // length limit remains; with maxLength 11, a twelfth character is rejected.
            edContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        if (edInput != -1) {
            edContent.inputType = edInput
        }
        edContent.imeOptions = imeOptions
        addView(view)

    }

    fun editClear(){
        edContent.setText("")

    }

    fun getContent() = edContent.text.toString()

    /**
     * Null becomes an empty string, so passing null clears the field.
     */
    fun setContent(content: String?) = edContent.setText(content ?: "")

    // Read through a Java call, so the type is a platform String: callers both assign nullable
    // values and read it as non-null, as they would with a Java widget.
    var content
        /**
         * The JvmName keeps these accessors apart from getContent and setContent, which would
         * otherwise have the same JVM signatures.
         */
        @JvmName("contentValue") get() = java.util.Objects.toString(getContent())
        @JvmName("contentValue") set(value) { setContent(value) }

    val contentAndCheckData: Boolean
        /**
         * Named contentChecked so it does not clash with the getContentAndCheckData method on the
         * JVM; reading it shows the prompt too.
         */
        @JvmName("contentChecked") get() = getContentAndCheckData()

    fun setViewEnabled(enable: Boolean){
        // The title is disabled along with the edit text so the whole row looks inactive.
        tvTitle.isEnabled = enable
        edContent.isEnabled = enable
    }

    // Returns true (and prompts the user) when the input is empty
    fun getContentAndCheckData(): Boolean{
        if (getContent().isNotEmpty()){
            return false
        }else{
            // The toast text is a fixed prefix followed by the current title, so the prompt names
            // the field being asked for.
            ToastUtils.show("请输入${tvTitle.text}")
            // Only the keyboard is requested; focus is not moved to the edit text here.
            showKeyboard(edContent)
            return true
        }
    }


    fun showKeyboard(view: View?) {
        if (view == null) {
            return
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
        // If the service is not an InputMethodManager, the call does nothing.
        if (imm is InputMethodManager) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        }
    }
}
