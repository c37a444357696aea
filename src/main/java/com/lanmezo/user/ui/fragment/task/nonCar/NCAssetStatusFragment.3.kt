/*
 * Declares a task fragment whose fields each bind one view by resource id through a Kotlin lazy
 * delegate, arranged as form groups where several checkboxes sit beside a radio group or text
 * field for the same choice. Seven numbered expandable title views are matched by seven numbered
 * linear layouts, and the title-wrapped inputs are mixed with bare ShapeEditText fields. Below the
 * views, mutable state holds a nullable payload bean and its property-state part, eleven strings
 * that all start empty, and a job type list.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.util.Log
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.hjq.shape.view.ShapeCheckBox
import com.hjq.shape.view.ShapeEditText
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

/**
 * Each lazy field runs its findViewById lookup on first read and then returns that same view for
 * the rest of this fragment instance's life, even if the layout is inflated again later.
 */
class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    // 基本信息固定资产
    private val fixedAsset: TitleEditTextLayoutView by lazy { findViewById(R.id.tellv_case_civil_fixed_asset) }

    // 基本信息第二项
    private val tel1: TitleExpandLayoutView by lazy { findViewById(R.id.tell1) }
    /**
     * tel1 to tel7 read ids tell1 to tell7, numbered in step with ll1 to ll7 below, so adding
     * another numbered section means adding both a tel and an ll field.
     */
    private val tel2: TitleExpandLayoutView by lazy { findViewById(R.id.tell2) }
    private val tel3: TitleExpandLayoutView by lazy { findViewById(R.id.tell3) }
    private val tel4: TitleExpandLayoutView by lazy { findViewById(R.id.tell4) }
    private val tel5: TitleExpandLayoutView by lazy { findViewById(R.id.tell5) }
    private val tel6: TitleExpandLayoutView by lazy { findViewById(R.id.tell6) }
    private val tel7: TitleExpandLayoutView by lazy { findViewById(R.id.tell7) }
    /**
     * ll1 to ll7 are plain LinearLayout containers, one per tel number, with no expand behaviour
     * of their own in this class.
     */
    private val ll1: LinearLayout by lazy { findViewById(R.id.ll1) }
    private val ll2: LinearLayout by lazy { findViewById(R.id.ll2) }
    private val ll3: LinearLayout by lazy { findViewById(R.id.ll3) }
    private val ll4: LinearLayout by lazy { findViewById(R.id.ll4) }
    private val ll5: LinearLayout by lazy { findViewById(R.id.ll5) }
    private val ll6: LinearLayout by lazy { findViewById(R.id.ll6) }
    private val ll7: LinearLayout by lazy { findViewById(R.id.ll7) }

    /**
     * These two containers stand apart from the numbered ones and are looked up by their own ids.
     */
    private val llChildren: LinearLayout by lazy { findViewById(R.id.ll_children) }
    private val llCommissioner: LinearLayout by lazy { findViewById(R.id.ll_commissioner) }

    /**
     * Each property kind has a checkbox with a different amount of detail: own and combination get
     * a radio group and an area field, parental gets only a radio group, lease gets a rent field,
     * and other gets none.
     */
    private val myOwnProperty: ShapeCheckBox by lazy { findViewById(R.id.cb_my_own_property) }
    private val rgIsMyOwnLoanPurchase: RadioGroup by lazy { findViewById(R.id.rg_is_my_own_loan_purchase) }
    private val myOwnArea: ShapeEditText by lazy { findViewById(R.id.et_my_own_area) }

    private val combinationProperty: ShapeCheckBox by lazy { findViewById(R.id.cb_combination_property) }
    private val rgIsCombinationLoanPurchase: RadioGroup by lazy { findViewById(R.id.rg_is_combination_loan_purchase) }
    private val combinationArea: ShapeEditText by lazy { findViewById(R.id.et_combination_area) }

    private val parentalProperty: ShapeCheckBox by lazy { findViewById(R.id.cb_parental_property) }
    private val rgIsParentalLoanPurchase: RadioGroup by lazy { findViewById(R.id.rg_is_parental_loan_purchase) }

    private val lease: ShapeCheckBox by lazy { findViewById(R.id.cb_lease) }
    private val rent: ShapeEditText by lazy { findViewById(R.id.et_rent) }

    private val other: ShapeCheckBox by lazy { findViewById(R.id.cb_other) }

    /**
     * These four are bare ShapeEditText fields with no title wrapper, unlike the
     * TitleEditTextLayoutView fields further down.
     */
    private val model: ShapeEditText by lazy { findViewById(R.id.et_case_civil_model) }
    private val vehiclesNum: ShapeEditText by lazy { findViewById(R.id.et_case_civil_vehicles_num) }
    private val purchaseTime: ShapeEditText by lazy { findViewById(R.id.et_case_civil_purchase_time) }
    private val totalPurchasePrice: ShapeEditText by lazy { findViewById(R.id.et_case_civil_total_purchase_price) }

    // 基本信息支出
    private val surveyMethod: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_survey_method) }
    /**
     * Radio-choice rows use TitleRadioLayoutView and free-text rows use TitleEditTextLayoutView,
     * while nameAndContactDetails is a bare edit field mixed into the same group.
     */
    private val sources: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_civil_sources) }
    private val nameAndContactDetails: ShapeEditText by lazy { findViewById(R.id.et_case_civil_name_and_contact_details) }
    private val nationality: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_expatriate_nationality) }
    private val nationalityOfTheExpatriate: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_nationality_of_the_expatriate) }
    private val isLiveLocallyForALongTime: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_is_live_locally_for_a_long_time) }
    private val cause: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_cause) }
    private val workingConditions: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_working_conditions) }

    private val haveOwnProperty: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_have_own_property) }


    /**
     * Repayment amounts and terms come in three pairs: monthly repayment with loan term, car loan
     * repayment with car loan term, and other loan repayment with other loan term.
     */
    private val monthlyRepayment: ShapeEditText by lazy { findViewById(R.id.et_case_monthly_repayment) }
    private val loanTerm: ShapeEditText by lazy { findViewById(R.id.et_case_loan_term) }
    private val monthlyCarLoanRepayment: ShapeEditText by lazy { findViewById(R.id.et_case_monthly_car_loan_repayment) }
    private val carLoanTerm: ShapeEditText by lazy { findViewById(R.id.et_case_car_loan_term) }
    private val otherLoanRepayment: ShapeEditText by lazy { findViewById(R.id.et_case_other_loan_repayment) }
    private val otherLoanTerm: ShapeEditText by lazy { findViewById(R.id.et_case_other_loan_term) }

    private val isProvideProof: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_is_provide_proof) }
    private val averageSalary: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_average_salary) }
    private val isStable: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_is_stable) }
    private val averageSpouseSalary: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_average_spouse_salary) }

    // 基本信息第五项
    private val incomeSurveyMethod: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_income_survey_method) }

    /**
     * Seven income checkboxes are each followed by one RadioGroup, rg5_1 to rg5_7 in declaration
     * order, while incomeFromOther at the end is the only income checkbox with no group.
     */
    private val incomeNameAndContactDetails: ShapeEditText by lazy { findViewById(R.id.et_case_civil_income_name_and_contact_details) }
    private val incomeFromSalary: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_salary) }
    private val rg5_1: RadioGroup by lazy { findViewById(R.id.rg_income_from_salary) }
    private val incomeFromInvestment: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_investment) }
    private val rg5_2: RadioGroup by lazy { findViewById(R.id.rg_income_from_investment) }
    private val incomeFromInheritance: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_inheritance) }
    private val rg5_3: RadioGroup by lazy { findViewById(R.id.rg_income_from_inheritance) }
    private val incomeFromEnterpriseProfit: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_enterprise_profit) }
    private val rg5_4: RadioGroup by lazy { findViewById(R.id.rg_income_from_enterprise_profit) }
    private val incomeFromBankInterest: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_bank_interest) }
    private val rg5_5: RadioGroup by lazy { findViewById(R.id.rg_income_from_bank_interest) }
    private val incomeFromStockAndBond: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_stock_and_bond) }
    private val rg5_6: RadioGroup by lazy { findViewById(R.id.rg_income_from_stock_and_bond) }
    private val incomeFromPropertyLease: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_property_lease) }
    private val rg5_7: RadioGroup by lazy { findViewById(R.id.rg_income_from_property_lease) }
    private val incomeFromOther: ShapeCheckBox by lazy { findViewById(R.id.cb_income_from_other) }


    private val spouseHasJob: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_spouse_has_job) }
    /**
     * jobType is the only field typed TitleTextViewLayoutView, so code written for the edit or
     * radio wrappers does not apply to it.
     */
    private val jobType: TitleTextViewLayoutView by lazy { findViewById(R.id.ttvlv_case_civil_job_type) }
    private val industry: TitleEditTextLayoutView by lazy { findViewById(R.id.etlv_case_civil_industry) }

    private val hasChildren: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_has_children) }
    /**
     * Total, under-eighteen and over-eighteen child counts are three separate text fields, and
     * this class holds no rule that ties their values together.
     */
    private val childrenNum: ShapeEditText by lazy { findViewById(R.id.et_case_children_num) }
    private val childrenUnderEighteen: ShapeEditText by lazy { findViewById(R.id.et_case_children_underEighteen) }
    private val childrenOverEighteen: ShapeEditText by lazy { findViewById(R.id.et_case_children_overEighteen) }
    private val rgWorkingStatus: RadioGroup by lazy { findViewById(R.id.rg_working_status) }

    /**
     * The commissioner count is a single bare edit field after its yes-or-no row, with no age
     * split like the children group.
     */
    private val hasCommissioner: TitleRadioLayoutView by lazy { findViewById(R.id.trlv_case_civil_has_commissioner) }
    private val commissionerNum: ShapeEditText by lazy { findViewById(R.id.et_case_commissioner_num) }


    /**
     * Average monthly spending and its three parts are separate text fields, and no total is
     * computed from the parts here.
     */
    private val averageMonthlyExpenditure: ShapeEditText by lazy { findViewById(R.id.et_case_average_monthly_expenditure) }
    private val basicLivingExpenses: ShapeEditText by lazy { findViewById(R.id.et_case_basic_living_expenses) }
    private val carExpenses: ShapeEditText by lazy { findViewById(R.id.et_case_car_expenses) }
    private val entertainmentAndConsumptionExpenses: ShapeEditText by lazy { findViewById(R.id.et_case_entertainment_and_consumption_expenses) }


    //=============变量==============
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Both start as null and are declared nullable, so every reader has to handle the state before
     * any payload has been set.
     */
    private var propertyState: NonCarCasePayloadBean.PropertyState? = null
    /**
     * rg1 to rg7 are public, mutable and start as empty strings, so an empty value is what any
     * reader gets before the first assignment.
     */
    var rg1: String = ""
    var rg2: String = ""
    var rg3: String = ""
    var rg4: String = ""
    var rg5: String = ""
    var rg6: String = ""
    var rg7: String = ""
    /**
     * These four strings also start empty and are public vars, so code outside this class can read
     * or replace them directly.
     */
    var workingStatus: String = ""
    var isMyOwnLoanPurchase: String = ""
    var isCombinationLoanPurchase: String = ""
    var isParentalLoanPurchase: String = ""
    /**
     * Each fragment instance gets its own fresh empty ArrayList, and because the field is a var
     * the whole list can be replaced as well as filled.
     */
    var jobTypeList: ArrayList<String> = ArrayList()

}
