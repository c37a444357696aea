/*
 * Keeps a health survey's answers as text: initView attaches one listener to each of seven radio
 * groups, and each listener writes a fixed label into its own nullable field when a listed button
 * is checked. These fields are the only state and start as null, so an unanswered question stays
 * null. Ids a listener does not list, such as the -1 a group reports when its check is cleared,
 * leave the last stored label in place.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.widget.RadioGroup
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Null until a button in rbHealthState is checked; after that it holds the label of the last
     * listed button chosen there.
     */
    private var healthStateSources: String?= null
    private var claimsSources: String?= null

    /**
     * Several source fields can hold the same label, such as "亲属", because each group matches only
     * its own button ids, for example rb3QS for diseaseSources and rb4QS for
     * presentSymptomsSources.
     */
    private var diseaseSources: String?= null
    private var presentSymptomsSources: String?= null
    /**
     * Unlike the source fields, this holds one of five rating labels, one for each button listed
     * in the rbHealthStateAssessment listener.
     */
    private var healthStatusAssessment: String?= null
    private var familyDiseaseHistorySources: String?= null
    private var hospitalizationSources: String?= null
    // Each radio group stores the text of the option chosen in it
    override fun initView() {

        // Runs on every change of the checked button, so switching from rbQS to rbTS overwrites
        // the stored "亲属" with "同事".
        rbHealthState.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rbQS->{healthStateSources = "亲属"}
                R.id.rbTS->{healthStateSources = "同事"}
            }
        }

        rbClaims.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rb2BX->{claimsSources = "保险公司"}
                R.id.rb2DW->{claimsSources = "被调查人单位人事部门"}
            }
        }

        rbDisease.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rb3QS->{diseaseSources = "亲属"}
                R.id.rb3TS->{diseaseSources = "同事"}
                R.id.rb3LJ->{diseaseSources = "邻居"}
                R.id.rb3PO->{diseaseSources = "配偶"}
            }
        }
        rbPresentSymptoms.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rb4QS->{presentSymptomsSources = "亲属"}
                R.id.rb4TS->{presentSymptomsSources = "同事"}
                R.id.rb4LJ->{presentSymptomsSources = "邻居"}
                R.id.rb4PO->{presentSymptomsSources = "配偶"}
            }
        }
        rbHealthStateAssessment.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rbVeryGood->{healthStatusAssessment = "非常好"}
                R.id.rbGood->{healthStatusAssessment = "较好"}
                R.id.rbOrdinary->{healthStatusAssessment = "一般"}
                R.id.rbRange->{healthStatusAssessment = "较差"}
                R.id.rbNotUnderstand->{healthStatusAssessment = "不了解"}
            }
        }
        rbFamilyDiseaseHistory.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rb5QS->{familyDiseaseHistorySources = "亲属"}
                R.id.rb5TS->{familyDiseaseHistorySources = "同事"}
                R.id.rb5LJ->{familyDiseaseHistorySources = "邻居"}
                R.id.rb5PO->{familyDiseaseHistorySources = "配偶"}
            }
        }
        // This last group uses the same four labels as the three groups before it.
        rbHospitalization.setOnCheckedChangeListener{group: RadioGroup, checkedId: Int ->
            when(checkedId){
                R.id.rb6QS->{hospitalizationSources = "亲属"}
                R.id.rb6TS->{hospitalizationSources = "同事"}
                R.id.rb6LJ->{hospitalizationSources = "邻居"}
                R.id.rb6PO->{hospitalizationSources = "配偶"}
            }
        }
    }

}
