/*
 * Builds a key-value snapshot of a non-car asset, income, family and expense survey form, and
 * provides a factory for the fragment. getData reads each form widget through its accessor.
 * Widgets with getContent() contribute that value, text inputs contribute their text, and
 * checkboxes become "是" when checked or "否" otherwise. A few answers come instead from nullable
 * String fields, which are copied into the map exactly as they stand when getData runs.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {

        /**
         * Always attaches an empty Bundle, so arguments is non-null but carries no keys for this
         * fragment to read.
         */
        fun newInstance(): NCAssetStatusFragment = NCAssetStatusFragment().apply {
            arguments = Bundle()
        }
    }

    // 收集表单内容；输入框的值以 Editable 原样放入
    override fun getData(): HashMap<String, Any?>? {
        // Keys are unique, so each answer occupies one entry. HashMap keeps no insertion order, so
        // consumers must look values up by key rather than rely on the order of the lines below.
        val map: HashMap<String, Any?> = HashMap()
        // Every accessor result is forced with !!, so if any accessor or its value is null,
        // getData throws NullPointerException and no partial map is returned.
        map["fixedAsset"] = getFixedAsset()?.getContent()!!
        // Checkbox pattern: isChecked true yields "是" and false yields "否". If the accessor
        // returns null, the safe call gives null and the !! throws before the if is evaluated.
        map["myOwnProperty"] = if (getMyOwnProperty()?.isChecked!!) "是" else "否"
        map["isMyOwnLoanPurchase"] = isMyOwnLoanPurchase
        map["myOwnArea"] = getMyOwnArea()?.text!!
        map["combinationProperty"] = if (getCombinationProperty()?.isChecked!!) "是" else "否"
        map["isCombinationLoanPurchase"] = isCombinationLoanPurchase
        map["combinationArea"] = getCombinationArea()?.text!!
        map["parentalProperty"] = if (getParentalProperty()?.isChecked!!) "是" else "否"
        map["isParentalLoanPurchase"] = isParentalLoanPurchase
        map["lease"] = if (getLease()?.isChecked!!) "是" else "否"
        map["rent"] = getRent()?.text!!
        map["other"] = if (getOther()?.isChecked!!) "是" else "否"
        map["model"] = getModel()?.text!!
        map["vehiclesNum"] = getVehiclesNum()?.text!!
        map["purchaseTime"] = getPurchaseTime()?.text!!
        map["totalPurchasePrice"] = getTotalPurchasePrice()?.text!!
        map["surveyMethod"] = getSurveyMethod()?.getContent()!!
        map["sources"] = getSources()?.getContent()!!
        map["nameAndContactDetails"] = getNameAndContactDetails()?.text!!
        map["nationality"] = getNationality()?.getContent()!!
        map["nationalityOfTheExpatriate"] = getNationalityOfTheExpatriate()?.getContent()!!
        map["isLiveLocallyForALongTime"] = isLiveLocallyForALongTime()?.getContent()!!
        map["cause"] = getCause()?.getContent()!!
        map["workingConditions"] = getWorkingConditions()?.getContent()!!
        map["haveOwnProperty"] = getHaveOwnProperty()?.getContent()!!
        map["monthlyRepayment"] = getMonthlyRepayment()?.text!!
        map["loanTerm"] = getLoanTerm()?.text!!
        map["monthlyCarLoanRepayment"] = getMonthlyCarLoanRepayment()?.text!!
        map["carLoanTerm"] = getCarLoanTerm()?.text!!
        map["otherLoanRepayment"] = getOtherLoanRepayment()?.text!!
        map["otherLoanTerm"] = getOtherLoanTerm()?.text!!
        map["isProvideProof"] = isProvideProof()?.getContent()!!
        map["averageSalary"] = getAverageSalary()?.getContent()!!
        map["isStable"] = isStable()?.getContent()!!
        map["averageSpouseSalary"] = getAverageSpouseSalary()?.getContent()!!
        map["incomeSurveyMethod"] = getIncomeSurveyMethod()?.getContent()!!
        // Unlike its neighbours, this entry is a fixed string and does not depend on any form
        // input.
        map["incomeSources"] = "被调查人单位人事部门"
        map["incomeNameAndContactDetails"] = getIncomeNameAndContactDetails()?.text!!
        map["incomeFromSalary"] = if (getIncomeFromSalary()?.isChecked!!) "是" else "否"
        // rg1 through rg7 pair in order with the seven income-source checkboxes, from salary down
        // to property lease. The other-income checkbox has no such companion entry.
        map["incomeFromSalary50Percent"] = rg1
        map["incomeFromInvestment"] = if (getIncomeFromInvestment()?.isChecked!!) "是" else "否"
        map["incomeFromInvestment50Percent"] = rg2
        map["incomeFromInheritance"] = if (getIncomeFromInheritance()?.isChecked!!) "是" else "否"
        map["incomeFromInheritance50Percent"] = rg3
        map["incomeFromEnterpriseProfit"] = if (getIncomeFromEnterpriseProfit()?.isChecked!!) "是" else "否"
        map["incomeFromEnterpriseProfit50Percent"] = rg4
        map["incomeFromBankInterest"] = if (getIncomeFromBankInterest()?.isChecked!!) "是" else "否"
        map["incomeFromBankInterest50Percent"] = rg5
        map["incomeFromStockAndBond"] = if (getIncomeFromStockAndBond()?.isChecked!!) "是" else "否"
        map["incomeFromStockAndBond50Percent"] = rg6
        map["incomeFromPropertyLease"] = if (getIncomeFromPropertyLease()?.isChecked!!) "是" else "否"
        map["incomeFromPropertyLease50Percent"] = rg7
        map["incomeFromOther"] = if (getIncomeFromOther()?.isChecked!!) "是" else "否"
        // The remaining entries follow the same two patterns as above: getContent() for content
        // widgets and text for text inputs, each forced with !!.
        map["spouseHasJob"] = getSpouseHasJob()?.getContent()!!
        map["jobType"] = getJobType()?.getContent()!!
        map["industry"] = getIndustry()?.getContent()!!
        map["hasChildren"] = getHasChildren()?.getContent()!!
        map["childrenNum"] = getChildrenNum()?.text!!
        map["childrenUnderEighteen"] = getChildrenUnderEighteen()?.text!!
        map["childrenOverEighteen"] = getChildrenOverEighteen()?.text!!
        // Like the rg fields, this is a String field rather than a widget read, so it can enter
        // the map as null.
        map["workingStatus"] = workingStatus
        map["hasCommissioner"] = getHasCommissioner()?.getContent()!!
        map["commissionerNum"] = getCommissionerNum()?.text!!
        map["averageMonthlyExpenditure"] = getAverageMonthlyExpenditure()?.text!!
        map["basicLivingExpenses"] = getBasicLivingExpenses()?.text!!
        map["carExpenses"] = getCarExpenses()?.text!!
        map["entertainmentAndConsumptionExpenses"] = getEntertainmentAndConsumptionExpenses()?.text!!
        return map
    }

    override fun getLayoutId(): Int = R.layout.fragment_nc_asset_status
    /**
     * These fields start as null. Because the map's value type is Any?, getData stores whatever
     * each holds at call time, including null, without throwing.
     */
    private var rg1: String? = null
    private var rg2: String? = null
    private var rg3: String? = null
    private var rg4: String? = null
    private var rg5: String? = null
    private var rg6: String? = null
    private var rg7: String? = null
    private var workingStatus: String? = null
    private var isMyOwnLoanPurchase: String? = null
    private var isCombinationLoanPurchase: String? = null
    private var isParentalLoanPurchase: String? = null
    /**
     * Empty: the form is read only on demand, when getData is called.
     */
    override fun initData() {
    }

}
