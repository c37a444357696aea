/*
 * A compound form row: an XML-configured title with a two- or three-choice radio group and up to
 * three optional labelled text inputs, which callers read and validate before submitting.
 * Construction with attributes parses the view's styleable attributes into the label, flag and
 * input-type fields, then inflates the layout and applies them, so every view reference exists
 * only after that path has run. The radio group's change callback keeps type in step with the
 * selection (1, 2, 3, or -1 for none) and forwards it to the listener. Callers then call the check
 * methods, which show a toast and return true on missing input, and read the selected label or the
 * field texts.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R

/**
 * The attribute set is what triggers parsing and inflation; every method that touches the child
 * views relies on the lateinit references that initLayout assigns.
 */
class TitleRadioLayoutView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var mContext: Context = context
    private lateinit var tvTitle: ShapeTextView
    private lateinit var rg: RadioGroup
    private lateinit var rbYes: ShapeRadioButton
    private lateinit var rbNo: ShapeRadioButton
    private lateinit var rbNotKnow: ShapeRadioButton
    private lateinit var llEd1: LinearLayout
    private lateinit var llEd2: LinearLayout
    private lateinit var llEd3: LinearLayout
    private lateinit var tvTitle2: ShapeTextView
    private lateinit var tvTitle3: ShapeTextView
    private lateinit var tvTitle4: ShapeTextView
    private lateinit var tvUnit1: ShapeTextView
    private lateinit var tvUnit2: ShapeTextView
    private lateinit var edText1: ShapeEditText
    private lateinit var edText2: ShapeEditText
    private lateinit var edText3: ShapeEditText


    /**
     * Filled by parseAttribute with a non-null default each, then copied into the child views by
     * initLayout.
     */
    private var titleText: String? = null
    private var yesText: String? = null
    private var noText: String? = null
    private var notKnowText: String? = null
    private var showThirdRadio = false
    private var showLlEd1 = false
    private var showLlEd2 = false
    private var showLlEd3 = false
    private var ed1TvTitleText: String? = null
    private var ed1TvUnitText: String? = null
    private var ed2TvTitleText: String? = null
    private var ed2TvUnitText: String? = null
    private var ed3TvTitleText: String? = null

    interface Listener {
        /**
         * Receives the type value, so 1, 2 or 3 for the three buttons and -1 when the selection is
         * cleared, not the 0-based position that setCheckPos takes.
         */
        fun onCheckChanged(pos: Int)
    }

    private var listener: Listener? = null
    // Callers assign checkPos = n; once the layout exists that selects like setCheckPos(n).
    var checkPos = 0
        set(value) { field = value; if (this::rg.isInitialized) setCheckPos(value) }
    /**
     * Applied to the third input by initLayout; an input type of -1 means the layout's own input
     * type is kept.
     */
    private var ed3Line = 0
    private var ed1Input = 0
    private var ed2Input = 0
    var type = 0
        private set

    /**
     * The JVM name differs so this function does not clash with the property getter of type.
     */
    @JvmName("typeValue")
    fun getType() = type

    init {
        type = -1
        if (attrs != null) {
            parseAttribute(context, attrs)
            initLayout()
        }
        // By now the layout, if any, is built, so these assignments only reset fields; setCheckPos
        // ignores -1, so the selection made from the attributes stays.
        checkPos = -1
        ed3Line = 1
        ed1Input = -1
        ed2Input = -1
    }

    private fun parseAttribute(context: Context, attrs: AttributeSet) {
        // The getters below read by positional index into this styleable array, and array.recycle
        // must come after the last read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleRadioLayoutView)
        titleText = array.getString(16) ?: ""
        yesText = array.getString(12) ?: "是"
        noText = array.getString(14) ?: "否"
        notKnowText = array.getString(13) ?: "不清楚"
        showThirdRadio = array.getBoolean(15, false)
        checkPos = array.getInt(11, -1)
        showLlEd1 = array.getBoolean(8, false)
        showLlEd2 = array.getBoolean(9, false)
        showLlEd3 = array.getBoolean(10, false)
        ed1TvTitleText = array.getString(1) ?: ""
        ed1TvUnitText = array.getString(2) ?: ""
        ed2TvTitleText = array.getString(4) ?: ""
        ed2TvUnitText = array.getString(5) ?: ""
        ed3TvTitleText = array.getString(7) ?: ""
        // A missing line count falls back to one line; missing input types fall back to -1, which
        // initLayout treats as not set.
        ed3Line = array.getInt(6, 1)
        ed1Input = array.getInt(0, -1)
        ed2Input = array.getInt(3, -1)
        array.recycle()
    }


    private fun initLayout() {
        // Inflated with attachToRoot false so the child references can be looked up and filled
        // before the tree is added at the end with addView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_title_radio_layout, this, false) as ViewGroup
        tvTitle = rootView.findViewById(R.id.tvTitle)
        rg = rootView.findViewById(R.id.rg)
        rbYes = rootView.findViewById(R.id.rbYes)
        rbNo = rootView.findViewById(R.id.rbNo)
        rbNotKnow = rootView.findViewById(R.id.rbNotKnow)
        llEd1 = rootView.findViewById(R.id.llEd1)
        llEd2 = rootView.findViewById(R.id.llEd2)
        llEd3 = rootView.findViewById(R.id.llEd3)
        tvTitle2 = rootView.findViewById(R.id.tvTitle2)
        tvTitle3 = rootView.findViewById(R.id.tvTitle3)
        tvTitle4 = rootView.findViewById(R.id.tvTitle4)
        edText1 = rootView.findViewById(R.id.edText1)
        edText2 = rootView.findViewById(R.id.edText2)
        edText3 = rootView.findViewById(R.id.edText3)
        tvUnit1 = rootView.findViewById(R.id.tvUnit1)
        tvUnit2 = rootView.findViewById(R.id.tvUnit2)
        rbNotKnow.visibility = if (showThirdRadio) View.VISIBLE else View.GONE


        tvTitle.text = titleText
        rbYes.text = yesText
        rbNo.text = noText
        rbNotKnow.text = notKnowText

        // This preselection runs before the change listener is attached, so it sets type itself
        // and does not notify the listener.
        when (checkPos) {
            0 -> { rg.check(R.id.rbYes); type = 1 }
            1 -> { rg.check(R.id.rbNo); type = 2 }
            2 -> { rg.check(R.id.rbNotKnow); type = 3 }
        }

        // Every later selection change, whether by tap, setCheckPos or clearCheck, passes through
        // here. For example, tapping the second button gives checkedId R.id.rbNo, so type becomes
        // 2 and the listener is told 2.
        rg.setOnCheckedChangeListener { _, checkedId ->
            type = when (checkedId) {
                R.id.rbYes -> 1
                R.id.rbNo -> 2
                R.id.rbNotKnow -> 3
                else -> -1
            }
            listener?.onCheckChanged(type)
        }

        tvTitle2.text = ed1TvTitleText
        tvUnit1.text = ed1TvUnitText
        // Only an explicit attribute value replaces the input type declared in the layout.
        if (ed1Input != -1) edText1.setInputType(ed1Input)

        tvTitle3.text = ed2TvTitleText
        tvUnit2.text = ed2TvUnitText
        if (ed2Input != -1) edText2.setInputType(ed2Input)

        tvTitle4.text = ed3TvTitleText
        edText3.setLines(ed3Line)

        if (showLlEd1)
            llEd1.visibility = View.VISIBLE
        else
            llEd1.visibility = View.GONE

        if (showLlEd2)
            llEd2.visibility = View.VISIBLE
        else
            llEd2.visibility = View.GONE

        if (showLlEd3)
            llEd3.visibility = View.VISIBLE
        else
            llEd3.visibility = View.GONE

        addView(rootView)

    }

    /**
     * Takes a 0-based position: 0, 1 and 2 map to the three buttons, and any other value,
     * including null, changes nothing. The selection then reaches type and the listener through
     * the change callback, e.g. setCheckPos(1) gives type 2.
     */
    fun setCheckPos(pos: Int?) {
        when (pos) {
            0 -> rg.check(R.id.rbYes)
            1 -> rg.check(R.id.rbNo)
            2 -> rg.check(R.id.rbNotKnow)
        }
    }

    /**
     * Rows are numbered from 1 here. Hiding a row also empties its field, so a later
     * getContentTextN returns "" and getTextNCheckData skips it as not visible.
     */
    fun setShowEdit(b: Boolean, pos: Int) {
        when (pos) {
            1 -> {
                if (b)
                    llEd1.visibility = View.VISIBLE
                else {
                    llEd1.visibility = View.GONE
                    edText1.setText("")
                }
            }
            2 -> {
                if (b)
                    llEd2.visibility = View.VISIBLE
                else {
                    llEd2.visibility = View.GONE
                    edText2.setText("")
                }

            }
            3 -> {
                if (b)
                    llEd3.visibility = View.VISIBLE
                else {
                    llEd3.visibility = View.GONE
                    edText3.setText("")
                }
            }
        }

    }

    fun setCheckListener(listener: Listener) {
        this.listener = listener
    }


    fun editClear() {
        type = -1
        // clearCheck fires the change callback with -1, so the listener is told -1 as well.
        rg.clearCheck()
    }

    /**
     * Only the title and the radio controls change; the three text inputs keep their enabled
     * state.
     */
    fun setViewEnabled(b: Boolean) {
        tvTitle.isEnabled = b
        rg.isEnabled = b
        rbYes.isEnabled = b
        rbNo.isEnabled = b
        rbNotKnow.isEnabled = b
    }

    /**
     * Returns true when validation fails, after showing a toast built from a fixed prompt and the
     * current title text; false means a choice is present.
     */
    fun getContentAndCheckData(): Boolean {
        if (type == -1) {
            ToastUtils.show("请选择" + tvTitle.text)
            return true
        }
        return false
    }

    /**
     * Same true-means-failure contract: a hidden row always passes, and a visible row fails only
     * when its field is empty.
     */
    fun getText1CheckData(): Boolean {
        if (llEd1.visibility == View.VISIBLE) {
            // TextUtils.isEmpty checks only for zero length, so a field holding just spaces
            // passes.
            if (TextUtils.isEmpty(edText1.text.toString())) {
                ToastUtils.show("请输入" + tvTitle2.text)
                return true
            }
        }
        return false
    }

    fun getText2CheckData(): Boolean {
        if (llEd2.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(edText2.text.toString())) {
                ToastUtils.show("请输入" + tvTitle3.text)
                return true
            }
        }
        return false
    }

    fun getText3CheckData(): Boolean {
        if (llEd3.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(edText3.text.toString())) {
                ToastUtils.show("请输入" + tvTitle4.text)
                return true
            }
        }
        return false
    }


    /**
     * Returns whatever the field holds, including the "" left by setShowEdit when the row was
     * hidden.
     */
    fun getContentText1(): String {
        return edText1.text.toString()
    }

    fun getContentText2(): String {
        return edText2.text.toString()
    }

    fun getContentText3(): String {
        return edText3.text.toString()
    }

    fun setContentText1(value: String?) {
        edText1.setText(value)
    }

    fun setContentText2(value: String?) {
        edText2.setText(value)
    }

    fun setContentText3(value: String?) {
        edText3.setText(value)
    }

    // Property forms of the getters above, for callers that read them as properties.
    val content: String @JvmName("contentValue") get() = getContent()
    /**
     * Reading this property runs the full check, so it can show a toast as a side effect.
     */
    val contentAndCheckData: Boolean @JvmName("contentChecked") get() = getContentAndCheckData()
    val text1CheckData: Boolean @JvmName("text1Checked") get() = getText1CheckData()
    val text2CheckData: Boolean @JvmName("text2Checked") get() = getText2CheckData()
    val contentText1: String @JvmName("contentText1Value") get() = getContentText1()
    val contentText2: String @JvmName("contentText2Value") get() = getContentText2()

    /**
     * The !! cannot fail here. type leaves -1 only through the preselection or the radio listener,
     * and both exist only after parsing filled every label. Spaces are stripped, so a label "Not sure"
     * returns "Notsure", and no selection returns "".
     */
    fun getContent(): String {
        return when (type) {
            1 -> yesText!!.toString().replace(" ", "")
            2 -> noText!!.toString().replace(" ", "")
            3 -> notKnowText!!.toString().replace(" ", "")
            else -> {
                ""
            }
        }
    }
}
