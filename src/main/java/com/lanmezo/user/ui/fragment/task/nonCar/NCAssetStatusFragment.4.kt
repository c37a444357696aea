/*
 * Shows the asset, income and household form of a non-car case task and keeps the yes/no radio
 * answers as strings. initView first loads the job-type list and then attaches every listener.
 * RadioGroup listeners turn the checked button id into "是", "否" or a working-status label.
 * Expandable title views show or hide their matching ll container, and radio title views toggle
 * the fields that depend on them. Only after that are the values of propertyState copied into the
 * widgets, so the RadioGroup.check calls made during that copy also run the listeners and fill the
 * string fields.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

/**
 * Builds on TaskBaseAppFragment hosted by an AppActivity; the widget references used in initView
 * are nullable, and each is reached through ?. so an absent view is skipped.
 */
class NCAssetStatusFragment: TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Creates the fragment with an empty Bundle as its arguments, so nothing is passed in at
         * construction time.
         */
        fun newInstance(): NCAssetStatusFragment {
            val fragment = NCAssetStatusFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Source of the values copied into the form; every read goes through ?., so while it is null
     * each when below matches nothing and each text setter is passed null.
     */
    private var propertyState: NonCarCasePayloadBean.PropertyState? = null

    /**
     * Holds "工作", "学生", "待业" or null, set only by the rgWorkingStatus listener.
     */
    private var workingStatus: String? = null

    /**
     * Holds "是", "否" or null, mirroring the checked button in rgIsMyOwnLoanPurchase; the two
     * fields below do the same for rgIsCombinationLoanPurchase and rgIsParentalLoanPurchase.
     */
    private var isMyOwnLoanPurchase: String? = null

    private var isCombinationLoanPurchase: String? = null

    private var isParentalLoanPurchase: String? = null

    /**
     * Options shown by the job-type picker; the picker callback indexes it with the chosen
     * position, so it must hold the same list the picker was given.
     */
    var jobTypeList: ArrayList<String> = ArrayList()

    // Wires the check and radio listeners of the form and fills its fields from the saved property state.
    override fun initView() {
        // The list is replaced on each initView, so the picker always shows what DataListUtil
        // returns at that moment.
        jobTypeList = DataListUtil.getJobTypeList()

        // Any checked id other than the two buttons, including the -1 a RadioGroup reports when it
        // is cleared, maps to null, so the field is never left holding a stale answer.
        rgIsMyOwnLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isMyOwnLoanPurchase = when(checkedId) {
                R.id.rb1Yes -> "是"

                R.id.rb1No -> "否"

                else -> null
            }
        }

        // Same id-to-string mapping as the group above, for the second pair of buttons.
        rgIsCombinationLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isCombinationLoanPurchase = when(checkedId) {
                R.id.rb2Yes -> "是"

                R.id.rb2No -> "否"

                else -> null
            }
        }

        // Same mapping for the third pair of buttons.
        rgIsParentalLoanPurchase?.setOnCheckedChangeListener { group, checkedId ->
            isParentalLoanPurchase = when(checkedId) {
                R.id.rb3Yes -> "是"

                R.id.rb3No -> "否"

                else -> null
            }
        }

        // Each of the seven expandable titles drives only the visibility of its own container:
        // true shows ll1, false removes it with GONE so it takes no space; the check callback is
        // left empty.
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

        // Position 1 hides the expatriate nationality field and any other position shows it;
        // restoring "中国国籍" below sets position 1.
        nationality?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    nationalityOfTheExpatriate?.visibility = View.GONE
                } else {
                    nationalityOfTheExpatriate?.visibility = View.VISIBLE
                }
            }
        })

        // Position 1 hides the cause field and any other position shows it, the same polarity as
        // nationality.
        isLiveLocallyForALongTime?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    cause?.visibility = View.GONE
                } else {
                    cause?.visibility = View.VISIBLE
                }
            }
        })

        // The seven rg5 groups each store "是" or "否" in their own income-share field, following
        // the same pattern as the loan groups.
        rg5_1?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromSalary50Percent = when(checkedId) {
                R.id.rb5_1_1 -> "是"

                R.id.rb5_1_2 -> "否"

                else -> null
            }
        }

        rg5_2?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromInvestment50Percent = when(checkedId) {
                R.id.rb5_2_1 -> "是"

                R.id.rb5_2_2 -> "否"

                else -> null
            }
        }

        rg5_3?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromInheritance50Percent = when(checkedId) {
                R.id.rb5_3_1 -> "是"

                R.id.rb5_3_2 -> "否"

                else -> null
            }
        }

        rg5_4?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromEnterpriseProfit50Percent = when(checkedId) {
                R.id.rb5_4_1 -> "是"

                R.id.rb5_4_2 -> "否"

                else -> null
            }
        }

        rg5_5?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromBankInterest50Percent = when(checkedId) {
                R.id.rb5_5_1 -> "是"

                R.id.rb5_5_2 -> "否"

                else -> null
            }
        }

        rg5_6?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromStockAndBond50Percent = when(checkedId) {
                R.id.rb5_6_1 -> "是"

                R.id.rb5_6_2 -> "否"

                else -> null
            }
        }

        rg5_7?.setOnCheckedChangeListener { group, checkedId ->
            incomeFromPropertyLease50Percent = when(checkedId) {
                R.id.rb5_7_1 -> "是"

                R.id.rb5_7_2 -> "否"

                else -> null
            }
        }

        // Here the polarity is reversed: position 1 shows the jobType field and any other position
        // hides it.
        spouseHasJob?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    jobType?.visibility = View.VISIBLE
                } else {
                    jobType?.visibility = View.GONE
                }
            }
        })

        // Each click builds a new picker over jobTypeList; the callback receives only the
        // first-column index, options1.
        jobType?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                val pvOptions = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, _, _, _ ->
                    jobType?.setContent(jobTypeList[options1])
                    // The industry field is shown only when the picked entry equals "经商" and is
                    // hidden for every other choice, so changing the job type away from it hides
                    // the field again.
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
                // The list is set on the picker after build and before show, and the callback
                // reads the same list, so the indices line up.
                pvOptions.setPicker(jobTypeList)
                pvOptions.show()
            }
        })

        // Position 1 shows the children container and any other position hides it.
        hasChildren?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    llChildren?.visibility = View.VISIBLE
                } else {
                    llChildren?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the commissioner container and any other position hides it.
        hasCommissioner?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    llCommissioner?.visibility = View.VISIBLE
                } else {
                    llCommissioner?.visibility = View.GONE
                }
            }
        })

        // Maps the three buttons to their labels; any other id, including a cleared group, gives
        // null.
        rgWorkingStatus?.setOnCheckedChangeListener {
                _, checkedId -> workingStatus = when(checkedId) {
            R.id.rb6_1_1 -> "工作"
            R.id.rb6_1_2 -> "学生"
            R.id.rb6_1_3 -> "待业"
            else -> null
        }
        }

        // From here on the saved state is copied into the widgets; because the listeners above are
        // already attached, each check() call also updates the matching string field.
        fixedAsset?.setContent(propertyState?.fixedAsset)
        // "是" ticks the box and "否" clears it; null or any other value leaves the box in its
        // current state, which is the pattern for every checkbox below.
        when(propertyState?.myOwnProperty) {
            "是" -> myOwnProperty?.isChecked = true

            "否" -> myOwnProperty?.isChecked = false
        }
        // Calling check() fires the listener registered above, so restoring "是" also sets
        // isMyOwnLoanPurchase to "是".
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
        model?.setText(propertyState?.model)
        vehiclesNum?.setText(propertyState?.vehiclesNum)
        purchaseTime?.setText(propertyState?.purchaseTime)
        totalPurchasePrice?.setText(propertyState?.totalPurchasePrice)
        // checkPos is 1-based in the order used throughout: 1 for the first option, 2 for the
        // second; an unmatched value leaves the position as it is.
        when(propertyState?.surveyMethod) {
            "直接调查" -> surveyMethod?.checkPos = 1

            "侧面调查" -> surveyMethod?.checkPos = 2
        }
        // Only "邻居" and "同事" are recognised; any other source leaves sources unchanged.
        when(propertyState?.sources) {
            "邻居" -> sources?.checkPos = 1
            "同事" -> sources?.checkPos = 2
        }
        nameAndContactDetails?.setText(propertyState?.nameAndContactDetails)
        when(propertyState?.nationality) {
            "中国国籍" -> nationality?.checkPos = 1

            "外国国籍" -> nationality?.checkPos = 2
        }
        nationalityOfTheExpatriate?.setContent(propertyState?.nameAndContactDetails)
        when(propertyState?.isLiveLocallyForALongTime) {
            "是" -> isLiveLocallyForALongTime?.checkPos = 1

            "否" -> isLiveLocallyForALongTime?.checkPos = 2
        }
        cause?.setContent(propertyState?.cause)
        workingConditions?.setContent(propertyState?.workingConditions)
        // Yes/no title views use position 1 for "是" and 2 for "否"; the same mapping is used for
        // isProvideProof and isStable below.
        when(propertyState?.haveOwnProperty) {
            "是" -> haveOwnProperty?.checkPos = 1

            "否" -> haveOwnProperty?.checkPos = 2
        }
        monthlyRepayment?.setText(propertyState?.monthlyRepayment)
        loanTerm?.setText(propertyState?.loanTerm)
        monthlyCarLoanRepayment?.setText(propertyState?.monthlyCarLoanRepayment)
        carLoanTerm?.setText(propertyState?.carLoanTerm)
        otherLoanRepayment?.setText(propertyState?.otherLoanRepayment)
        otherLoanTerm?.setText(propertyState?.otherLoanTerm)
        when(propertyState?.isProvideProof) {
            "是" -> isProvideProof?.checkPos = 1

            "否" -> isProvideProof?.checkPos = 2
        }
        averageSalary?.setContent(propertyState?.averageSalary)
        when(propertyState?.isStable) {
            "是" -> isStable?.checkPos = 1

            "否" -> isStable?.checkPos = 2
        }
        averageSpouseSalary?.setContent(propertyState?.averageSpouseSalary)
        when(propertyState?.incomeSurveyMethod) {
            "直接调查" -> incomeSurveyMethod?.checkPos = 1

            "侧面调查" -> incomeSurveyMethod?.checkPos = 2
        }
        incomeNameAndContactDetails?.setText(propertyState?.incomeNameAndContactDetails)
        // Each income source is restored as a checkbox followed by its rg5 group; the group's
        // check() also fills the matching income-share field through its listener.
        when(propertyState?.incomeFromSalary) {
            "是" -> incomeFromSalary?.isChecked = true

            "否" -> incomeFromSalary?.isChecked = false
        }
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
        // The other-income checkbox has no matching rg5 group, so only the box is restored.
        when(propertyState?.incomeFromOther) {
            "是" -> incomeFromOther?.isChecked = true

            "否" -> incomeFromOther?.isChecked = false
        }
        // These views are keyed on "有" and "无" instead of "是" and "否": "有" gives position 1, which
        // shows jobType through the listener above.
        when(propertyState?.spouseHasJob) {
            "有" -> spouseHasJob?.checkPos = 1

            "无" -> spouseHasJob?.checkPos = 2
        }
        // The job type is written directly, so it does not have to be an entry of jobTypeList.
        jobType?.setContent(propertyState?.jobType)
        // There is no else branch: for any other job type the industry field keeps its current
        // visibility and its content is not restored.
        if (propertyState?.jobType == "经商") {
            industry?.visibility = View.VISIBLE
            industry?.setContent(propertyState?.industry)
        }
        when(propertyState?.hasChildren) {
            "有" -> hasChildren?.checkPos = 1

            "无" -> hasChildren?.checkPos = 2
        }
        childrenNum?.setText(propertyState?.childrenNum)
        childrenUnderEighteen?.setText(propertyState?.childrenUnderEighteen)
        childrenOverEighteen?.setText(propertyState?.childrenOverEighteen)
        // The order of the branches does not matter; each label checks its button, and the
        // rgWorkingStatus listener then writes the same label back into workingStatus.
        when(propertyState?.workingStatus) {
            "待业" -> rgWorkingStatus?.check(R.id.rb6_1_3)
            "工作" -> rgWorkingStatus?.check(R.id.rb6_1_1)
            "学生" -> rgWorkingStatus?.check(R.id.rb6_1_2)
        }
        // "有" gives position 1, which shows llCommissioner through its listener; "无" gives 2.
        when(propertyState?.hasCommissioner) {
            "有" -> hasCommissioner?.checkPos = 1

            "无" -> hasCommissioner?.checkPos = 2
        }
        // The remaining count and expense fields are copied as they are, with no checks on format
        // or range.
        commissionerNum?.setText(propertyState?.commissionerNum)
        averageMonthlyExpenditure?.setText(propertyState?.averageMonthlyExpenditure)
        basicLivingExpenses?.setText(propertyState?.basicLivingExpenses)
        carExpenses?.setText(propertyState?.carExpenses)
        entertainmentAndConsumptionExpenses?.setText(propertyState?.entertainmentAndConsumptionExpenses)
    }

}
