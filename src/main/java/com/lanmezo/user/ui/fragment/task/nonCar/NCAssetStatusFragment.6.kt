/*
 * Validates a long non-car asset-status form before the task can proceed: housing, private car,
 * survey source, nationality and residence, loan repayments, income, spouse, children, helpers and
 * monthly expenses. The one method, checkData, reads the ticked state and text of the form
 * widgets, plus the string fields declared here, in a fixed top-to-bottom order. It stops at the
 * first failing check, so the user sees at most one toast per call. The result is true only when
 * every check passes.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.text.TextUtils
import com.hjq.toast.ToastUtils
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

/**
 * Hosted by AppActivity through TaskBaseAppFragment; its only behaviour of its own is the
 * checkData override.
 */
class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * rg1 through rg7 pair with income checkboxes: rg1 with incomeFromSalary, then investment,
     * inheritance, enterprise profit, bank interest, stock and bond, and rg7 with property lease.
     * Each must be non-null and non-empty while its box is ticked. incomeFromOther has no matching
     * field.
     */
    private var rg1: String? = null
    private var rg2: String? = null
    private var rg3: String? = null
    private var rg4: String? = null
    private var rg5: String? = null
    private var rg6: String? = null
    private var rg7: String? = null
    /**
     * Required only when hasChildren reads "有".
     */
    private var workingStatus: String? = null


    /**
     * These are compared with == against an empty string, so an empty string blocks submission
     * while null does not.
     */
    private var isMyOwnLoanPurchase: String? = null
    private var isCombinationLoanPurchase: String? = null
    private var isParentalLoanPurchase: String? = null





    // Checks the asset status inputs in turn and returns false at the first missing or invalid answer.
    override fun checkData(): Boolean {
        // In each `?.x!!` here, the safe call yields null for a null widget, and !! then throws
        // NullPointerException. A true contentAndCheckData result returns false without a toast
        // from this method.
        return if (fixedAsset?.contentAndCheckData!!){
            false
        }else if (!myOwnProperty?.isChecked!!&&!combinationProperty?.isChecked!!&&!parentalProperty?.isChecked!!&&!lease?.isChecked!!&&!other?.isChecked!!){
            ToastUtils.show("请选择居住环境")
            false
        }else if (myOwnProperty?.isChecked!!&&isMyOwnLoanPurchase==""){
            ToastUtils.show("请完善本人房产信息")
            false
        }else if (myOwnProperty?.isChecked!!&&TextUtils.isEmpty(myOwnArea?.text)){
            ToastUtils.show("请完善本人房产信息")
            false
        }else if (combinationProperty?.isChecked!!&&isCombinationLoanPurchase==""){
            ToastUtils.show("请完善配偶房产信息")
            false
        }else if (combinationProperty?.isChecked!!&&TextUtils.isEmpty(combinationArea?.text)){
            ToastUtils.show("请完善配偶房产信息")
            false
        }else if (parentalProperty?.isChecked!!&&isParentalLoanPurchase==""){
            ToastUtils.show("请完善父母产业信息")
            false
        }else if (lease?.isChecked!!&&TextUtils.isEmpty(rent?.text)){
            ToastUtils.show("请完善租赁信息")
            false
        }else if (TextUtils.isEmpty(model?.text)){
            ToastUtils.show("请输入私车型号/品牌")
            false
        }else if (TextUtils.isEmpty(vehiclesNum?.text)){
            ToastUtils.show("请输入私车数量")
            false
        }else if (TextUtils.isEmpty(purchaseTime?.text)){
            ToastUtils.show("请输入私车购买日期")
            false
        }else if (TextUtils.isEmpty(totalPurchasePrice?.text)){
            ToastUtils.show("请输入私车购买总价")
            false
        }else if (surveyMethod?.contentAndCheckData!!){
            false
        }else if (sources?.contentAndCheckData!!){
            false
        }else if (TextUtils.isEmpty(nameAndContactDetails?.text)){
            ToastUtils.show("请输入姓名及联系方式")
            false
        }
        else if (nationality?.contentAndCheckData!!){
            false
        }else if (nationality?.getContent()=="外国国籍"&&nationalityOfTheExpatriate?.contentAndCheckData!!){
            false
        }else if (isLiveLocallyForALongTime?.contentAndCheckData!!){
            false
        }else if (isLiveLocallyForALongTime?.getContent()=="是"&&cause?.contentAndCheckData!!){
            false
        }else if (workingConditions?.contentAndCheckData!!){
            false
        }else if (haveOwnProperty?.contentAndCheckData!!){
            // The home, car and other loan fields are required whatever haveOwnProperty answers.
            false
        }else if (TextUtils.isEmpty(monthlyRepayment?.text)){
            ToastUtils.show("请输入偿还购房贷款信息")
            false
        }else if (TextUtils.isEmpty(loanTerm?.text)){
            ToastUtils.show("请输入偿还购房贷款信息")
            false
        }else if (TextUtils.isEmpty(monthlyCarLoanRepayment?.text)){
            ToastUtils.show("请输入偿还购车贷款信息")
            false
        }else if (TextUtils.isEmpty(carLoanTerm?.text)){
            ToastUtils.show("请输入偿还购车贷款信息")
            false
        }else if (TextUtils.isEmpty(otherLoanRepayment?.text)){
            ToastUtils.show("请输入其他贷款信息")
            false
        }else if (TextUtils.isEmpty(otherLoanTerm?.text)){
            ToastUtils.show("请输入其他贷款信息")
            false
        }else if(isProvideProof?.contentAndCheckData!!){
            false
        }else if (averageSalary?.contentAndCheckData!!){
            false
        }else if (isStable?.contentAndCheckData!!){
            false
        }else if (averageSpouseSalary?.contentAndCheckData!!){
            false
        }else if (incomeSurveyMethod?.contentAndCheckData!!){
            false
        }else if (TextUtils.isEmpty(incomeNameAndContactDetails?.text)){
            ToastUtils.show("请输入姓名及联系方式")
            false
        }else if (!incomeFromSalary?.isChecked!!&&!incomeFromInvestment?.isChecked!!&&!incomeFromInheritance?.isChecked!!&&!incomeFromEnterpriseProfit?.isChecked!!
            &&!incomeFromBankInterest?.isChecked!!&&!incomeFromStockAndBond?.isChecked!!&&!incomeFromPropertyLease?.isChecked!!&&!incomeFromOther?.isChecked!!){
            ToastUtils.show("请选择收入来源")
            false
        }else if (incomeFromSalary?.isChecked!!&&TextUtils.isEmpty(rg1)){
            ToastUtils.show("请完善收入来源")
            false
        }else if (incomeFromInvestment?.isChecked!!&&TextUtils.isEmpty(rg2)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (incomeFromInheritance?.isChecked!!&&TextUtils.isEmpty(rg3)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (incomeFromEnterpriseProfit?.isChecked!!&&TextUtils.isEmpty(rg4)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (incomeFromBankInterest?.isChecked!!&&TextUtils.isEmpty(rg5)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (incomeFromStockAndBond?.isChecked!!&&TextUtils.isEmpty(rg6)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (incomeFromPropertyLease?.isChecked!!&&TextUtils.isEmpty(rg7)){
            ToastUtils.show("请完善收入来源")
            false
        }
        else if (spouseHasJob?.contentAndCheckData!!){
            false
        }else if (spouseHasJob?.getContent()=="有"&&jobType?.contentAndCheckData!!){
            false
        }else if (spouseHasJob?.getContent()=="有"&&jobType?.getContent()=="经商"&&industry?.contentAndCheckData!!){
            false
        }else if(hasChildren?.contentAndCheckData!!){
            false
        }else if (hasCommissioner?.contentAndCheckData!!){
            false
        }else if(hasChildren?.getContent()=="有"&&TextUtils.isEmpty(childrenNum?.text)){
            ToastUtils.show("请输入共育孩子人数")
            false
        }else if(hasChildren?.getContent()=="有"&&TextUtils.isEmpty(childrenUnderEighteen?.text)){
            ToastUtils.show("请输入18岁以下孩子人数")
            false
        }else if(hasChildren?.getContent()=="有"&&TextUtils.isEmpty(childrenOverEighteen?.text)){
            ToastUtils.show("请输入18岁以上孩子人数")
            false
        }else if(hasChildren?.getContent()=="有"&&TextUtils.isEmpty(workingStatus)){
            ToastUtils.show("请选择从业状况")
            false
        }else if(hasCommissioner?.getContent()=="有"&&TextUtils.isEmpty(commissionerNum?.text)){
            ToastUtils.show("请输入佣人人数")
            false
        }else if(TextUtils.isEmpty(averageMonthlyExpenditure?.text)){
            ToastUtils.show("请输入平均月支出")
            false
        }else if(TextUtils.isEmpty(basicLivingExpenses?.text)){
            ToastUtils.show("请输入基本生活费")
            false
        }else if(TextUtils.isEmpty(carExpenses?.text)){
            ToastUtils.show("请输入汽车费用")
            false
        }else if(TextUtils.isEmpty(entertainmentAndConsumptionExpenses?.text)){
            ToastUtils.show("请输入娱乐、享受消费费用")
            false
        }
        else
            true
    }

}
