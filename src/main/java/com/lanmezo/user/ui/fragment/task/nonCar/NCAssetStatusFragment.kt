/*
 * Shows a long survey form about housing, vehicles, residence, loans, income sources, family and
 * monthly spending, and fills it from a JSON payload. setJson parses the payload into
 * NonCarCasePayloadBean and keeps its propertyState. initView then registers the widget listeners
 * and copies that saved state into the widgets, so setJson has to run before initView for the form
 * to be prefilled. RadioGroups have no text of their own, so their listeners store each choice in
 * a String field (isMyOwnLoanPurchase, rg1 to rg7, workingStatus), and checkData and getData read
 * those fields later. checkData walks the answers in a fixed order and stops at the first gap.
 * getData builds a map whose keys match the propertyState names read during the restore.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.shape.view.ShapeCheckBox
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

/**
 * Implements the TaskBaseAppFragment hooks setJson, initView, checkData, getData, getLayoutId and
 * initData; the shared state between them is propertyState plus the answer fields filled by the
 * RadioGroup listeners.
 */
class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * The whole parsed payload; it stays null until a setJson call succeeds, and it keeps its
     * previous value when parsing throws.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * The only part of the payload this fragment uses. Every restore step in initView reads it
     * through ?., so when it is null no when branch matches and the choice widgets keep their
     * layout state.
     */
    private var propertyState: NonCarCasePayloadBean.PropertyState? = null

    companion object {
        /**
         * 新建一个fragment
         */
        fun newInstance(): NCAssetStatusFragment {
            // The Bundle is empty, so the fragment receives no arguments; in this class the form
            // data enters only through setJson.
            val fragment = NCAssetStatusFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every view below is found by id on first access and then cached by lazy, so the lookup
     * happens at first use rather than at construction. Whatever that first lookup returns, a null
     * included, is kept for all later uses, which is why each use goes through ?. and, in
     * checkData and getData, !!.
     */
    private val fixedAsset by lazy { findViewById<TitleEditTextLayoutView>(R.id.fixedAsset) }

    /**
     * tel1 to tel7 are expandable headers; initView ties each header's expand state to the
     * container of the same number, ll1 to ll7.
     */
    private val tel1 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel1) }
    private val tel2 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel2) }
    private val tel3 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel3) }
    private val tel4 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel4) }
    private val tel5 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel5) }
    private val tel6 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel6) }
    private val tel7 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel7) }

    /**
     * Containers shown or removed from layout by the tel header with the same number.
     */
    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll4) }
    private val ll5 by lazy { findViewById<LinearLayout>(R.id.ll5) }
    private val ll6 by lazy { findViewById<LinearLayout>(R.id.ll6) }
    private val ll7 by lazy { findViewById<LinearLayout>(R.id.ll7) }

    /**
     * Shown or hidden by the hasChildren and hasCommissioner listeners in initView, both of which
     * show on position 1.
     */
    private val llChildren by lazy { findViewById<LinearLayout>(R.id.llChildren) }
    private val llCommissioner by lazy { findViewById<LinearLayout>(R.id.llCommissioner) }

    /**
     * myOwnProperty, combinationProperty, parentalProperty, lease and other form a multi-choice
     * set. checkData requires at least one of them to be checked and then asks for the details
     * tied to each checked box.
     */
    private val myOwnProperty by lazy { findViewById<ShapeCheckBox>(R.id.myOwnProperty) }
    private val rgIsMyOwnLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsMyOwnLoanPurchase) }
    /**
     * Holds "是", "否" or null from rgIsMyOwnLoanPurchase. A RadioGroup gives no text value, so its
     * listener keeps the answer here for checkData and getData.
     */
    private var isMyOwnLoanPurchase: String? = null
    private val myOwnArea by lazy { findViewById<ShapeEditText>(R.id.myOwnArea) }
    private val combinationProperty by lazy { findViewById<ShapeCheckBox>(R.id.combinationProperty) }
    private val rgIsCombinationLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsCombinationLoanPurchase) }
    /**
     * Same scheme as isMyOwnLoanPurchase, fed by rgIsCombinationLoanPurchase and checked together
     * with combinationArea.
     */
    private var isCombinationLoanPurchase: String? = null
    private val combinationArea by lazy { findViewById<ShapeEditText>(R.id.combinationArea) }
    private val parentalProperty by lazy { findViewById<ShapeCheckBox>(R.id.parentalProperty) }
    private val rgIsParentalLoanPurchase by lazy { findViewById<RadioGroup>(R.id.rgIsParentalLoanPurchase) }
    /**
     * Fed by rgIsParentalLoanPurchase with the same "是"/"否"/null scheme; it is the only detail
     * checkData asks for when parentalProperty is checked.
     */
    private var isParentalLoanPurchase: String? = null
    private val lease by lazy { findViewById<ShapeCheckBox>(R.id.lease) }
    private val rent by lazy { findViewById<ShapeEditText>(R.id.rent) }
    private val other by lazy { findViewById<ShapeCheckBox>(R.id.other) }
    private val model by lazy { findViewById<ShapeEditText>(R.id.model) }
    private val vehiclesNum by lazy { findViewById<ShapeEditText>(R.id.vehiclesNum) }
    private val purchaseTime by lazy { findViewById<ShapeEditText>(R.id.purchaseTime) }
    private val totalPurchasePrice by lazy { findViewById<ShapeEditText>(R.id.totalPurchasePrice) }
    /**
     * TitleRadioLayoutView widgets are restored by setting checkPos and read back with getContent.
     * checkData calls contentAndCheckData on each one and stops with false when that call returns
     * true.
     */
    private val surveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.surveyMethod) }
    private val sources by lazy { findViewById<TitleRadioLayoutView>(R.id.sources) }
    private val nameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.nameAndContactDetails) }
    private val nationality by lazy { findViewById<TitleRadioLayoutView>(R.id.nationality) }
    private val nationalityOfTheExpatriate by lazy { findViewById<TitleEditTextLayoutView>(R.id.nationalityOfTheExpatriate) }
    private val isLiveLocallyForALongTime by lazy { findViewById<TitleRadioLayoutView>(R.id.isLiveLocallyForALongTime) }
    private val cause by lazy { findViewById<TitleEditTextLayoutView>(R.id.cause) }
    private val workingConditions by lazy { findViewById<TitleEditTextLayoutView>(R.id.workingConditions) }
    private val haveOwnProperty by lazy { findViewById<TitleRadioLayoutView>(R.id.haveOwnProperty) }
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
     * Each income checkbox from incomeFromSalary to incomeFromPropertyLease is paired with the
     * RadioGroup declared right after it, rg5_1 to rg5_7 in order; incomeFromOther has no group.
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
    /**
     * A text row that opens a picker over jobTypeList when it is clicked; its content decides
     * whether industry is shown and whether checkData validates industry.
     */
    private val jobType by lazy { findViewById<TitleTextViewLayoutView>(R.id.jobType) }
    private val industry by lazy { findViewById<TitleEditTextLayoutView>(R.id.industry) }
    private val hasChildren by lazy { findViewById<TitleRadioLayoutView>(R.id.hasChildren) }
    private val childrenNum by lazy { findViewById<ShapeEditText>(R.id.childrenNum) }
    private val childrenUnderEighteen by lazy { findViewById<ShapeEditText>(R.id.childrenUnderEighteen) }
    private val childrenOverEighteen by lazy { findViewById<ShapeEditText>(R.id.childrenOverEighteen) }
    private val rgWorkingStatus by lazy { findViewById<RadioGroup>(R.id.rgWorkingStatus) }
    /**
     * Holds "工作", "学生", "待业" or null from rgWorkingStatus; checkData requires it only when
     * hasChildren reads "有".
     */
    private var workingStatus: String? = null
    private val hasCommissioner by lazy { findViewById<TitleRadioLayoutView>(R.id.hasCommissioner) }
    private val commissionerNum by lazy { findViewById<ShapeEditText>(R.id.commissionerNum) }
    private val averageMonthlyExpenditure by lazy { findViewById<ShapeEditText>(R.id.averageMonthlyExpenditure) }
    private val basicLivingExpenses by lazy { findViewById<ShapeEditText>(R.id.basicLivingExpenses) }
    private val carExpenses by lazy { findViewById<ShapeEditText>(R.id.carExpenses) }
    private val entertainmentAndConsumptionExpenses by lazy { findViewById<ShapeEditText>(R.id.entertainmentAndConsumptionExpenses) }

    /**
     * rg1 to rg7 keep the "是"/"否" answer of rg5_1 to rg5_7. getData sends them under the matching
     * ...50Percent keys; for example, rg3 ends up as incomeFromInheritance50Percent.
     */
    private var rg1: String? = null
    private var rg2: String? = null
    private var rg3: String? = null
    private var rg4: String? = null
    private var rg5: String? = null
    private var rg6: String? = null
    private var rg7: String? = null

    /**
     * Options for the jobType picker. initView replaces this list with
     * DataListUtil.getJobTypeList(), and the picker callback indexes into it with its first option
     * index.
     */
    var jobTypeList: ArrayList<String> = ArrayList()

    override fun setJson(payloadDataJson: String) {
        //房产状态解析
        try {
            // fastjson maps the payload's fields onto the bean by name. Any exception goes to the
            // catch block, which leaves both properties unchanged: null on a first call, so
            // initView would fill nothing.
            payloadBean = JSONObject.parseObject(payloadDataJson, NonCarCasePayloadBean::class.java)
            propertyState = payloadBean?.propertyState

        } catch (e: Exception) {
            // Only the exception message is logged, and nothing is rethrown, so the caller cannot
            // tell that parsing failed.
            Log.d("json--->", e.message.toString())
        }
    }

    // Wires the check and radio listeners of the form and fills its fields from the saved property state.
    override fun initView() {
        // Loaded first so that the picker built later in the jobType click handler has options to
        // show.
        jobTypeList = DataListUtil.getJobTypeList()

        // These three listeners are registered before the restore at the end of initView, and the
        // order matters. RadioGroup.check fires OnCheckedChangeListener, so restoring a saved
        // answer through check also fills isMyOwnLoanPurchase and its two sibling fields. Any id
        // other than the two buttons, including -1 when the group is cleared, sets null.
        rgIsMyOwnLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isMyOwnLoanPurchase = when(checkedId) {
                R.id.rb1Yes -> "是"

                R.id.rb1No -> "否"

                else -> null
            }
        }

        rgIsCombinationLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isCombinationLoanPurchase = when(checkedId) {
                R.id.rb2Yes -> "是"

                R.id.rb2No -> "否"

                else -> null
            }
        }

        rgIsParentalLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isParentalLoanPurchase = when(checkedId) {
                R.id.rb3Yes -> "是"

                R.id.rb3No -> "否"

                else -> null
            }
        }

        // Each expand callback shows its ll container when b is true and sets it to GONE, so it
        // takes no space, when b is false. tel2 to tel7 repeat this for ll2 to ll7.
        tel1?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll1?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel2?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll2?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel3?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll3?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel4?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll4?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel5?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll5?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel6?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll6?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        tel7?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                ll7?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {

            }
        })

        nationality?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                // The listener's positions are counted from 1 ("中国国籍" is 1), while the restore
                // below sets checkPos from 0. Position 1 hides the extra field, and every other
                // position, not only 2, shows it.
                if (pos == 1) {
                    nationalityOfTheExpatriate?.visibility = View.GONE
                } else {
                    nationalityOfTheExpatriate?.visibility = View.VISIBLE
                }
            }
        })

        // Position 1 hides the cause field and any other position shows it; checkData asks for
        // cause only when the widget's content reads "否".
        isLiveLocallyForALongTime?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    cause?.visibility = View.GONE
                } else {
                    cause?.visibility = View.VISIBLE
                }
            }
        })

        // rg5_1 to rg5_7 share one mapping: the first button gives "是", the second gives "否", and
        // anything else gives null, stored in rg1 to rg7. As with the property groups, the restore
        // below checks these groups through check, which runs these listeners and fills rg1 to rg7
        // without a tap.
        rg5_1?.setOnCheckedChangeListener { group, checkedId ->
            rg1 = when(checkedId) {
                R.id.rb5_1_1 -> "是"

                R.id.rb5_1_2 -> "否"

                else -> null
            }
        }

        rg5_2?.setOnCheckedChangeListener { group, checkedId ->
            rg2 = when(checkedId) {
                R.id.rb5_2_1 -> "是"

                R.id.rb5_2_2 -> "否"

                else -> null
            }
        }

        rg5_3?.setOnCheckedChangeListener { group, checkedId ->
            rg3 = when(checkedId) {
                R.id.rb5_3_1 -> "是"

                R.id.rb5_3_2 -> "否"

                else -> null
            }
        }

        rg5_4?.setOnCheckedChangeListener { group, checkedId ->
            rg4 = when(checkedId) {
                R.id.rb5_4_1 -> "是"

                R.id.rb5_4_2 -> "否"

                else -> null
            }
        }

        rg5_5?.setOnCheckedChangeListener { group, checkedId ->
            rg5 = when(checkedId) {
                R.id.rb5_5_1 -> "是"

                R.id.rb5_5_2 -> "否"

                else -> null
            }
        }

        rg5_6?.setOnCheckedChangeListener { group, checkedId ->
            rg6 = when(checkedId) {
                R.id.rb5_6_1 -> "是"

                R.id.rb5_6_2 -> "否"

                else -> null
            }
        }

        rg5_7?.setOnCheckedChangeListener { group, checkedId ->
            rg7 = when(checkedId) {
                R.id.rb5_7_1 -> "是"

                R.id.rb5_7_2 -> "否"

                else -> null
            }
        }

        // Here position 1 shows jobType and any other position hides it. Hiding jobType does not
        // touch industry, so checkData guards both fields with the spouseHasJob answer instead of
        // relying on visibility.
        spouseHasJob?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    jobType?.visibility = View.VISIBLE
                } else {
                    jobType?.visibility = View.GONE
                }
            }
        })

        jobType?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // A new picker is built on every click. Its callback receives options1, the row
                // chosen in jobTypeList, writes that entry into jobType, and shows industry only
                // when the entry equals "经商". Choosing another entry afterwards hides industry
                // again but keeps its text.
                val pvOptions = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, _, _, _ ->
                    jobType?.setContent(jobTypeList[options1])
                    if (jobTypeList[options1] == "经商") {
                        industry?.visibility = View.VISIBLE
                    } else {
                        industry?.visibility = View.GONE
                    }
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                // One list means a single picker column, so the callback uses only options1 and
                // ignores the other option indexes.
                pvOptions.setPicker(jobTypeList)
                pvOptions.show()
            }
        })

        // Position 1 shows llChildren and any other position hides it; hasCommissioner below
        // applies the same rule to llCommissioner.
        hasChildren?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    llChildren?.visibility = View.VISIBLE
                } else {
                    llChildren?.visibility = View.GONE
                }
            }
        })

        hasCommissioner?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    llCommissioner?.visibility = View.VISIBLE
                } else {
                    llCommissioner?.visibility = View.GONE
                }
            }
        })

        // Maps the three buttons of rgWorkingStatus to their labels. The restore later uses the
        // same id-to-label pairs in another order, which is harmless because each label selects
        // exactly one id.
        rgWorkingStatus?.setOnCheckedChangeListener {
                _, checkedId -> workingStatus = when(checkedId) {
            R.id.rb6_1_1 -> "工作"
            R.id.rb6_1_2 -> "学生"
            R.id.rb6_1_3 -> "待业"
            else -> null
        }
        }

        // From here on every value comes from propertyState. In the when blocks, a stored value
        // matching no branch, or a null state, leaves that widget untouched.
        fixedAsset?.setContent(propertyState?.fixedAsset)
        // Checkbox states are stored as "是" or "否", the same strings getData writes, so a value
        // that goes out comes back in through the same branch.
        when(propertyState?.myOwnProperty) {
            "是" -> myOwnProperty?.isChecked = true

            "否" -> myOwnProperty?.isChecked = false
        }
        // check fires the listener registered above, so isMyOwnLoanPurchase becomes "是" or "否"
        // here with no user tap. The same holds for every RadioGroup.check call below.
        when(propertyState?.isMyOwnLoanPurchase) {
            "是" -> rgIsMyOwnLoanPurchase?.check(R.id.rb1Yes)

            "否" -> rgIsMyOwnLoanPurchase?.check(R.id.rb1No)
        }
        myOwnArea?.setText(propertyState?.myOwnArea)
        when(propertyState?.combinationProperty) {
            "是" -> combinationProperty?.isChecked = true

            "否" -> combinationProperty?.isChecked = false
        }
        when(propertyState?.isCombinationLoanPurchase) {
            "是" -> rgIsCombinationLoanPurchase?.check(R.id.rb2Yes)

            "否" -> rgIsCombinationLoanPurchase?.check(R.id.rb2No)
        }
        combinationArea?.setText(propertyState?.combinationArea)
        when(propertyState?.parentalProperty) {
            "是" -> parentalProperty?.isChecked = true

            "否" -> parentalProperty?.isChecked = false
        }
        when(propertyState?.isParentalLoanPurchase) {
            "是" -> rgIsParentalLoanPurchase?.check(R.id.rb3Yes)

            "否" -> rgIsParentalLoanPurchase?.check(R.id.rb3No)
        }
        when(propertyState?.lease) {
            "是" -> lease?.isChecked = true

            "否" -> lease?.isChecked = false
        }
        rent?.setText(propertyState?.rent)
        when(propertyState?.other) {
            "是" -> other?.isChecked = true

            "否" -> other?.isChecked = false
        }
        model?.setText(propertyState?.model)
        vehiclesNum?.setText(propertyState?.vehiclesNum)
        purchaseTime?.setText(propertyState?.purchaseTime)
        totalPurchasePrice?.setText(propertyState?.totalPurchasePrice)
        // Both survey-method groups use the same mapping: "直接调查" is checkPos 0 and "侧面调查" is
        // checkPos 1.
        when(propertyState?.surveyMethod) {
            "直接调查" -> surveyMethod?.checkPos = 0

            "侧面调查" -> surveyMethod?.checkPos = 1
        }
        // "邻居" maps to checkPos 0 and "同事" to checkPos 1; any other stored source leaves the
        // widget unset, and checkData then stops at sources.
        when(propertyState?.sources) {
            "邻居" -> sources?.checkPos = 0
            "同事" -> sources?.checkPos = 1
        }
        nameAndContactDetails?.setText(propertyState?.nameAndContactDetails)
        // "中国国籍" maps to checkPos 0 and "外国国籍" to 1. This line only sets the position; the
        // expatriate field's visibility changes only inside the nationality listener.
        when(propertyState?.nationality) {
            "中国国籍" -> nationality?.checkPos = 0

            "外国国籍" -> nationality?.checkPos = 1
        }
        // Filled even if the field is hidden, and getData reads it whatever its visibility, so a
        // stored value is sent back unchanged.
        nationalityOfTheExpatriate?.setContent(propertyState?.nationalityOfTheExpatriate)
        when(propertyState?.isLiveLocallyForALongTime) {
            "是" -> isLiveLocallyForALongTime?.checkPos = 0

            "否" -> isLiveLocallyForALongTime?.checkPos = 1
        }
        // cause and workingConditions are restored whatever the isLiveLocallyForALongTime answer
        // is.
        cause?.setContent(propertyState?.cause)
        workingConditions?.setContent(propertyState?.workingConditions)
        // For these yes/no widgets "是" is checkPos 0 and "否" is checkPos 1.
        when(propertyState?.haveOwnProperty) {
            "是" -> haveOwnProperty?.checkPos = 0

            "否" -> haveOwnProperty?.checkPos = 1
        }
        // The six loan fields are plain EditTexts; checkData requires all of them, with each
        // amount and term pair sharing one message.
        monthlyRepayment?.setText(propertyState?.monthlyRepayment)
        loanTerm?.setText(propertyState?.loanTerm)
        monthlyCarLoanRepayment?.setText(propertyState?.monthlyCarLoanRepayment)
        carLoanTerm?.setText(propertyState?.carLoanTerm)
        otherLoanRepayment?.setText(propertyState?.otherLoanRepayment)
        otherLoanTerm?.setText(propertyState?.otherLoanTerm)
        when(propertyState?.isProvideProof) {
            "是" -> isProvideProof?.checkPos = 0

            "否" -> isProvideProof?.checkPos = 1
        }
        averageSalary?.setContent(propertyState?.averageSalary)
        when(propertyState?.isStable) {
            "是" -> isStable?.checkPos = 0

            "否" -> isStable?.checkPos = 1
        }
        averageSpouseSalary?.setContent(propertyState?.averageSpouseSalary)
        when(propertyState?.incomeSurveyMethod) {
            "直接调查" -> incomeSurveyMethod?.checkPos = 0

            "侧面调查" -> incomeSurveyMethod?.checkPos = 1
        }
        incomeNameAndContactDetails?.setText(propertyState?.incomeNameAndContactDetails)
        when(propertyState?.incomeFromSalary) {
            "是" -> incomeFromSalary?.isChecked = true

            "否" -> incomeFromSalary?.isChecked = false
        }
        // Each ...50Percent answer is restored into its group with check, which fills rg1 to rg7
        // through the listeners. The box and its group are restored separately, so a saved group
        // answer comes back even when its box is unchecked.
        when(propertyState?.incomeFromSalary50Percent) {
            "是" -> rg5_1?.check(R.id.rb5_1_1)

            "否" -> rg5_1?.check(R.id.rb5_1_2)
        }
        when(propertyState?.incomeFromInvestment) {
            "是" -> incomeFromInvestment?.isChecked = true

            "否" -> incomeFromInvestment?.isChecked = false
        }
        when(propertyState?.incomeFromInvestment50Percent) {
            "是" -> rg5_2?.check(R.id.rb5_2_1)

            "否" -> rg5_2?.check(R.id.rb5_2_2)
        }
        when(propertyState?.incomeFromInheritance) {
            "是" -> incomeFromInheritance?.isChecked = true

            "否" -> incomeFromInheritance?.isChecked = false
        }
        when(propertyState?.incomeFromInheritance50Percent) {
            "是" -> rg5_3?.check(R.id.rb5_3_1)

            "否" -> rg5_3?.check(R.id.rb5_3_2)
        }
        when(propertyState?.incomeFromEnterpriseProfit) {
            "是" -> incomeFromEnterpriseProfit?.isChecked = true

            "否" -> incomeFromEnterpriseProfit?.isChecked = false
        }
        when(propertyState?.incomeFromEnterpriseProfit50Percent) {
            "是" -> rg5_4?.check(R.id.rb5_4_1)

            "否" -> rg5_4?.check(R.id.rb5_4_2)
        }
        when(propertyState?.incomeFromBankInterest) {
            "是" -> incomeFromBankInterest?.isChecked = true

            "否" -> incomeFromBankInterest?.isChecked = false
        }
        when(propertyState?.incomeFromBankInterest50Percent) {
            "是" -> rg5_5?.check(R.id.rb5_5_1)

            "否" -> rg5_5?.check(R.id.rb5_5_2)
        }
        when(propertyState?.incomeFromStockAndBond) {
            "是" -> incomeFromStockAndBond?.isChecked = true

            "否" -> incomeFromStockAndBond?.isChecked = false
        }
        when(propertyState?.incomeFromStockAndBond50Percent) {
            "是" -> rg5_6?.check(R.id.rb5_6_1)

            "否" -> rg5_6?.check(R.id.rb5_6_2)
        }
        when(propertyState?.incomeFromPropertyLease) {
            "是" -> incomeFromPropertyLease?.isChecked = true

            "否" -> incomeFromPropertyLease?.isChecked = false
        }
        when(propertyState?.incomeFromPropertyLease50Percent) {
            "是" -> rg5_7?.check(R.id.rb5_7_1)

            "否" -> rg5_7?.check(R.id.rb5_7_2)
        }
        when(propertyState?.incomeFromOther) {
            "是" -> incomeFromOther?.isChecked = true

            "否" -> incomeFromOther?.isChecked = false
        }
        // For spouseHasJob, hasChildren and hasCommissioner, "有" is checkPos 0 and "无" is checkPos
        // 1.
        when(propertyState?.spouseHasJob) {
            "有" -> spouseHasJob?.checkPos = 0

            "无" -> spouseHasJob?.checkPos = 1
        }
        jobType?.setContent(propertyState?.jobType)
        // The picker callback sets industry's visibility only after a user pick, so the restore
        // repeats its rule here. For "经商", industry is shown and filled; for any other job type it
        // keeps its layout visibility and is not filled.
        if (propertyState?.jobType == "经商") {
            industry?.visibility = View.VISIBLE
            industry?.setContent(propertyState?.industry)
        }
        when(propertyState?.hasChildren) {
            "有" -> hasChildren?.checkPos = 0

            "无" -> hasChildren?.checkPos = 1
        }
        childrenNum?.setText(propertyState?.childrenNum)
        childrenUnderEighteen?.setText(propertyState?.childrenUnderEighteen)
        childrenOverEighteen?.setText(propertyState?.childrenOverEighteen)
        // A stored workingStatus outside the three labels checks nothing and leaves workingStatus
        // null.
        when(propertyState?.workingStatus) {
            "待业" -> rgWorkingStatus?.check(R.id.rb6_1_3)
            "工作" -> rgWorkingStatus?.check(R.id.rb6_1_1)
            "学生" -> rgWorkingStatus?.check(R.id.rb6_1_2)
        }
        when(propertyState?.hasCommissioner) {
            "有" -> hasCommissioner?.checkPos = 0

            "无" -> hasCommissioner?.checkPos = 1
        }
        // The remaining detail and expense fields are restored as plain text, whatever the
        // hasCommissioner and hasChildren answers are.
        commissionerNum?.setText(propertyState?.commissionerNum)
        averageMonthlyExpenditure?.setText(propertyState?.averageMonthlyExpenditure)
        basicLivingExpenses?.setText(propertyState?.basicLivingExpenses)
        carExpenses?.setText(propertyState?.carExpenses)
        entertainmentAndConsumptionExpenses?.setText(propertyState?.entertainmentAndConsumptionExpenses)
    }

    // Checks the asset status inputs in turn and returns false at the first missing or invalid answer.
    override fun checkData(): Boolean {
        // Each branch either returns false, with a toast in the EditText and RadioGroup cases, or
        // falls through to the next branch. A true value from contentAndCheckData ends the chain.
        // The !! after each ?. throws NullPointerException when a lookup returned null, instead of
        // counting that as missing input.
        return if (fixedAsset?.contentAndCheckData!!){
            false
        }else if (!myOwnProperty?.isChecked!!&&!combinationProperty?.isChecked!!&&!parentalProperty?.isChecked!!&&!lease?.isChecked!!&&!other?.isChecked!!){
            ToastUtils.show("请选择居住环境")
            false
        }else if (myOwnProperty?.isChecked!!&&TextUtils.isEmpty(isMyOwnLoanPurchase)){
            ToastUtils.show("请完善本人房产信息")
            false
        }else if (myOwnProperty?.isChecked!!&&TextUtils.isEmpty(myOwnArea?.text)){
            ToastUtils.show("请完善本人房产信息")
            false
        }else if (combinationProperty?.isChecked!!&&TextUtils.isEmpty(isCombinationLoanPurchase)){
            ToastUtils.show("请完善配偶房产信息")
            false
        }else if (combinationProperty?.isChecked!!&&TextUtils.isEmpty(combinationArea?.text)){
            ToastUtils.show("请完善配偶房产信息")
            false
        }else if (parentalProperty?.isChecked!!&&TextUtils.isEmpty(isParentalLoanPurchase)){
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
            // The expatriate field is checked only when nationality's content equals "外国国籍"
            // exactly; any other content skips it even if the field is visible.
            false
        }else if (nationality?.getContent()=="外国国籍"&&nationalityOfTheExpatriate?.contentAndCheckData!!){
            false
        }else if (isLiveLocallyForALongTime?.contentAndCheckData!!){
            // cause is required only when the long-term residence answer is exactly "否".
            false
        }else if (isLiveLocallyForALongTime?.getContent()=="否"&&cause?.contentAndCheckData!!){
            false
        }else if (workingConditions?.contentAndCheckData!!){
            false
        }else if (haveOwnProperty?.contentAndCheckData!!){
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

    // 收集表单内容；输入框的值以 Editable 原样放入
    override fun getData(): HashMap<String, Any?> {
        // A new map is built on each call. Choice widgets become strings, and the String answer
        // fields go in as they are, null when their group has no checked button.
        val map: HashMap<String, Any?> = HashMap()
        // getContent()!! throws if a widget returns null content, so this method expects every row
        // to return a value, even an empty one.
        map["fixedAsset"] = fixedAsset?.getContent()!!
        // Checkbox state is written as "是" or "否", the strings the restore in initView matches.
        map["myOwnProperty"] = if (myOwnProperty?.isChecked!!) "是" else "否"
        map["isMyOwnLoanPurchase"] = isMyOwnLoanPurchase
        map["myOwnArea"] = myOwnArea?.text!!
        map["combinationProperty"] = if (combinationProperty?.isChecked!!) "是" else "否"
        map["isCombinationLoanPurchase"] = isCombinationLoanPurchase
        map["combinationArea"] = combinationArea?.text!!
        map["parentalProperty"] = if (parentalProperty?.isChecked!!) "是" else "否"
        map["isParentalLoanPurchase"] = isParentalLoanPurchase
        map["lease"] = if (lease?.isChecked!!) "是" else "否"
        map["rent"] = rent?.text!!
        map["other"] = if (other?.isChecked!!) "是" else "否"
        map["model"] = model?.text!!
        map["vehiclesNum"] = vehiclesNum?.text!!
        map["purchaseTime"] = purchaseTime?.text!!
        map["totalPurchasePrice"] = totalPurchasePrice?.text!!
        map["surveyMethod"] = surveyMethod?.getContent()!!
        map["sources"] = sources?.getContent()!!
        map["nameAndContactDetails"] = nameAndContactDetails?.text!!
        map["nationality"] = nationality?.getContent()!!
        // Hidden fields are still collected, so nationalityOfTheExpatriate, cause, jobType and
        // industry appear in the map whether or not they are visible.
        map["nationalityOfTheExpatriate"] = nationalityOfTheExpatriate?.getContent()!!
        map["isLiveLocallyForALongTime"] = isLiveLocallyForALongTime?.getContent()!!
        map["cause"] = cause?.getContent()!!
        map["workingConditions"] = workingConditions?.getContent()!!
        map["haveOwnProperty"] = haveOwnProperty?.getContent()!!
        map["monthlyRepayment"] = monthlyRepayment?.text!!
        map["loanTerm"] = loanTerm?.text!!
        map["monthlyCarLoanRepayment"] = monthlyCarLoanRepayment?.text!!
        map["carLoanTerm"] = carLoanTerm?.text!!
        map["otherLoanRepayment"] = otherLoanRepayment?.text!!
        map["otherLoanTerm"] = otherLoanTerm?.text!!
        map["isProvideProof"] = isProvideProof?.getContent()!!
        map["averageSalary"] = averageSalary?.getContent()!!
        map["isStable"] = isStable?.getContent()!!
        map["averageSpouseSalary"] = averageSpouseSalary?.getContent()!!
        map["incomeSurveyMethod"] = incomeSurveyMethod?.getContent()!!
        // incomeSources has no widget; it is always this fixed text, and initView does not read it
        // back.
        map["incomeSources"] = "被调查人单位人事部门"
        map["incomeNameAndContactDetails"] = incomeNameAndContactDetails?.text!!
        map["incomeFromSalary"] = if (incomeFromSalary?.isChecked!!) "是" else "否"
        // rg1 to rg7 are written even when the matching checkbox is unchecked, so a group answered
        // earlier still goes out.
        map["incomeFromSalary50Percent"] = rg1
        map["incomeFromInvestment"] = if (incomeFromInvestment?.isChecked!!) "是" else "否"
        map["incomeFromInvestment50Percent"] = rg2
        map["incomeFromInheritance"] = if (incomeFromInheritance?.isChecked!!) "是" else "否"
        map["incomeFromInheritance50Percent"] = rg3
        map["incomeFromEnterpriseProfit"] = if (incomeFromEnterpriseProfit?.isChecked!!) "是" else "否"
        map["incomeFromEnterpriseProfit50Percent"] = rg4
        map["incomeFromBankInterest"] = if (incomeFromBankInterest?.isChecked!!) "是" else "否"
        map["incomeFromBankInterest50Percent"] = rg5
        map["incomeFromStockAndBond"] = if (incomeFromStockAndBond?.isChecked!!) "是" else "否"
        map["incomeFromStockAndBond50Percent"] = rg6
        map["incomeFromPropertyLease"] = if (incomeFromPropertyLease?.isChecked!!) "是" else "否"
        map["incomeFromPropertyLease50Percent"] = rg7
        map["incomeFromOther"] = if (incomeFromOther?.isChecked!!) "是" else "否"
        map["spouseHasJob"] = spouseHasJob?.getContent()!!
        map["jobType"] = jobType?.getContent()!!
        map["industry"] = industry?.getContent()!!
        map["hasChildren"] = hasChildren?.getContent()!!
        map["childrenNum"] = childrenNum?.text!!
        map["childrenUnderEighteen"] = childrenUnderEighteen?.text!!
        map["childrenOverEighteen"] = childrenOverEighteen?.text!!
        // workingStatus is collected even when hasChildren is "无", as are the children counts.
        map["workingStatus"] = workingStatus
        map["hasCommissioner"] = hasCommissioner?.getContent()!!
        map["commissionerNum"] = commissionerNum?.text!!
        map["averageMonthlyExpenditure"] = averageMonthlyExpenditure?.text!!
        map["basicLivingExpenses"] = basicLivingExpenses?.text!!
        map["carExpenses"] = carExpenses?.text!!
        map["entertainmentAndConsumptionExpenses"] = entertainmentAndConsumptionExpenses?.text!!
        return map
    }

    /**
     * Every id looked up by the lazy properties above is resolved against the views of this
     * layout.
     */
    override fun getLayoutId(): Int = R.layout.fragment_nc_asset_status
    /**
     * Empty: in this class, data arrives only through setJson, and the widgets are filled in
     * initView.
     */
    override fun initData() {
    }

}
