/*
 * Shows a survey form for a customer and a salesperson, fills it from a JSON payload, validates it
 * and exports it as a map. setJson parses the payload into payloadBean, initView copies each bean
 * property into the matching widget, checkData walks the same fields in on-screen order, and
 * getData reads them back under the same key names. setJson has to run before initView for the
 * form to be prefilled, because initView reads payloadBean once. The two checkboxes hold their
 * value as the strings "是" and "否" both when read from the bean and when written to the map.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.hjq.shape.view.ShapeCheckBox
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NCExhibitionSurveyPayoadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView

class NCExhibitionSurveyFragment : TaskBaseAppFragment<AppActivity>() {
    /**
     * 数据
     */
    private var payloadBean: NCExhibitionSurveyPayoadBean? = null

    /**
     * Each widget is looked up on first access and cached by lazy, so every later access reuses
     * the same view, and a lookup that returned null keeps returning null for the fragment's
     * lifetime.
     */
    private val customerName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerName)
    }
    private val customerPhone: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerPhone)
    }
    private val customerAndSalesPeopleHowKnow: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerAndSalesPeopleHowKnow)
    }
    private val customerSalesPersonResponsibilityHowExplain: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerSalesPersonResponsibilityHowExplain)
    }
    private val customerCustomerAndBeneficiarySign: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerCustomerAndBeneficiarySign)
    }
    private val answerAReturnCall: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.answerAReturnCall)
    }
    private val customerHealthNotice: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerHealthNotice)
    }
    /**
     * Shows the customer's confirmation; it maps to the payload and map key confirmCorrect as "是"
     * when checked and "否" when not.
     */
    private val confirmCorrect: ShapeCheckBox? by lazy {
        findViewById(R.id.confirmCorrect)
    }
    private val customerCurrentSolveRequirements: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.customerCurrentSolveRequirements)
    }
    private val salesmanName: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesmanName)
    }
    private val salesmanIdCard: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesmanIdCard)
    }
    private val salesmanPhone: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesmanPhone)
    }
    private val salesmanCompany: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesmanCompany)
    }
    private val whenHoldInsuranceQualification: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.whenHoldInsuranceQualification)
    }
    private val salesmanAndCustomerRelation: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesmanAndCustomerRelation)
    }
    private val salesPersonResponsibilityHowExplain: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesPersonResponsibilityHowExplain)
    }
    private val salesCustomerAndBeneficiarySign: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesCustomerAndBeneficiarySign)
    }
    private val salesHealthNotice: TitleEditTextLayoutView? by lazy {
        findViewById(R.id.salesHealthNotice)
    }
    /**
     * Shows the salesperson's confirmation and maps to the key salesmanConfirmCorrect the same way
     * confirmCorrect does.
     */
    private val salesmanConfirmCorrect: ShapeCheckBox? by lazy {
        findViewById(R.id.salesmanConfirmCorrect)
    }

    companion object {

        /**
         * The Bundle is left empty; the form data arrives through setJson, not through the
         * arguments.
         */
        fun newInstance(): NCExhibitionSurveyFragment {
            val fra = NCExhibitionSurveyFragment()
            val args = Bundle()
            fra.arguments = args
            return fra
        }

    }

    /**
     * A malformed payload is only logged, so the form then opens with whatever initView can read
     * from the previous or null bean instead of failing.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, NCExhibitionSurveyPayoadBean::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nc_exhibition_survey
    }

    override fun initView() {
        customerName?.setContent(payloadBean?.customerName)
        customerPhone?.setContent(payloadBean?.customerPhone)
        customerAndSalesPeopleHowKnow?.setContent(payloadBean?.customerAndSalesPeopleHowKnow)
        customerSalesPersonResponsibilityHowExplain?.setContent(payloadBean?.customerSalesPersonResponsibilityHowExplain)
        customerCustomerAndBeneficiarySign?.setContent(payloadBean?.customerCustomerAndBeneficiarySign)
        answerAReturnCall?.setContent(payloadBean?.answerAReturnCall)
        customerHealthNotice?.setContent(payloadBean?.customerHealthNotice)

        // Only the exact strings "是" and "否" change the box; null, blank or any other value leaves
        // the checked state from the layout, so a payload of "yes" is ignored.
        payloadBean?.confirmCorrect?.let {

            when (it) {
                "是" -> {
                    confirmCorrect?.isChecked = true
                }
                "否" -> {
                    confirmCorrect?.isChecked = false
                }
            }
        }


        customerCurrentSolveRequirements?.setContent(payloadBean?.customerCurrentSolveRequirements)
        salesmanName?.setContent(payloadBean?.salesmanName)
        salesmanIdCard?.setContent(payloadBean?.salesmanIdCard)
        salesmanPhone?.setContent(payloadBean?.salesmanPhone)
        salesmanCompany?.setContent(payloadBean?.salesmanCompany)
        whenHoldInsuranceQualification?.setContent(payloadBean?.whenHoldInsuranceQualification)
        salesmanAndCustomerRelation?.setContent(payloadBean?.salesmanAndCustomerRelation)
        salesPersonResponsibilityHowExplain?.setContent(payloadBean?.salesPersonResponsibilityHowExplain)
        salesCustomerAndBeneficiarySign?.setContent(payloadBean?.salesCustomerAndBeneficiarySign)
        salesHealthNotice?.setContent(payloadBean?.salesHealthNotice)
        // Same string rule as for confirmCorrect, applied to the salesperson's checkbox.
        payloadBean?.salesmanConfirmCorrect?.let {

            when (it) {
                "是" -> {
                    salesmanConfirmCorrect?.isChecked = true
                }
                "否" -> {
                    salesmanConfirmCorrect?.isChecked = false
                }
            }
        }
    }

    /**
     * Left empty because all population happens in initView from payloadBean.
     */
    override fun initData() {

    }

    /**
     * Returns false at the first failing field, so the user gets one problem at a time in layout
     * order; a true result from getContentAndCheckData marks the field as failing, and that widget
     * is assumed to report the problem itself, since no toast is shown here for text fields.
     */
    override fun checkData(): Boolean {
        if (customerName?.getContentAndCheckData()!!) {
            return false
        }
        if (customerPhone?.getContentAndCheckData()!!) {
            return false
        }
        if (customerAndSalesPeopleHowKnow?.getContentAndCheckData()!!) {
            return false
        }
        if (customerSalesPersonResponsibilityHowExplain?.getContentAndCheckData()!!) {
            return false
        }
        if (customerCustomerAndBeneficiarySign?.getContentAndCheckData()!!) {
            return false
        }
        if (answerAReturnCall?.getContentAndCheckData()!!) {
            return false
        }
        if (customerHealthNotice?.getContentAndCheckData()!!) {
            return false
        }
        // The comparison with false lets a null checkbox pass, while a missing text widget makes
        // the !! above throw; an unchecked box is the only way this step fails.
        if (confirmCorrect?.isChecked == false) {
            // The checkbox has no inline error of its own, so the toast tells the user that the
            // customer confirmation box must be ticked.
            ToastUtils.show("请选择客户确认以上内容都是真实无误")
            return false
        }
        if (customerCurrentSolveRequirements?.getContentAndCheckData()!!) {
            return false
        }
        if (salesmanName?.getContentAndCheckData()!!) {
            return false
        }
        if (salesmanIdCard?.getContentAndCheckData()!!) {
            return false
        }
        if (salesmanPhone?.getContentAndCheckData()!!) {
            return false
        }
        if (salesmanCompany?.getContentAndCheckData()!!) {
            return false
        }
        if (whenHoldInsuranceQualification?.getContentAndCheckData()!!) {
            return false
        }
        if (salesmanAndCustomerRelation?.getContentAndCheckData()!!) {
            return false
        }
        if (salesPersonResponsibilityHowExplain?.getContentAndCheckData()!!) {
            return false
        }
        if (salesCustomerAndBeneficiarySign?.getContentAndCheckData()!!) {
            return false
        }
        if (salesHealthNotice?.getContentAndCheckData()!!) {
            return false
        }

        // Runs only after every customer and salesperson text field has passed, so this toast can
        // only appear once the whole form is otherwise complete.
        if (salesmanConfirmCorrect?.isChecked == false) {
            ToastUtils.show("请选择销售员确认以上内容都是真实无误")
            return false
        }



        return true
    }

    /**
     * Keys are the same property names that initView reads from payloadBean, and every field from
     * the form is written, so the map always has 19 entries; getContent must return non-null or
     * the !! throws.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["customerName"] = customerName?.getContent()!!
        map["customerPhone"] = customerPhone?.getContent()!!
        map["customerAndSalesPeopleHowKnow"] = customerAndSalesPeopleHowKnow?.getContent()!!
        map["customerSalesPersonResponsibilityHowExplain"] = customerSalesPersonResponsibilityHowExplain?.getContent()!!
        map["customerCustomerAndBeneficiarySign"] = customerCustomerAndBeneficiarySign?.getContent()!!
        map["answerAReturnCall"] = answerAReturnCall?.getContent()!!
        map["customerHealthNotice"] = customerHealthNotice?.getContent()!!
        // A checked box becomes "是" and an unchecked one "否", matching the strings initView
        // accepts from the payload.
        val isChecked = confirmCorrect?.isChecked!!
        map["confirmCorrect"] = (if (isChecked) "是" else "否")
        map["customerCurrentSolveRequirements"] = customerCurrentSolveRequirements?.getContent()!!
        map["salesmanName"] = salesmanName?.getContent()!!
        map["salesmanIdCard"] = salesmanIdCard?.getContent()!!
        map["salesmanPhone"] = salesmanPhone?.getContent()!!
        map["salesmanCompany"] = salesmanCompany?.getContent()!!
        map["whenHoldInsuranceQualification"] = whenHoldInsuranceQualification?.getContent()!!
        map["salesmanAndCustomerRelation"] = salesmanAndCustomerRelation?.getContent()!!
        map["salesPersonResponsibilityHowExplain"] = salesPersonResponsibilityHowExplain?.getContent()!!
        map["salesCustomerAndBeneficiarySign"] = salesCustomerAndBeneficiarySign?.getContent()!!
        map["salesHealthNotice"] = salesHealthNotice?.getContent()!!
        // Written as a negated test, but it gives the same mapping as confirmCorrect: unchecked
        // gives "否" and checked gives "是".
        map["salesmanConfirmCorrect"] = (if (!salesmanConfirmCorrect?.isChecked!!) "否" else "是")
        return map
    }


}
