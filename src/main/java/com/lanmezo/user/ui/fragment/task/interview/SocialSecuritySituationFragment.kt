/*
 * Collects the medical insurance step of an interview: whether the person has insurance, its type,
 * the employer, and whether there is a reimbursement record with details. The prefill in initView
 * uses whatever model setData stored before it runs. The three radio listeners track the answers
 * in plain fields and hide and clear the dependent inputs whenever a "no" option is picked.
 * checkData validates only the branch that is visible, and getData builds a map whose keys nest
 * the same way.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanSecurityModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class SocialSecuritySituationFragment : TaskBaseAppFragment<AppActivity>() {
    companion object {
        /**
         * Attaches an empty argument bundle, so all starting values come through setData and not
         * through arguments.
         */
        fun newInstance(): SocialSecuritySituationFragment {
            val fragment = SocialSecuritySituationFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Views are looked up lazily on first use and typed as nullable, so each access goes through
     * ?. or !!.
     */
    private val llUnit: TitleEditTextLayoutView? by lazy { findViewById<TitleEditTextLayoutView>(R.id.llUnit) }
    private val llReimbursementContent: TitleEditTextLayoutView? by lazy { findViewById<TitleEditTextLayoutView>(R.id.llReimbursementContent) }
    private val trHasMedicalInsurance: TitleRadioLayoutView? by lazy { findViewById<TitleRadioLayoutView>(R.id.trHasMedicalInsurance) }
    private val trNature: TitleRadioLayoutView? by lazy { findViewById<TitleRadioLayoutView>(R.id.trNature) }
    private val trReimbursementRecord: TitleRadioLayoutView? by lazy { findViewById<TitleRadioLayoutView>(R.id.trReimbursementRecord) }


    /**
     * A null value means no choice has been made yet, which getData uses to leave out every key.
     */
    private var hasMedicalInsurance: Boolean? = null
    /**
     * Holds the raw position reported by the type radio; -1 stands for no selection and is
     * restored when insurance is answered no.
     */
    private var nature: Int = -1
    private var reimbursementRecord: Boolean? = null
    private var securityModel: PayloadBeanSecurityModel? = null

    override fun initView() {
        trHasMedicalInsurance?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {//有
                        hasMedicalInsurance = true
                        trNature?.visibility = View.VISIBLE
                        llUnit?.visibility = View.VISIBLE
                        trReimbursementRecord?.visibility = View.VISIBLE

                    }
                    // Answering no resets the dependent state and clears the hidden inputs, so
                    // stale values from an earlier yes are not validated or sent.
                    2 -> {//没有
                        hasMedicalInsurance = false
                        nature = -1
                        reimbursementRecord = null
                        trNature?.visibility = View.GONE
                        trNature?.editClear()
                        llUnit?.visibility = View.GONE
                        llUnit?.editClear()
                        trReimbursementRecord?.visibility = View.GONE
                        trReimbursementRecord?.editClear()
                        llReimbursementContent?.visibility = View.GONE
                        llReimbursementContent?.editClear()
                    }
                }
            }
        })

        trNature?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                nature = pos
            }
        })

        trReimbursementRecord?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {//有
                        reimbursementRecord = true
                        llReimbursementContent?.visibility = View.VISIBLE
                    }
                    // A no here hides and clears only the details field, keeping the insurance
                    // type and employer answers.
                    2 -> {//无
                        reimbursementRecord = false
                        llReimbursementContent?.visibility = View.GONE
                        llReimbursementContent?.editClear()
                    }
                }
            }
        })

        // Prefill runs after the listeners are attached, so any callbacks fired by setting
        // checkPos reach the handlers above.
        llUnit?.content = securityModel?.company
        llReimbursementContent?.content = securityModel?.content
        // Only the two exact stored answers select a position; any other text leaves the radio
        // unselected.
        securityModel?.have?.let {
            when (it) {
                "是" -> {
                    trHasMedicalInsurance?.checkPos = 0
                }
                "否" -> {
                    trHasMedicalInsurance?.checkPos = 1
                }
            }
        }
        // Dictionary value 1 selects the first option and 2 the second; -1 (not chosen) neither.
        securityModel?.socialSecurityTypeDictData?.let {
            if (it == 1) {
                trNature?.checkPos = 0
            } else if (it == 2) {
                trNature?.checkPos = 1
            }
        }
        // Same matching as above for the reimbursement answer; an unknown value selects nothing.
        securityModel?.reimburse?.let {
            when (it) {
                "有" -> {
                    trReimbursementRecord?.checkPos = 0
                }
                "无" -> {
                    trReimbursementRecord?.checkPos = 1
                }
            }
        }
    }

    override fun initData() {

    }

    override fun setData(bean: PayloadBean) {
        // Keeps only the security section of the payload for the prefill in initView.
        securityModel = bean.security
    }

    override fun checkData(): Boolean {
        // A true result from contentAndCheckData stops validation and reports the step as
        // incomplete.
        if (trHasMedicalInsurance?.contentAndCheckData!!) return false
        // The dependent fields are validated only when insurance was answered yes; for a no, the
        // first check alone decides.
        if (hasMedicalInsurance!!) {
            if (trNature?.contentAndCheckData!!) return false
            if (llUnit?.contentAndCheckData!!) return false
            if (trReimbursementRecord?.contentAndCheckData!!) return false
            if (reimbursementRecord!!) {
                if (llReimbursementContent?.contentAndCheckData!!) return false
            }
        }
        return true
    }

    override fun getData(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Keys are added level by level, so a no answer yields just "have", and a yes with no
        // reimbursement record adds "socialSecurityTypeDictData", "company" and "reimburse" but
        // not "content".
        if (hasMedicalInsurance != null) {
            map["have"] = trHasMedicalInsurance!!.content
            if (hasMedicalInsurance!!) {
                // Sends the stored radio position as the type value, matching the 1 or 2 that
                // initView reads back from socialSecurityTypeDictData.
                map["socialSecurityTypeDictData"] = nature
                map["company"] = llUnit!!.content
                if (reimbursementRecord != null) {
                    map["reimburse"] = trReimbursementRecord!!.content
                    if (reimbursementRecord!!) {
                        map["content"] = llReimbursementContent!!.content
                    }
                }
            }
        }

        return map
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_social_security_situation
    }

}
