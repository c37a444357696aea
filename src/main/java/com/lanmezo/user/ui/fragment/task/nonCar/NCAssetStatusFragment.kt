package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Null until a payload is assigned, so every read needs a null check.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Kept apart from payloadBean; it is also null until set.
     */
    private var propertyState: NonCarCasePayloadBean.PropertyState? = null

    companion object {
        /**
         * 新建一个fragment
         */
        fun newInstance(): NCAssetStatusFragment {
            // No arguments are passed, but the Bundle is still attached so that arguments is
            // non-null and later lookups on it need no null check.
            val fragment = NCAssetStatusFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each view lookup below runs once, on first access, and its result is cached for the life of
     * this fragment instance. So none of these may be touched before the layout is inflated. If
     * the view is torn down and inflated again, these still point at the old views.
     */
    private val fixedAsset by lazy { findViewById<EditText>(R.id.et_bmn) }
    private val tel1 by lazy { findViewById<EditText>(R.id.et_tel1) }
    private val tel2 by lazy { findViewById<EditText>(R.id.et_tel2) }
    private val tel3 by lazy { findViewById<EditText>(R.id.et_tel3) }
    private val tel4 by lazy { findViewById<EditText>(R.id.et_tel4) }
    private val tel5 by lazy { findViewById<EditText>(R.id.et_tel5) }
    private val tel6 by lazy { findViewById<EditText>(R.id.et_tel6) }
    private val tel7 by lazy { findViewById<EditText>(R.id.et_tel7) }

    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll_1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll_2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll_3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll_4) }
    private val ll5 by lazy { findViewById<LinearLayout>(R.id.ll_5) }
    private val ll6 by lazy { findViewById<LinearLayout>(R.id.ll_6) }
    private val ll7 by lazy { findViewById<LinearLayout>(R.id.ll_7) }


    /**
     * Container looked up by id, separate from the children count fields it sits near.
     */
    private val llChildren by lazy { findViewById<LinearLayout>(R.id.ll_children) }
    private val llCommissioner by lazy { findViewById<LinearLayout>(R.id.ll_commissioner) }

    private val myOwnProperty by lazy { findViewById<TextView>(R.id.sv_myOwnProperty) }
    private val rgIsMyOwnLoanPurchase by lazy {
        findViewById<RadioGroup>(R.id.rg_isMyOwnLoanPurchase)
    }
    private val myOwnArea by lazy { findViewById<EditText>(R.id.et_myOwnArea) }
    /**
     * The chosen value is held apart from rgIsMyOwnLoanPurchase. It starts null, and does not take
     * its value from any button the layout checks by default.
     */
    private var isMyOwnLoanPurchase: String? = null

    private val combinationProperty by lazy {
        findViewById<TextView>(R.id.sv_combinationProperty)
    }
    private val rgIsCombinationLoanPurchase by lazy {
        findViewById<RadioGroup>(R.id.rg_isCombinationLoanPurchase)
    }
    private val combinationArea by lazy { findViewById<EditText>(R.id.et_combinationArea) }
    /**
     * Same rule as isMyOwnLoanPurchase: null until assigned, and independent of
     * rgIsCombinationLoanPurchase.
     */
    private var isCombinationLoanPurchase: String? = null

    private val parentalProperty by lazy {
        findViewById<TextView>(R.id.sv_parentalProperty)
    }
    private val rgIsParentalLoanPurchase by lazy {
        findViewById<RadioGroup>(R.id.rg_isParentalLoanPurchase)
    }
    /**
     * Same rule as isMyOwnLoanPurchase: null until assigned, and independent of
     * rgIsParentalLoanPurchase.
     */
    private var isParentalLoanPurchase: String? = null
    private val lease by lazy { findViewById<EditText>(R.id.et_lease) }
    private val rent by lazy { findViewById<EditText>(R.id.et_rent) }
    private val other by lazy { findViewById<EditText>(R.id.et_other) }

    private val model by lazy { findViewById<EditText>(R.id.et_model) }
    private val vehiclesNum by lazy { findViewById<EditText>(R.id.et_vehiclesNum) }
    private val purchaseTime by lazy { findViewById<EditText>(R.id.et_purchaseTime) }
    private val totalPurchasePrice by lazy { findViewById<EditText>(R.id.et_totalPurchasePrice) }

    private val surveyMethod by lazy { findViewById<EditText>(R.id.et_surveyMethod) }
    private val sources by lazy { findViewById<TextView>(R.id.sv_sources) }
    private val nameAndContactDetails by lazy { findViewById<EditText>(R.id.et_nameAndContactDetails) }
    private val nationality by lazy { findViewById<EditText>(R.id.et_nationality) }
    private val nationalityOfTheExpatriate by lazy {
        findViewById<EditText>(R.id.et_nationalityOfTheExpatriate)
    }

    private val isLiveLocallyForALongTime by lazy {
        findViewById<RadioGroup>(R.id.rg_isLiveLocallyForALongTime)
    }
    private val cause by lazy { findViewById<TextView>(R.id.sv_cause) }
    private val workingConditions by lazy { findViewById<EditText>(R.id.et_workingConditions) }
    private val haveOwnProperty by lazy { findViewById<EditText>(R.id.et_haveOwnProperty) }
    private val monthlyRepayment by lazy { findViewById<EditText>(R.id.et_monthlyRepayment) }
    private val loanTerm by lazy { findViewById<EditText>(R.id.et_loanTerm) }
    private val monthlyCarLoanRepayment by lazy {
        findViewById<EditText>(R.id.et_monthlyCarLoanRepayment)
    }
    private val carLoanTerm by lazy { findViewById<EditText>(R.id.et_carLoanTerm) }
    private val otherLoanRepayment by lazy { findViewById<EditText>(R.id.et_otherLoanRepayment) }
    private val otherLoanTerm by lazy { findViewById<EditText>(R.id.et_otherLoanTerm) }

    private val isProvideProof by lazy { findViewById<RadioGroup>(R.id.rg_isProvideProof) }
    private val averageSalary by lazy { findViewById<EditText>(R.id.et_averageSalary) }
    private val isStable by lazy { findViewById<RadioGroup>(R.id.rg_isStable) }
    private val averageSpouseSalary by lazy { findViewById<EditText>(R.id.et_averageSpouseSalary) }
    private val incomeSurveyMethod by lazy { findViewById<EditText>(R.id.et_incomeSurveyMethod) }
    private val incomeNameAndContactDetails by lazy {
        findViewById<EditText>(R.id.et_incomeNameAndContactDetails)
    }
    private val incomeFromSalary by lazy { findViewById<EditText>(R.id.et_incomeFromSalary) }
    /**
     * rg5_1 to rg5_7 are each declared just after one income field, from incomeFromSalary to
     * incomeFromPropertyLease. incomeFromOther has no group after it.
     */
    private val rg5_1 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_1)
    }
    private val incomeFromInvestment by lazy { findViewById<EditText>(R.id.et_incomeFromInvestment) }
    private val rg5_2 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_2)
    }
    private val incomeFromInheritance by lazy { findViewById<EditText>(R.id.et_incomeFromInheritance) }
    private val rg5_3 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_3)
    }
    private val incomeFromEnterpriseProfit by lazy {
        findViewById<EditText>(R.id.et_incomeFromEnterpriseProfit)
    }
    private val rg5_4 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_4)
    }
    private val incomeFromBankInterest by lazy {
        findViewById<EditText>(R.id.et_incomeFromBankInterest)
    }
    private val rg5_5 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_5)
    }
    private val incomeFromStockAndBond by lazy {
        findViewById<EditText>(R.id.et_incomeFromStockAndBond)
    }
    private val rg5_6 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_6)
    }
    private val incomeFromPropertyLease by lazy {
        findViewById<EditText>(R.id.et_incomeFromPropertyLease)
    }
    private val rg5_7 by lazy {
        findViewById<RadioGroup>(R.id.rg_5_7)
    }
    private val incomeFromOther by lazy { findViewById<EditText>(R.id.et_incomeFromOther) }

    private val spouseHasJob by lazy { findViewById<RadioGroup>(R.id.rg_spouseHasJob) }
    private val jobType by lazy { findViewById<TextView>(R.id.sv_jobType) }
    private val industry by lazy { findViewById<EditText>(R.id.et_industry) }

    private val hasChildren by lazy { findViewById<RadioGroup>(R.id.rg_hasChildren) }
    private val childrenNum by lazy { findViewById<EditText>(R.id.et_childrenNum) }
    private val childrenUnderEighteen by lazy {
        findViewById<EditText>(R.id.et_childrenUnderEighteen)
    }
    private val childrenOverEighteen by lazy {
        findViewById<EditText>(R.id.et_childrenOverEighteen)
    }

    private val rgWorkingStatus by lazy { findViewById<RadioGroup>(R.id.rg_workingStatus) }
    /**
     * Starts null and is held apart from rgWorkingStatus.
     */
    private var workingStatus: String? = null
    private val hasCommissioner by lazy { findViewById<RadioGroup>(R.id.rg_hasCommissioner) }
    private val commissionerNum by lazy { findViewById<EditText>(R.id.et_commissionerNum) }

    private val averageMonthlyExpenditure by lazy {
        findViewById<EditText>(R.id.et_averageMonthlyExpenditure)
    }
    private val basicLivingExpenses by lazy { findViewById<EditText>(R.id.et_basicLivingExpenses) }
    private val carExpenses by lazy { findViewById<EditText>(R.id.et_carExpenses) }
    private val entertainmentAndConsumptionExpenses by lazy {
        findViewById<EditText>(R.id.et_entertainmentAndConsumptionExpenses)
    }

    /**
     * Seven nullable strings, all starting null. They are separate from the RadioGroup views
     * above.
     */
    private var rg1: String? = null
    private var rg2: String? = null
    private var rg3: String? = null
    private var rg4: String? = null
    private var rg5: String? = null
    private var rg6: String? = null
    private var rg7: String? = null


    /**
     * Null, not empty, until a list is assigned; callers must tell the two apart.
     */
    private var jobTypeList: ArrayList<String>? = null

}
