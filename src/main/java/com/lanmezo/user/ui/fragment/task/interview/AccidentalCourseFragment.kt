/*
 * Shows and collects the accident-course section of a task form: when it happened, a description,
 * the outcome, witness contacts, and five yes/no questions on liability split, emergency
 * transport, monitoring, dashcam and police. setData stores the payload's accident model, and
 * initView later reads it to prefill the text fields and radio choices. So setData must run before
 * initView for any prefill to appear. Radio listeners record each answer in a nullable Boolean and
 * show or hide the follow-up fields. checkData validates in a fixed order, and getData turns the
 * current inputs into a map keyed by the same names the accident model uses for prefill.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanAccidentModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 *  意外经过
 */

class AccidentalCourseFragment : TaskBaseAppFragment<AppActivity>() {
    /**
     * Held from setData until initView reads it; if setData never runs it stays null and every
     * field starts empty.
     */
    private var accidentModel: PayloadBeanAccidentModel? = null

    /**
     * Each of these five flags is null until its radio listener sees position 1 (true) or 2
     * (false). getData treats null as unanswered and leaves that key out.
     */
    var divisionResponsibility: Boolean? = null
    var emergency: Boolean? = null
    var hasMonitoring: Boolean? = null
    var hasDashcam: Boolean? = null
    var callPolice: Boolean? = null


    /**
     * Each view is looked up once on first access and then cached by lazy. Most calls reach these
     * nullable views through ?., so a missing view is skipped there, while checkData and getData
     * use !! on them.
     */
    private val llOccurrenceTime: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llOccurrenceTime
        )
    }

    private val llContent: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llContent
        )
    }

    private val llResult: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llResult
        )
    }

    private val llContactsAndPhone: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llContactsAndPhone
        )
    }

    private val llProportionResponsibility: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llProportionResponsibility
        )
    }

    private val llWhichHospital: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llWhichHospital
        )
    }

    private val llCallerNameAndPhone: TitleEditTextLayoutView? by lazy {
        findViewById<TitleEditTextLayoutView>(
            R.id.llCallerNameAndPhone
        )
    }


    private val trDivisionResponsibility: TitleRadioLayoutView? by lazy {
        findViewById<TitleRadioLayoutView>(
            R.id.trDivisionResponsibility
        )
    }

    private val trEmergency: TitleRadioLayoutView? by lazy {
        findViewById<TitleRadioLayoutView>(
            R.id.trEmergency
        )
    }
    private val trHasMonitoring: TitleRadioLayoutView? by lazy {
        findViewById<TitleRadioLayoutView>(
            R.id.trHasMonitoring
        )
    }
    private val trHasDashcam: TitleRadioLayoutView? by lazy {
        findViewById<TitleRadioLayoutView>(
            R.id.trHasDashcam
        )
    }

    private val trCallPolice: TitleRadioLayoutView? by lazy {
        findViewById<TitleRadioLayoutView>(
            R.id.trCallPolice
        )
    }


    override fun getLayoutId(): Int = R.layout.fragment_accidental_course

    override fun initView() {
        // Position 1 reveals the proportion field. Position 2 clears and hides it, so an old
        // proportion is not left behind once the answer changes. Any other position leaves both
        // the flag and the visibility as they were.
        trDivisionResponsibility?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        divisionResponsibility = true
                        llProportionResponsibility?.visibility = View.VISIBLE
                    }
                    2 -> {
                        divisionResponsibility = false
                        llProportionResponsibility?.editClear()
                        llProportionResponsibility?.visibility = View.GONE
                    }
                }
            }

        })
        // This follows the same pattern with two follow-ups: hospital and caller are shown
        // together for position 1, and both are cleared and hidden for position 2.
        trEmergency?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        emergency = true
                        llWhichHospital?.visibility = View.VISIBLE
                        llCallerNameAndPhone?.visibility = View.VISIBLE
                    }
                    2 -> {
                        emergency = false
                        llWhichHospital?.editClear()
                        llCallerNameAndPhone?.editClear()
                        llWhichHospital?.visibility = View.GONE
                        llCallerNameAndPhone?.visibility = View.GONE
                    }
                }
            }

        })
        // These three questions have no follow-up field, so their listeners only record the
        // answer.
        trHasMonitoring?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> hasMonitoring = true
                    2 -> hasMonitoring = false
                }
            }

        })
        trHasDashcam?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> hasDashcam = true
                    2 -> hasDashcam = false
                }
            }

        })
        trCallPolice?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> callPolice = true
                    2 -> callPolice = false
                }
            }

        })
        // Prefill from the stored model; with a null model each setContent receives null.
        llOccurrenceTime?.setContent(accidentModel?.occurrenceTime)
        llContent?.setContent(accidentModel?.describe)
        llResult?.setContent(accidentModel?.processingResults)
        llContactsAndPhone?.setContent(accidentModel?.witnessRemark)
        llProportionResponsibility?.setContent(accidentModel?.proportion)
        llWhichHospital?.setContent(accidentModel?.actionHospital)
        llCallerNameAndPhone?.setContent(accidentModel?.reportedBy)
        // Stored answers are the strings "是" (yes) and "否" (no). Any other value, or null, leaves
        // the radio unselected.
        if (accidentModel?.liabilityDistinguish != null) {
            when (accidentModel?.liabilityDistinguish) {
                "是" -> trDivisionResponsibility?.setCheckPos(0)
                "否" -> trDivisionResponsibility?.setCheckPos(1)
            }
        }
        if (accidentModel?.escortCar != null) {
            when (accidentModel?.escortCar) {
                "是" -> trEmergency?.setCheckPos(0)
                "否" -> trEmergency?.setCheckPos(1)
            }
        }
        if (accidentModel?.monitor != null) {
            when (accidentModel?.monitor) {
                "是" -> trHasMonitoring?.setCheckPos(0)
                "否" -> trHasMonitoring?.setCheckPos(1)
            }
        }
        if (accidentModel?.carMonitor != null) {
            when (accidentModel?.carMonitor) {
                "是" -> trHasDashcam?.setCheckPos(0)
                "否" -> trHasDashcam?.setCheckPos(1)
            }
        }
        if (accidentModel?.police != null) {
            when (accidentModel?.police) {
                "是" -> trCallPolice?.setCheckPos(0)
                "否" -> trCallPolice?.setCheckPos(1)
            }
        }

    }

    /**
     * Nothing is loaded here; all content arrives through setData.
     */
    override fun initData() {
    }

    override fun setData(bean: PayloadBean) {
        accidentModel= bean.accident
    }

    /**
     * Returns false at the first check whose getContentAndCheckData reports true, so the order of
     * these branches decides which problem is caught first. It returns true only when every check
     * passes.
     */
    override fun checkData(): Boolean {
        when {
           llOccurrenceTime?.getContentAndCheckData()!! -> return false
            llContent?.getContentAndCheckData()!! -> return false
               llResult?.getContentAndCheckData()!! -> return false
                   llContactsAndPhone?.getContentAndCheckData()!! -> return false
                   trDivisionResponsibility?.getContentAndCheckData()!! -> return false
                   // The && short-circuits, so when divisionResponsibility is false the proportion
                   // field, which the listener has hidden, is not checked. The flag is read only
                   // after the radio check above has passed.
                   divisionResponsibility!!&&(llProportionResponsibility?.getContentAndCheckData()!! )-> return false
                       trEmergency?.getContentAndCheckData()!! -> return false
                       // Hospital and caller are checked only when emergency is true. These are
                       // the same two fields the emergency listener makes visible.
                       emergency!!&&(llWhichHospital?.getContentAndCheckData()!! )-> return false
                       emergency!!&&(llCallerNameAndPhone?.getContentAndCheckData()!! )-> return false
                       trHasMonitoring?.getContentAndCheckData()!! -> return false
                       trHasDashcam?.getContentAndCheckData()!! -> return false
                       trCallPolice?.getContentAndCheckData()!! -> return false
            else->{
                return true
            }
        }
    }

    /**
     * Builds the submission map. The four text fields are always put, even when empty, while each
     * radio answer is put only if one was chosen.
     */
    override fun getData(): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("occurrenceTime", llOccurrenceTime!!.getContent())//发生时间
            put("describe", llContent!!.getContent())
            put("processingResults", llResult!!.getContent())
            put("witnessRemark", llContactsAndPhone!!.getContent())
            // Example: divisionResponsibility = false puts liabilityDistinguish but no proportion,
            // and null puts neither. The same nesting links escortCar to actionHospital and
            // reportedBy.
            if (divisionResponsibility!=null) {
                put("liabilityDistinguish", trDivisionResponsibility!!.getContent())
                if (divisionResponsibility!!) {
                    put("proportion", llProportionResponsibility!!.getContent())
                }
            }
            if (emergency!=null) {
                put("escortCar", trEmergency!!.getContent())
                if (emergency!!) {
                    put("actionHospital", llWhichHospital!!.getContent())
                    put("reportedBy", llCallerNameAndPhone!!.getContent())
                }
            }
            if (hasMonitoring!=null) {
                put("monitor", trHasMonitoring!!.getContent())

            }

            if (hasDashcam!=null) {
                put("carMonitor", trHasDashcam!!.getContent())

            }

            if (callPolice!=null) {
                put("police", trCallPolice!!.getContent())

            }
        }
    }

    companion object {
        fun newInstance(): AccidentalCourseFragment {
            // The Bundle stays empty; the fragment gets its content through setData rather than
            // through arguments.
            val args = Bundle()
            val fragment = AccidentalCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
