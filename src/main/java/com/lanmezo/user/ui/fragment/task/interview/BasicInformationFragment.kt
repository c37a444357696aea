/*
 * Collects an insured person's basic details on an interview task page: text fields plus sex,
 * relation, type and take-medicine answers. setData stores the model, and initView wires the
 * listeners and then restores the stored answers into the views. checkData validates the widgets
 * in screen order, and getData packs the current answers into a map. Radio listeners copy
 * selections into the sex, type and relation fields, which getData reads instead of the views, and
 * the type and take-medicine radios also show, hide and clear the medicine widgets.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanBasicModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class BasicInformationFragment : TaskBaseAppFragment<AppActivity>(){

    companion object {
        /**
         * Takes no arguments; the attached bundle stays empty.
         */
        fun newInstance(): BasicInformationFragment {
            val fragment = BasicInformationFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val trType by lazy { findViewById<TitleRadioLayoutView?>(R.id.trType) }
    private val trSex by lazy { findViewById<TitleRadioLayoutView?>(R.id.trSex) }
    private val rgRelation by lazy { findViewById<RadioGroup?>(R.id.rgRelation) }
    private val trTakeMedicine by lazy { findViewById<TitleRadioLayoutView?>(R.id.trTakeMedicine) }
    private val llTakeMedicineName by lazy { findViewById<TitleEditTextLayoutView?>(R.id.llTakeMedicineName) }
    private val sc by lazy { findViewById<NestedScrollView?>(R.id.sc) }
    private val llName by lazy { findViewById<TitleEditTextLayoutView?>(R.id.llName) }
    private val llMobile by lazy { findViewById<TitleEditTextLayoutView?>(R.id.llMobile) }
    private val llIDCard by lazy { findViewById<TitleEditTextLayoutView?>(R.id.llIDCard) }
    private val llAge by lazy { findViewById<TitleEditTextLayoutView?>(R.id.llAge) }
    /**
     * Set only by setData; while it is null, initView restores nothing and the views keep their
     * layout defaults.
     */
    private var basicBean: PayloadBeanBasicModel? = null
    private var relation = ""
    /**
     * Holds the raw position passed to the type listener, -1 until a choice is made, and getData
     * sends it unchanged.
     */
    var type = -1
    private var sex = -1

    override fun getLayoutId() = R.layout.fragment_basic_information

    override fun initView() {
        // Registered before the restore below, so RadioGroup.check on a stored relation fires this
        // listener and fills relation as well; ids not listed leave relation unchanged.
        rgRelation?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbColleague -> relation = "同事"
                R.id.rbFriend -> relation = "朋友"
                R.id.rbKinsfolk -> relation = "亲属"
                R.id.rbOther -> relation = "其他"
                R.id.rbSelf -> relation = "本人"
            }
        }
        trSex?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                this@BasicInformationFragment.sex = pos
            }
        })
        trType?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                this@BasicInformationFragment.type = pos
                when (pos) {
                    // Hiding also clears both medicine widgets so getData does not send answers
                    // left from an earlier choice.
                    1 -> {
                        llTakeMedicineName?.visibility = View.GONE
                        trTakeMedicine?.visibility = View.GONE
                        llTakeMedicineName?.editClear()
                        trTakeMedicine?.editClear()
                    }
                    2 -> {
                        trTakeMedicine?.visibility = View.VISIBLE
                        // Posted so fullScroll runs after the newly shown view has been laid out;
                        // an immediate scroll could stop short of it.
                        sc?.post { sc?.fullScroll(View.FOCUS_DOWN) }
                    }
                }
            }
        })
        trTakeMedicine?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        llTakeMedicineName?.visibility = View.VISIBLE
                        sc?.post {
                            sc?.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                    2 -> {
                        llTakeMedicineName?.editClear()
                        llTakeMedicineName?.visibility = View.GONE
                    }
                }
            }
        })
        // Stored sex 1 maps to position 0 and 2 to position 1; any other value leaves the radio
        // unselected.
        if (basicBean?.sex != null) when (basicBean?.sex) {
            1 -> trSex?.setCheckPos(0)
            2 -> trSex?.setCheckPos(1)
        }
        // Matching is by exact string; an unknown relation checks no button, relation stays empty,
        // and checkData will then demand a choice.
        if (basicBean?.insuredPersonRelation != null) basicBean?.insuredPersonRelation?.apply {
            when(this) {
                "本人" -> rgRelation?.check(R.id.rbSelf)
                "亲属" -> rgRelation?.check(R.id.rbKinsfolk)
                "同事" -> rgRelation?.check(R.id.rbColleague)
                "朋友" -> rgRelation?.check(R.id.rbFriend)
                "其他" -> rgRelation?.check(R.id.rbOther)
            }
        }
        // A stored 1 selects position 0 and 2 position 1; -1 (not chosen) leaves both unselected.
        if (basicBean?.dangerTypeDictData != null) basicBean?.dangerTypeDictData?.let { b ->
            if (b == 1) trType?.setCheckPos(0) else if (b == 2) trType?.setCheckPos(1)
        }
        if (basicBean?.takeMedicine != null) basicBean?.takeMedicine?.apply {
            when(this) {
                "有" -> trTakeMedicine?.setCheckPos(0)
                "无" -> trTakeMedicine?.setCheckPos(1)
            }
        }
        // setContent receives null when the model or the field is missing.
        llName?.setContent(basicBean?.name)
        llMobile?.setContent(basicBean?.phoneNumber)
        llIDCard?.setContent(basicBean?.identityCode)
        llAge?.setContent(basicBean?.age)
        llTakeMedicineName?.setContent(basicBean?.medicineMessage)
    }

    override fun setData(bean: PayloadBean) {
        basicBean = bean.basic
    }

    /**
     * A true from getContentAndCheckData marks that widget as failing, and the chain returns false
     * at the first failing widget, in screen order. The last two checks are conditional: the
     * take-medicine radio is required only while trType's content equals the literal tested here,
     * and the medicine name only while the take-medicine content equals its literal. Each !!
     * throws if the view is absent from the layout.
     */
    override fun checkData() = if (llName?.getContentAndCheckData()!!) false
    else if (llMobile?.getContentAndCheckData()!!) false
    else if (llIDCard?.getContentAndCheckData()!!) false
    else if (llAge?.getContentAndCheckData()!!) false
    else if (trSex?.getContentAndCheckData()!!) false
    else if (relation == "") {
        ToastUtils.show("请选择与出险人关系")
        false
    } else if (trType?.getContentAndCheckData()!!) false
    else !(trType?.getContent()=="疾病" && trTakeMedicine?.getContentAndCheckData()!!) &&
            !(trTakeMedicine?.getContent()=="有" && llTakeMedicineName?.getContentAndCheckData()!!)

    /**
     * Reads the text widgets directly but sex, relation and type from the fields the listeners
     * set, so an untouched radio sends -1 or an empty relation. takeMedicine and medicineMessage
     * are sent even while hidden.
     */
    override fun getData() = HashMap<String, Any?>().apply {
        this["name"] = llName!!.getContent()
        this["phoneNumber"] = llMobile!!.getContent()
        this["identityCode"] = llIDCard!!.getContent()
        this["age"] = llAge?.getContent()!!
        this["sex"] = sex
        this["insuredPersonRelation"] = relation
        this["dangerTypeDictData"] = type
        this["takeMedicine"] = trTakeMedicine?.getContent()!!
        this["medicineMessage"] = llTakeMedicineName!!.getContent()
    }

    /**
     * Nothing to load here; the data arrives through setData and is applied in initView.
     */
    override fun initData() {
    }
}
