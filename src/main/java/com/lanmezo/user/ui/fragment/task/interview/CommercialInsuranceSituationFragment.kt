/*
 * Collects the commercial insurance part of an interview task: whether insurance is held, the
 * insurer name and type, and whether a reimbursement happened, with its unit and content. setData
 * stores the saved model. initView wires the two radio listeners and fills the fields from that
 * model. checkData validates the visible fields in order, and getData builds the answer map. Two
 * Boolean flags set by the radio listeners decide which fields are shown, checked and returned, so
 * setData has to run before initView for saved answers to appear.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanCommercialInsuranceModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class CommercialInsuranceSituationFragment : TaskBaseAppFragment<AppActivity>() {
    /**
     * Saved answers supplied by setData. It stays null until then, and initView then fills every
     * field with null.
     */
    private var commercialInsuranceModel: PayloadBeanCommercialInsuranceModel? = null

    private val llInsuranceName by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llInsuranceName)
    }
    private val llInsuranceType by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llInsuranceType)
    }
    private val llReimbursementUnit by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llReimbursementUnit)
    }
    private val llReimbursementContent by lazy {
        findViewById<TitleEditTextLayoutView>(R.id.llReimbursementContent)
    }
    private val trCommercialInsurance by lazy {
        findViewById<TitleRadioLayoutView>(R.id.trCommercialInsurance)
    }
    private val trReimbursementRecord by lazy {
        findViewById<TitleRadioLayoutView>(R.id.trReimbursementRecord)
    }

    /**
     * Set only by the first radio listener: true for position 1, false for position 2, and null
     * until that listener fires.
     */
    private var commercialInsurance: Boolean? = null
    /**
     * Set by the second listener, and reset to null when insurance is answered no, so that getData
     * then leaves out the reimburse key.
     */
    private var reimbursementRecord: Boolean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_commercial_insurance_situation
    }

    override fun initView() {
        // Position 2 hides the insurer fields and the reimbursement radio. It also hides and
        // clears the reimbursement unit and content, since those depend on the reimbursement
        // answer, which is cleared here too.
        trCommercialInsurance?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        commercialInsurance = true
                        llInsuranceName?.visibility = View.VISIBLE
                        llInsuranceType?.visibility = View.VISIBLE
                        trReimbursementRecord?.visibility = View.VISIBLE
                    }
                    2 -> {
                        commercialInsurance = false
                        llInsuranceName?.visibility = View.GONE
                        llInsuranceType?.visibility = View.GONE
                        trReimbursementRecord?.visibility = View.GONE
                        llInsuranceName?.editClear()
                        llInsuranceType?.editClear()
                        trReimbursementRecord?.editClear()
                        reimbursementRecord = null
                        llReimbursementContent?.visibility = View.GONE
                        llReimbursementContent?.editClear()
                        llReimbursementUnit?.visibility = View.GONE
                        llReimbursementUnit?.editClear()
                    }
                }
            }
        })
        // Shows the reimbursement unit and content only for position 1. Position 2 hides and
        // clears them, so stale text cannot reach getData.
        trReimbursementRecord?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        reimbursementRecord = true
                        llReimbursementContent?.visibility = View.VISIBLE
                        llReimbursementUnit?.visibility = View.VISIBLE
                    }
                    2 -> {
                        reimbursementRecord = false
                        llReimbursementContent?.visibility = View.GONE
                        llReimbursementContent?.editClear()
                        llReimbursementUnit?.visibility = View.GONE
                        llReimbursementUnit?.editClear()
                    }
                }
            }
        })

        // Text fields are filled straight from the saved model, before the radios are set below.
        llInsuranceName?.setContent(commercialInsuranceModel?.company)
        llInsuranceType?.setContent(commercialInsuranceModel?.insuranceTypeDictData)
        llReimbursementUnit?.setContent(commercialInsuranceModel?.reimburseCompany)
        llReimbursementContent?.setContent(commercialInsuranceModel?.content)

        // Stored answers are yes/no texts; map them back to the radio positions
        when (commercialInsuranceModel?.have) {
            "是" -> {
                trCommercialInsurance?.setCheckPos(0)
            }
            "否" -> {
                trCommercialInsurance?.setCheckPos(1)
            }
        }

        when (commercialInsuranceModel?.reimburse) {
            "有" -> {
                trReimbursementRecord?.setCheckPos(0)
            }
            "无" -> {
                trReimbursementRecord?.setCheckPos(1)
            }
        }
    }

    override fun initData() {
    }

    override fun setData(bean: PayloadBean) {
        commercialInsuranceModel = bean.commercialInsurance
    }

    /**
     * Returns false at the first field whose contentAndCheckData is true. The insurance radio is
     * checked first; only when insurance is yes are the name, type and reimbursement radio
     * checked, then unit and content when reimbursement is yes. Example: insurance yes and
     * reimbursement no skips unit and content, returning true once the first four checks pass.
     */
    override fun checkData(): Boolean {
        if (trCommercialInsurance?.contentAndCheckData!!) {
            return false
        }
        if (commercialInsurance!!) {
            if (llInsuranceName?.contentAndCheckData!!) {
                return false
            } else if (llInsuranceType?.contentAndCheckData!!) {
                return false
            } else if (trReimbursementRecord?.contentAndCheckData!!) {
                return false
            } else if (reimbursementRecord!! && llReimbursementUnit?.contentAndCheckData!!) {
                return false
            } else if (reimbursementRecord!! && llReimbursementContent?.contentAndCheckData!!) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the answer map from the two flags: an empty map when insurance is unanswered, only
     * have when it is no, and when it is yes also company, insuranceTypeDictData,
     * reimburseCompany, content and, if answered, reimburse. The keys match the saved model's
     * property names.
     */
    override fun getData(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        if (commercialInsurance != null) {
            map["have"] = trCommercialInsurance!!.getContent()
            if (commercialInsurance!!) {
                map["company"] = llInsuranceName!!.getContent()
                map["insuranceTypeDictData"] = llInsuranceType!!.getContent()
                if (reimbursementRecord != null) {
                    map["reimburse"] = trReimbursementRecord!!.getContent()
                }
                map["reimburseCompany"] = llReimbursementUnit!!.getContent()
                map["content"] = llReimbursementContent!!.getContent()
            }
        }
        return map
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; its data arrives later through
         * setData.
         */
        fun newInstance(): CommercialInsuranceSituationFragment {
            val args = Bundle()
            val fragment = CommercialInsuranceSituationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
