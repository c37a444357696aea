/*
 * Declares the fragment class for one task screen, a subclass of TaskBaseAppFragment bound to
 * AppActivity. Almost all of its body is view references, each found by id through findViewById
 * inside a Kotlin lazy delegate. No lookup happens until a property is first read, and the view
 * found then is reused. The rest is plain mutable state: eleven String fields that start empty and
 * one ArrayList of String. Every member is private, so reads and writes of this state stay inside
 * the class.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.widget.LinearLayout
import android.widget.RadioGroup
import com.hjq.shape.view.ShapeCheckBox
import com.hjq.shape.view.ShapeEditText
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

/**
 * Passing AppActivity as the type argument ties this fragment to that activity type within
 * TaskBaseAppFragment; the class declares no constructor parameters, so it is built with the
 * no-argument constructor.
 */
class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Lazy runs the lookup once and keeps its result for the life of this fragment object, so the
     * first read of any of these properties must come after the layout holding the id is in place;
     * reading earlier does the lookup too early, and that result is what later reads get.
     */
    private val fixedAsset by lazy { findViewById<TitleEditTextLayoutView>(R.id.fixedAsset) }

    /**
     * Seven TitleExpandLayoutView references, tel1 to tel7, are matched by seven LinearLayout
     * references, ll1 to ll7, below; each is bound to the resource id of the same name.
     */
    private val tel1 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel1) }
    private val tel2 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel2) }
    private val tel3 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel3) }
    private val tel4 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel4) }
    private val tel5 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel5) }
    private val tel6 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel6) }
    private val tel7 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel7) }

    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll4) }
    private val ll5 by lazy { findViewById<LinearLayout>(R.id.ll5) }
    private val ll6 by lazy { findViewById<LinearLayout>(R.id.ll6) }
    private val ll7 by lazy { findViewById<LinearLayout>(R.id.ll7) }

    /**
     * These two containers sit apart from the numbered ones; the hasChildren and hasCommissioner
     * radio layouts and their count fields are declared further down.
     */
    private val llChildren by lazy { findViewById<LinearLayout>(R.id.llChildren) }
    private val llCommissioner by lazy { findViewById<LinearLayout>(R.id.llCommissioner) }

    /**
     * Property rows repeat one shape: a ShapeCheckBox, then a RadioGroup, then a ShapeEditText for
     * the own and combination rows. The parental row has no edit field of its own, and lease pairs
     * its checkbox only with the rent field.
     */
    private val myOwnProperty by lazy { findViewById<ShapeCheckBox>(R.id.myOwnProperty) }
    private val rgIsMyOwnLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsMyOwnLoanPurchase) }
    private val myOwnArea by lazy { findViewById<ShapeEditText>(R.id.myOwnArea) }
    private val combinationProperty by lazy { findViewById<ShapeCheckBox>(R.id.combinationProperty) }
    private val rgIsCombinationLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsCombinationLoanPurchase) }
    private val combinationArea by lazy { findViewById<ShapeEditText>(R.id.combinationArea) }
    private val parentalProperty by lazy { findViewById<ShapeCheckBox>(R.id.parentalProperty) }
    private val rgIsParentalLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsParentalLoanPurchase) }
    private val lease by lazy { findViewById<ShapeCheckBox>(R.id.lease) }
    private val rent by lazy { findViewById<ShapeEditText>(R.id.rent) }
    private val other by lazy { findViewById<ShapeCheckBox>(R.id.other) }
    private val model by lazy { findViewById<ShapeEditText>(R.id.model) }
    private val vehiclesNum by lazy { findViewById<ShapeEditText>(R.id.vehiclesNum) }
    private val purchaseTime by lazy { findViewById<ShapeEditText>(R.id.purchaseTime) }
    private val totalPurchasePrice by lazy { findViewById<ShapeEditText>(R.id.totalPurchasePrice) }
    private val surveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.surveyMethod) }
    private val sources by lazy { findViewById<TitleRadioLayoutView>(R.id.sources) }
    private val nameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.nameAndContactDetails) }
    private val nationality by lazy { findViewById<TitleRadioLayoutView>(R.id.nationality) }
    private val nationalityOfTheExpatriate by lazy { findViewById<TitleEditTextLayoutView>(R.id.nationalityOfTheExpatriate) }
    private val isLiveLocallyForALongTime by lazy { findViewById<TitleRadioLayoutView>(R.id.isLiveLocallyForALongTime) }
    private val cause by lazy { findViewById<TitleEditTextLayoutView>(R.id.cause) }
    private val workingConditions by lazy { findViewById<TitleEditTextLayoutView>(R.id.workingConditions) }
    private val haveOwnProperty by lazy { findViewById<TitleRadioLayoutView>(R.id.haveOwnProperty) }
    /**
     * Repayment and term fields come as three ShapeEditText pairs, in this order: general, car
     * loan, then other loan.
     */
    private val monthlyRepayment by lazy { findViewById<ShapeEditText>(R.id.monthlyRepayment) }
    private val loanTerm by lazy { findViewById<ShapeEditText>(R.id.loanTerm) }
    private val monthlyCarLoanRepayment by lazy { findViewById<ShapeEditText>(R.id.monthlyCarLoanRepayment) }
    private val carLoanTerm by lazy { findViewById<ShapeEditText>(R.id.carLoanTerm) }
    private val otherLoanRepayment by lazy { findViewById<ShapeEditText>(R.id.otherLoanRepayment) }
    private val otherLoanTerm by lazy { findViewById<ShapeEditText>(R.id.otherLoanTerm) }
    private val isProvideProof by lazy { findViewById<TitleRadioLayoutView>(R.id.isProvideProof) }
    private val averageSalary by lazy { findViewById<TitleEditTextLayoutView>(R.id.averageSalary) }
    private val isStable by lazy { findViewById<TitleRadioLayoutView>(R.id.isStable) }
    private val averageSpouseSalary by lazy { findViewById<TitleEditTextLayoutView>(R.id.averageSpouseSalary) }
    private val incomeSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.incomeSurveyMethod) }
    private val incomeNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.incomeNameAndContactDetails) }
    /**
     * Income sources alternate a checkbox with a RadioGroup, rg5_1 to rg5_7 in declaration order
     * from salary through property lease; incomeFromOther, the eighth checkbox, has no RadioGroup
     * after it.
     */
    private val incomeFromSalary by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromSalary) }
    private val rg5_1 by lazy { findViewById<RadioGroup>(R.id.rg5_1) }
    private val incomeFromInvestment by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromInvestment) }
    private val rg5_2 by lazy { findViewById<RadioGroup>(R.id.rg5_2) }
    private val incomeFromInheritance by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromInheritance) }
    private val rg5_3 by lazy { findViewById<RadioGroup>(R.id.rg5_3) }
    private val incomeFromEnterpriseProfit by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromEnterpriseProfit) }
    private val rg5_4 by lazy { findViewById<RadioGroup>(R.id.rg5_4) }
    private val incomeFromBankInterest by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromBankInterest) }
    private val rg5_5 by lazy { findViewById<RadioGroup>(R.id.rg5_5) }
    private val incomeFromStockAndBond by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromStockAndBond) }
    private val rg5_6 by lazy { findViewById<RadioGroup>(R.id.rg5_6) }
    private val incomeFromPropertyLease by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromPropertyLease) }
    private val rg5_7 by lazy { findViewById<RadioGroup>(R.id.rg5_7) }
    private val incomeFromOther by lazy { findViewById<ShapeCheckBox>(R.id.incomeFromOther) }
    private val spouseHasJob by lazy { findViewById<TitleRadioLayoutView>(R.id.spouseHasJob) }
    private val jobType by lazy { findViewById<TitleTextViewLayoutView>(R.id.jobType) }
    private val industry by lazy { findViewById<TitleEditTextLayoutView>(R.id.industry) }
    private val hasChildren by lazy { findViewById<TitleRadioLayoutView>(R.id.hasChildren) }
    /**
     * The total count and the under- and over-eighteen counts are three separate edit fields;
     * nothing in these declarations ties the first to the sum of the other two.
     */
    private val childrenNum by lazy { findViewById<ShapeEditText>(R.id.childrenNum) }
    private val childrenUnderEighteen by lazy { findViewById<ShapeEditText>(R.id.childrenUnderEighteen) }
    private val childrenOverEighteen by lazy { findViewById<ShapeEditText>(R.id.childrenOverEighteen) }
    private val rgWorkingStatus by lazy { findViewById<RadioGroup>(R.id.rgWorkingStatus) }
    private val hasCommissioner by lazy { findViewById<TitleRadioLayoutView>(R.id.hasCommissioner) }
    private val commissionerNum by lazy { findViewById<ShapeEditText>(R.id.commissionerNum) }
    /**
     * The average monthly figure is declared ahead of three breakdown fields, for basic living,
     * car, and entertainment and consumption, each its own ShapeEditText.
     */
    private val averageMonthlyExpenditure by lazy { findViewById<ShapeEditText>(R.id.averageMonthlyExpenditure) }
    private val basicLivingExpenses by lazy { findViewById<ShapeEditText>(R.id.basicLivingExpenses) }
    private val carExpenses by lazy { findViewById<ShapeEditText>(R.id.carExpenses) }
    private val entertainmentAndConsumptionExpenses by lazy { findViewById<ShapeEditText>(R.id.entertainmentAndConsumptionExpenses) }

    /**
     * Seven String fields, rg1 to rg7, use the same numbering as tel1–tel7 and ll1–ll7; each
     * starts empty and, being a var, can be reassigned anywhere in the class.
     */
    private var rg1 = ""
    private var rg2 = ""
    private var rg3 = ""
    private var rg4 = ""
    private var rg5 = ""
    private var rg6 = ""
    private var rg7 = ""
    /**
     * workingStatus and the three loan-purchase strings also start empty; their names match
     * rgWorkingStatus and the three loan-purchase RadioGroups above, but nothing in these
     * declarations links them.
     */
    private var workingStatus = ""
    private var isMyOwnLoanPurchase = ""
    private var isCombinationLoanPurchase = ""
    private var isParentalLoanPurchase = ""

    /**
     * The list starts empty and mutable; because the property is a var, the reference itself can
     * be replaced, and code still holding the old list would not see the new one.
     */
    private var jobTypeList = arrayListOf<String>()


}
