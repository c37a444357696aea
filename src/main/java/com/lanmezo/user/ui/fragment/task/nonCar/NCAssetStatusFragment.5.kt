/*
 * Turns radio-button choices on an asset status form into string answers held in the fragment's
 * nullable fields. Each handler checks the checked id against its own group's button ids and
 * writes a fixed label. A field therefore holds the label of the last matching choice, or null if
 * none of its buttons has been chosen yet.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.widget.RadioGroup
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

// Handlers that record the answers chosen in the asset status radio groups into the fragment's fields.
// A checked id that matches none of the group's buttons leaves the field unchanged.
class NCAssetStatusFragment : TaskBaseAppFragment<AppActivity>() {
    /**
     * For example, checking rb1Yes sets isMyOwnLoanPurchase to "是", and a later check of rb1No
     * replaces it with "否".
     */
    private fun onIsMyOwnLoanPurchaseChanged(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb1Yes -> isMyOwnLoanPurchase = "是"
            R.id.rb1No -> isMyOwnLoanPurchase = "否"
        }
    }

    private fun onIsCombinationLoanPurchaseChanged(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb2Yes -> isCombinationLoanPurchase = "是"
            R.id.rb2No -> isCombinationLoanPurchase = "否"
        }
    }

    private fun onIsParentalLoanPurchaseChanged(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb3Yes -> isParentalLoanPurchase= "是"
            R.id.rb3No -> isParentalLoanPurchase= "否"
        }
    }

    /**
     * Answers for the seven rb5 groups: rgN is written only by onRgNChanged and is null, "是" or
     * "否".
     */
    private var rg1: String? = null
    private var rg2: String? = null
    private var rg3: String? = null
    private var rg4: String? = null
    private var rg5: String? = null
    private var rg6: String? = null
    private var rg7: String? = null
    /**
     * Unlike the yes/no fields, this one takes one of three labels, all set by
     * onWorkingStatusChanged.
     */
    private var workingStatus: String? = null
    private var isMyOwnLoanPurchase: String? = null
    private var isCombinationLoanPurchase: String? = null
    private var isParentalLoanPurchase: String? = null

    /**
     * The rb5_N_1 button gives "是" and rb5_N_2 gives "否", and the same pattern holds for rg2 to
     * rg7.
     */
    private fun onRg1Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_1_1 -> rg1 = "是"
            R.id.rb5_1_2 -> rg1 = "否"
        }
    }

    private fun onRg2Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_2_1 -> rg2 = "是"
            R.id.rb5_2_2 -> rg2 = "否"
        }
    }

    private fun onRg3Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_3_1 -> rg3 = "是"
            R.id.rb5_3_2 -> rg3 = "否"
        }
    }

    private fun onRg4Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_4_1 -> rg4 = "是"
            R.id.rb5_4_2 -> rg4 = "否"
        }
    }

    private fun onRg5Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_5_1 -> rg5 = "是"
            R.id.rb5_5_2 -> rg5 = "否"
        }
    }

    private fun onRg6Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_6_1 -> rg6 = "是"
            R.id.rb5_6_2 -> rg6 = "否"
        }
    }

    private fun onRg7Changed(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb5_7_1 -> rg7 = "是"
            R.id.rb5_7_2 -> rg7 = "否"
        }
    }

    /**
     * The three buttons map in order to "工作", "学生" and "待业", so the field keeps only the latest of
     * the three.
     */
    private fun onWorkingStatusChanged(radioGroup: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.rb6_1_1 -> workingStatus = "工作"
            R.id.rb6_1_2 -> workingStatus = "学生"
            R.id.rb6_1_3 -> workingStatus = "待业"
        }
    }



}
