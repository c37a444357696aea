/*
 * Runs one investigation task as a tabbed form. The launch extras pick one of seventeen task
 * codes, and that code decides which page fragments fill a ViewPager and which labels fill a
 * RecyclerView tab bar. initView maps the type string to a code and, when a payload extra is
 * present, passes it to the pages through setData or setJson before the pager is attached. loadTab
 * calls switchTab before it attaches the pager adapter, so the pager reads the final page count.
 * Save and submit read each page back by fixed index, cast it to its concrete class, merge the
 * maps into one JSON payload and send it with EasyHttp, closing the screen on success. Tab taps
 * and page changes keep the tab bar and the pager on the same index.
 */
package com.lanmezo.user.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.SubmitTaskApi
import com.lanmezo.user.http.api.UpdateSaveTaskApi
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.ui.activity.case_.LaunchApplyActivity
import com.lanmezo.user.ui.adapter.TabAdapter
import com.lanmezo.user.ui.dialog.ChargebackRuleDialog
import com.lanmezo.user.ui.dialog.LaunchApplicationDialog
import com.lanmezo.user.ui.fragment.task.CommercialInsuranceSurveyFragment
import com.lanmezo.user.ui.fragment.task.GuaranteedPreviousFragment
import com.lanmezo.user.ui.fragment.task.HospitalVisitFragment
import com.lanmezo.user.ui.fragment.task.MediationInvestigationFragment
import com.lanmezo.user.ui.fragment.task.PhysicalExaminationSurveyFragment
import com.lanmezo.user.ui.fragment.task.ProcessingDepartmentFragment
import com.lanmezo.user.ui.fragment.task.ResidenceVisitFragment
import com.lanmezo.user.ui.fragment.task.SocialSecuritySurveyFragment
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.ui.fragment.task.UnitSurveyFragment
import com.lanmezo.user.ui.fragment.task.carInsurance.CICarFragment
import com.lanmezo.user.ui.fragment.task.carInsurance.CIGoodsFragment
import com.lanmezo.user.ui.fragment.task.carInsurance.CIPeopleFragment
import com.lanmezo.user.ui.fragment.task.fieldsurvey.FSBasicInfoFragment
import com.lanmezo.user.ui.fragment.task.fieldsurvey.FSUnforeseenBaseFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITAccidentLiabilityFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITCasualtyInfoFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITDependentInfoFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITExpenseConditionFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITInjuredConditionFragment
import com.lanmezo.user.ui.fragment.task.injuryTracking.ITMedicalInfoFragment
import com.lanmezo.user.ui.fragment.task.interview.AccidentalCourseFragment
import com.lanmezo.user.ui.fragment.task.interview.BasicInformationFragment
import com.lanmezo.user.ui.fragment.task.interview.CommercialInsuranceSituationFragment
import com.lanmezo.user.ui.fragment.task.interview.FirstDiagnosisFragment
import com.lanmezo.user.ui.fragment.task.interview.HospitalDataFragment
import com.lanmezo.user.ui.fragment.task.interview.LifeTrajectoryFragment
import com.lanmezo.user.ui.fragment.task.interview.PhysicalExaminationFragment
import com.lanmezo.user.ui.fragment.task.interview.PreviousHealthFragment
import com.lanmezo.user.ui.fragment.task.interview.SocialSecuritySituationFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCAssetStatusFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCDateOfAdmissionFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCExhibitionSurveyFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCHealthSurveyFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCHobbyHabitFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCIndustrySituationFragment
import com.lanmezo.user.ui.fragment.task.nonCar.NCInsuranceExperienceFragment
import com.lanmezo.widget.layout.NoScrollViewPager

class DoTaskActivity : AppActivity(), TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {

    /**
     * Codes 0 to 16 below are the values type can hold after initView. switchTab, onClick and the
     * check and data helpers each branch on them, so a new code needs a case in every one of those
     * when blocks. A code missing from a block does nothing there, or yields false or an empty map
     * in the helpers that have an else branch.
     */
    companion object {

        /**
         * Extra key under which start stores the task type string; initView reads the same key and
         * turns the text into one of the integer codes.
         */
        const val TYPE = "type"

        // 团险业务
        const val DISCUSS_PERSONALLY = 0  //见面询问
        const val FIELD_SURVEY = 1  //现场调查
        const val PROCESSING_DEPARTMENT_VISIT = 2  //处理部门走访调查
        const val HOSPITAL_VISIT = 3  //医院走访
        const val RESIDENCE_VISIT = 4  //走访住所
        const val UNIT_SURVEY = 5  //单位调查
        const val SOCIAL_SECURITY_SURVEY = 6  //社会保障调查
        const val COMMERCIAL_INSURANCE_SURVEY = 7   //商业保险调查奖
        const val PHYSICAL_EXAMINATION_INVESTIGATION = 8   //体调（抽样调查）
        const val GUARANTEED_PREVIOUS_INSPECTION_MARK = 9   //保证前核查调查
        const val PREUNDERWRITING_SURVEY = 10   //核保前调查
        const val UNDERWRITING_EXHIBITION_INDUSTRY_SURVEY = 11   //展业行业调查
        const val MEDIATION_INVESTIGATION = 12   //协助调解调查
        const val INJURY_TRACKING = 13   //伤残追踪调查
        // 车险
        const val CAR_INSURANCE_CAR = 14   //车辆调查
        /**
         * Each of the three car insurance codes shows a single page and adds no tab label.
         */
        const val CAR_INSURANCE_GOODS = 15   //车险-财产调查
        const val CAR_INSURANCE_PEOPLE = 16   //车险-人伤调查

        /**
         * Only the TYPE extra is set here; initView also reads incidentTaskId, incidentId and
         * payload, which this helper does not add.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, DoTaskActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }

    /**
     * Views are looked up lazily on first use and typed nullable, so every access goes through ?.
     * and a layout without one of these ids leaves that view unused.
     */
    private val btnSave: ShapeButton? by lazy { findViewById(R.id.btnSave) }
    private val tvLaunchApply: AppCompatTextView? by lazy { findViewById(R.id.tvLaunchApply) }
    private val btnSubmit: ShapeButton? by lazy { findViewById(R.id.btnSubmit) }
    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_tab) }
    private val viewPager: NoScrollViewPager? by lazy { findViewById(R.id.vp_list) }

    /**
     * Task code chosen in initView; it keeps 0, which is DISCUSS_PERSONALLY, when the type string
     * matches none of the known values.
     */
    var type = 0
    /**
     * Both ids are forwarded to LaunchApplyActivity, and incidentTaskId also goes into every save
     * and submit request.
     */
    private var incidentTaskId: String? = null
    private var incidentId: String? = null
    /**
     * Last tab index tapped; only onTabSelected writes it, so a page change that does not come
     * from the tab bar leaves it unchanged.
     */
    var currentPosition = 0

    /**
     * Raw payload JSON from the extras; initView overwrites the empty default with whatever
     * getString returns. When it is non-null, every layout except the interview passes it to its
     * pages through setJson.
     */
    private var payloadDataJson: String? = ""
    var typeStr: String? = ""

    /**
     * Page container; switchTab adds the fragments and every read-back helper fetches them by
     * fixed position, so the order in switchTab is the contract between them.
     */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    /**
     * Tab labels; multi-page types add labels in the same order as their pages, so tab position
     * equals page position, while single-page types add no labels at all.
     */
    private var tabAdapter: TabAdapter? = null
    /**
     * Parsed form of payloadDataJson, filled only for DISCUSS_PERSONALLY and handed to all nine
     * interview pages.
     */
    private var payloadBean: PayloadBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_do_task
    }

    override fun initView() {
        // The type text is matched exactly and case-sensitively. For example, "vehicle_survey"
        // gives 14, while "injury_tracking_case" with a lower-case i matches nothing and leaves
        // type at 0. A null typeStr also matches nothing, because the nullable equals simply
        // returns false.
        typeStr = getString(TYPE)

        if (typeStr.equals("interview")) {
            type = DISCUSS_PERSONALLY
        } else if (typeStr.equals("on_site_survey")) {
            type = FIELD_SURVEY
        } else if (typeStr.equals("hospital_visits")) {
            type = HOSPITAL_VISIT
        } else if (typeStr.equals("department_visits")) {
            type = PROCESSING_DEPARTMENT_VISIT
        } else if (typeStr.equals("visiting_residence")) {
            type = RESIDENCE_VISIT
        } else if (typeStr.equals("unit_investigation")) {
            type = UNIT_SURVEY
        } else if (typeStr.equals("social_security_survey")) {
            type = SOCIAL_SECURITY_SURVEY
        } else if (typeStr.equals("insurance_investigation")) {
            type = COMMERCIAL_INSURANCE_SURVEY
        } else if (typeStr.equals("physical_examination_investigation")) {
            type = PHYSICAL_EXAMINATION_INVESTIGATION
        } else if (typeStr.equals("inspection_standard")) {
            type = GUARANTEED_PREVIOUS_INSPECTION_MARK
        } else if (typeStr.equals("pre_underwriting_investigation")) {
            type = PREUNDERWRITING_SURVEY
        } else if (typeStr.equals("underwriting_business_survey")) {
            type = UNDERWRITING_EXHIBITION_INDUSTRY_SURVEY
        } else if (typeStr.equals("mediation_investigation")) {
            type = MEDIATION_INVESTIGATION
        } else if (typeStr.equals("Injury_tracking_case")) {
            type = INJURY_TRACKING
        } else if (typeStr.equals("vehicle_survey")) {
            type = CAR_INSURANCE_CAR
        } else if (typeStr.equals("physical_damage_survey")) {
            type = CAR_INSURANCE_GOODS
        } else if (typeStr.equals("car_insurance_injury")) {
            type = CAR_INSURANCE_PEOPLE
        }

        incidentTaskId = getString("incidentTaskId")
        incidentId = getString("incidentId")
        payloadDataJson = getString("payload")

        // With a payload, parsing and the whole tab setup share one try block. A parse failure
        // therefore skips loadTab entirely, and an exception inside loadTab stops it partway;
        // either way the exception is only logged. Without a payload the tabs are built directly.
        if (payloadDataJson != null) {
            try {
                // Only the interview pages take a typed bean; every other type gets the raw string
                // later in switchTab.
                if (type == DISCUSS_PERSONALLY) {
                    payloadBean = JSONObject.parseObject(payloadDataJson, PayloadBean::class.java)
                }
                loadTab()
            } catch (e: Exception) {
                Log.d("json--->", e.message.toString())
            }
        } else {
            loadTab()
        }
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {

    }

    /**
     * Builds both adapters and fills them through switchTab. Only then is the pager adapter
     * attached, so the pager sees the final page count when it first reads the adapter.
     */
    private fun loadTab() {
        // Registers the three action views so that their clicks arrive in onClick.
        setOnClickListener(tvLaunchApply, btnSubmit, btnSave)
        pagerAdapter = FragmentPagerAdapter(this)
        tabAdapter = TabAdapter(this, 4, false)
        tabView?.adapter = tabAdapter
        tabAdapter?.setOnTabListener(this)
        // Must run after both adapters exist, since switchTab adds into both and dereferences
        // pagerAdapter with !!.
        switchTab()

        viewPager?.adapter = pagerAdapter
        // The offscreen limit equals the page count, so no page is torn down while the user moves
        // between tabs. This matters because save and submit read every page, not only the visible
        // one. For a single-page type the limit is 1.
        viewPager?.offscreenPageLimit = pagerAdapter!!.count
        // The activity listens to page changes so that onPageSelected can move the tab highlight.
        viewPager?.addOnPageChangeListener(this)
    }

    /**
     * Adds pages and tab labels for the current type and pushes any saved payload into them. The
     * data is pushed right after each fragment is created, before the pager attaches any page.
     */
    private fun switchTab() {
        when (type) {
            // Nine pages whose order fixes the indexes 0 to 8 used by checkInterviewData and
            // controlInterviewData. For example, page 3 is PreviousHealthFragment and is saved
            // under "healthHistory".
            DISCUSS_PERSONALLY -> {
                tabAdapter?.addItem(getString(R.string.basic_information))
                tabAdapter?.addItem(getString(R.string.first_diagnosis))
                tabAdapter?.addItem(getString(R.string.accidental_course))
                tabAdapter?.addItem(getString(R.string.previous_health))
                tabAdapter?.addItem(getString(R.string.social_security_situation))
                tabAdapter?.addItem(getString(R.string.commercial_insurance_situation))
                tabAdapter?.addItem(getString(R.string.physical_examination))
                tabAdapter?.addItem(getString(R.string.life_trajectory))
                tabAdapter?.addItem(getString(R.string.hospital_data))
                pagerAdapter!!.addFragment(BasicInformationFragment.newInstance(), getString(R.string.basic_information))
                pagerAdapter!!.addFragment(FirstDiagnosisFragment.newInstance(), getString(R.string.first_diagnosis))
                pagerAdapter!!.addFragment(AccidentalCourseFragment.newInstance(), getString(R.string.accidental_course))
                pagerAdapter!!.addFragment(PreviousHealthFragment.newInstance(), getString(R.string.previous_health))
                pagerAdapter!!.addFragment(SocialSecuritySituationFragment.newInstance(), getString(R.string.social_security_situation))
                pagerAdapter!!.addFragment(CommercialInsuranceSituationFragment.newInstance(), getString(R.string.commercial_insurance_situation))
                pagerAdapter!!.addFragment(PhysicalExaminationFragment.newInstance(), getString(R.string.physical_examination))
                pagerAdapter!!.addFragment(LifeTrajectoryFragment.newInstance(), getString(R.string.life_trajectory))
                pagerAdapter!!.addFragment(HospitalDataFragment.newInstance(), getString(R.string.hospital_data))

                val taskInfoBean = payloadBean
                // payloadBean is null when there was no payload, and then no page receives
                // setData. The casts assume every interview page extends TaskBaseAppFragment.
                if (taskInfoBean != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(2) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(3) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(4) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(6) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(7) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                    (pagerAdapter?.getItem(8) as TaskBaseAppFragment<*>).setData(taskInfoBean)
                }
            }

            // Two pages. switchFSFragment casts page 1 to FSUnforeseenBaseFragment, so that method
            // is only valid under this type; in every other layout page 1 is another class or does
            // not exist.
            FIELD_SURVEY -> {
                tabAdapter?.addItem(getString(R.string.basic_information))
                tabAdapter?.addItem(getString(R.string.accidental_info))
                // Lazy mode is turned off for this type only, before its pages are added.
                pagerAdapter!!.setLazyMode(false)
                pagerAdapter!!.addFragment(FSBasicInfoFragment.newInstance(), getString(R.string.basic_information))
                pagerAdapter!!.addFragment(FSUnforeseenBaseFragment.newInstance(),
                    getString(R.string.accidental_info)
                )
                // The same whole payload string goes to both pages.
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            // This and the other single-page types below add no tab label, so the tab bar stays
            // empty and the one page fills the pager.
            HOSPITAL_VISIT -> {
                pagerAdapter!!.addFragment(HospitalVisitFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            PROCESSING_DEPARTMENT_VISIT -> {
                pagerAdapter!!.addFragment(ProcessingDepartmentFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            RESIDENCE_VISIT -> {
                pagerAdapter!!.addFragment(ResidenceVisitFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            UNIT_SURVEY -> {
                pagerAdapter!!.addFragment(UnitSurveyFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            SOCIAL_SECURITY_SURVEY -> {
                pagerAdapter!!.addFragment(SocialSecuritySurveyFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            COMMERCIAL_INSURANCE_SURVEY -> {
                pagerAdapter!!.addFragment(CommercialInsuranceSurveyFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            PHYSICAL_EXAMINATION_INVESTIGATION -> {
                pagerAdapter!!.addFragment(PhysicalExaminationSurveyFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            GUARANTEED_PREVIOUS_INSPECTION_MARK -> {
                pagerAdapter!!.addFragment(GuaranteedPreviousFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            // Six pages whose tab texts and page titles use the same literal strings in the same
            // order. Indexes 0 to 5 here match checkPreunderwritingSurveyData and
            // getPreunderwritingSurveyData.
            PREUNDERWRITING_SURVEY -> {
                tabAdapter?.addItem("一般事项")
                tabAdapter?.addItem("投保经历")
                tabAdapter?.addItem("个人/家庭财产状况")
                tabAdapter?.addItem("职业状况")
                tabAdapter?.addItem("嗜好习惯")
                tabAdapter?.addItem("健康调查")
                pagerAdapter!!.addFragment(NCDateOfAdmissionFragment.newInstance(), "一般事项")
                pagerAdapter!!.addFragment(NCInsuranceExperienceFragment.newInstance(), "投保经历")
                pagerAdapter!!.addFragment(NCAssetStatusFragment.newInstance(), "个人/家庭财产状况")
                pagerAdapter!!.addFragment(NCIndustrySituationFragment.newInstance(), "职业状况")
                pagerAdapter!!.addFragment(NCHobbyHabitFragment.newInstance(), "嗜好习惯")
                pagerAdapter!!.addFragment(NCHealthSurveyFragment.newInstance(), "健康调查")

                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(2) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(3) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(4) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            // A single page whose class onClick casts directly, rather than going through
            // checkOnlyOnePageData and onlyOnePageData.
            UNDERWRITING_EXHIBITION_INDUSTRY_SURVEY -> {
                pagerAdapter!!.addFragment(NCExhibitionSurveyFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            MEDIATION_INVESTIGATION -> {
                pagerAdapter!!.addFragment(MediationInvestigationFragment.newInstance(), "")
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            // Nine pages from six classes. ITDependentInfoFragment is created four times, with
            // arguments 0 to 3, for pages 3 to 6, and getInjuryTrackingData stores those four
            // under separate keys.
            INJURY_TRACKING -> {
                tabAdapter?.addItem(getString(R.string.it_title1))
                tabAdapter?.addItem(getString(R.string.it_title2))
                tabAdapter?.addItem(getString(R.string.it_title3))
                tabAdapter?.addItem(getString(R.string.it_title4))
                tabAdapter?.addItem(getString(R.string.it_title5))
                tabAdapter?.addItem(getString(R.string.it_title6))
                tabAdapter?.addItem(getString(R.string.it_title7))
                tabAdapter?.addItem(getString(R.string.it_title8))
                tabAdapter?.addItem(getString(R.string.it_title9))
                pagerAdapter!!.addFragment(ITAccidentLiabilityFragment.newInstance(), getString(R.string.it_title1))
                pagerAdapter!!.addFragment(ITCasualtyInfoFragment.newInstance(), getString(R.string.it_title2))
                pagerAdapter!!.addFragment(ITMedicalInfoFragment.newInstance(), getString(R.string.it_title3))
                pagerAdapter!!.addFragment(ITDependentInfoFragment.newInstance(0), getString(R.string.it_title4))
                pagerAdapter!!.addFragment(ITDependentInfoFragment.newInstance(1), getString(R.string.it_title5))
                pagerAdapter!!.addFragment(ITDependentInfoFragment.newInstance(2), getString(R.string.it_title6))
                pagerAdapter!!.addFragment(ITDependentInfoFragment.newInstance(3), getString(R.string.it_title7))
                pagerAdapter!!.addFragment(ITInjuredConditionFragment.newInstance(), getString(R.string.it_title8))
                pagerAdapter!!.addFragment(ITExpenseConditionFragment.newInstance(), getString(R.string.it_title9))

                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(2) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(3) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(4) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(6) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(7) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                    (pagerAdapter?.getItem(8) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }

            }

            CAR_INSURANCE_CAR -> {
                pagerAdapter!!.addFragment(CICarFragment.newInstance(), getString(R.string.it_title8))
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            CAR_INSURANCE_GOODS -> {
                pagerAdapter!!.addFragment(CIGoodsFragment.newInstance(), getString(R.string.it_title8))
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }

            CAR_INSURANCE_PEOPLE -> {
                pagerAdapter!!.addFragment(CIPeopleFragment.newInstance(), getString(R.string.it_title8))
                if (payloadDataJson != null) {
                    (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).setJson(payloadDataJson!!)
                }
            }
        }
    }

    /**
     * 切换现场调查子tab
     */
    fun switchFSFragment(type: Int) {
        (pagerAdapter?.getItem(1) as FSUnforeseenBaseFragment).setFragmentByType(type)
    }

    /**
     * Three actions share this handler. Save gathers every page's data without validation and
     * sends it as a draft. Submit runs the matching check first and sends only if it passes. The
     * launch-apply text opens a choice dialog.
     */
    override fun onClick(view: View) {

        if (view.id == R.id.btnSave) {
            // No check runs on this path, so a partly filled form can still be stored; each branch
            // merges that type's map into resultMap.
            val resultMap: HashMap<String, Any> = HashMap()
            when (type) {
                DISCUSS_PERSONALLY -> {
                    resultMap.putAll(controlInterviewData())
                }
                FIELD_SURVEY -> {
                    resultMap.putAll(controlSiteInvestigationData())
                }
                PROCESSING_DEPARTMENT_VISIT -> {
                    resultMap.putAll(onlyOnePageData(PROCESSING_DEPARTMENT_VISIT))
                }
                HOSPITAL_VISIT -> {
                    resultMap.putAll(onlyOnePageData(HOSPITAL_VISIT))
                }
                RESIDENCE_VISIT -> {
                    resultMap.putAll(onlyOnePageData(RESIDENCE_VISIT))
                }
                UNIT_SURVEY -> {
                    resultMap.putAll(onlyOnePageData(UNIT_SURVEY))
                }
                SOCIAL_SECURITY_SURVEY -> {
                    resultMap.putAll(onlyOnePageData(SOCIAL_SECURITY_SURVEY))
                }
                COMMERCIAL_INSURANCE_SURVEY -> {
                    resultMap.putAll(onlyOnePageData(COMMERCIAL_INSURANCE_SURVEY))
                }
                PHYSICAL_EXAMINATION_INVESTIGATION -> {
                    resultMap.putAll(onlyOnePageData(PHYSICAL_EXAMINATION_INVESTIGATION))
                }
                GUARANTEED_PREVIOUS_INSPECTION_MARK -> {
                    resultMap.putAll(onlyOnePageData(GUARANTEED_PREVIOUS_INSPECTION_MARK))
                }
                PREUNDERWRITING_SURVEY -> {
                    resultMap.putAll(getPreunderwritingSurveyData())
                }
                UNDERWRITING_EXHIBITION_INDUSTRY_SURVEY -> {
                    // This type and the three car types cast page 0 straight to its concrete class
                    // instead of going through onlyOnePageData.
                    val pager = (pagerAdapter?.getItem(0) as NCExhibitionSurveyFragment)
                    resultMap.putAll(pager.getData())
                }
                MEDIATION_INVESTIGATION -> {
                    resultMap.putAll(onlyOnePageData(MEDIATION_INVESTIGATION))
                }
                INJURY_TRACKING -> {
                    resultMap.putAll(getInjuryTrackingData())
                }
                CAR_INSURANCE_CAR -> {
                    val pager = (pagerAdapter?.getItem(0) as CICarFragment)
                    resultMap.putAll(pager.getData())
                }
                CAR_INSURANCE_GOODS -> {
                    val pager = (pagerAdapter?.getItem(0) as CIGoodsFragment)
                    resultMap.putAll(pager.getData())
                }
                CAR_INSURANCE_PEOPLE -> {
                    val pager = (pagerAdapter?.getItem(0) as CIPeopleFragment)
                    resultMap.putAll(pager.getData())
                }
            }
            // Runs even when type matched no branch, and then sends an empty map.
            saveTask(resultMap)

        } else if (view.id == R.id.btnSubmit) {
            // Each branch calls a check and, only on true, builds the payload again from the pages
            // and posts it. When a check fails nothing is sent and the screen stays open, because
            // finish runs only on a successful response.
            when (type) {
                DISCUSS_PERSONALLY -> {
                    // checkInterviewData stops at the first page that fails, so the pages after it
                    // are not checked.
                    if (checkInterviewData()) {
                        submitTask(controlInterviewData())
                    }
                }
                FIELD_SURVEY -> {
                    // checkSiteInvestigationData checks page 1 only when page 0 has an accident
                    // type set.
                    if (checkSiteInvestigationData()) {
                        submitTask(controlSiteInvestigationData())
                    }
                }
                PROCESSING_DEPARTMENT_VISIT -> {
                    if (checkOnlyOnePageData(PROCESSING_DEPARTMENT_VISIT)) {
                        submitTask(onlyOnePageData(PROCESSING_DEPARTMENT_VISIT))
                    }
                }
                HOSPITAL_VISIT -> {
                    if (checkOnlyOnePageData(HOSPITAL_VISIT)) {
                        submitTask(onlyOnePageData(HOSPITAL_VISIT))
                    }
                }
                RESIDENCE_VISIT -> {
                    if (checkOnlyOnePageData(RESIDENCE_VISIT)) {
                        submitTask(onlyOnePageData(RESIDENCE_VISIT))
                    }
                }
                UNIT_SURVEY -> {
                    if (checkOnlyOnePageData(UNIT_SURVEY)) {
                        submitTask(onlyOnePageData(UNIT_SURVEY))
                    }
                }
                SOCIAL_SECURITY_SURVEY -> {
                    if (checkOnlyOnePageData(SOCIAL_SECURITY_SURVEY)) {
                        submitTask(onlyOnePageData(SOCIAL_SECURITY_SURVEY))
                    }
                }
                COMMERCIAL_INSURANCE_SURVEY -> {
                    if (checkOnlyOnePageData(COMMERCIAL_INSURANCE_SURVEY)) {
                        submitTask(onlyOnePageData(COMMERCIAL_INSURANCE_SURVEY))
                    }
                }
                PHYSICAL_EXAMINATION_INVESTIGATION -> {
                    if (checkOnlyOnePageData(PHYSICAL_EXAMINATION_INVESTIGATION)) {
                        submitTask(onlyOnePageData(PHYSICAL_EXAMINATION_INVESTIGATION))
                    }
                }
                GUARANTEED_PREVIOUS_INSPECTION_MARK -> {
                    if (checkOnlyOnePageData(GUARANTEED_PREVIOUS_INSPECTION_MARK)) {
                        submitTask(onlyOnePageData(GUARANTEED_PREVIOUS_INSPECTION_MARK))
                    }
                }
                PREUNDERWRITING_SURVEY -> {
                    if (checkPreunderwritingSurveyData()) {
                        submitTask(getPreunderwritingSurveyData())
                    }
                }
                UNDERWRITING_EXHIBITION_INDUSTRY_SURVEY -> {
                    val pager = (pagerAdapter?.getItem(0) as NCExhibitionSurveyFragment)
                    // checkData and getData are called on the same page instance, so the
                    // validation and the payload describe one form.
                    if (pager.checkData()) {
                        submitTask(pager.getData())
                    }
                }
                MEDIATION_INVESTIGATION -> {
                    if (checkOnlyOnePageData(MEDIATION_INVESTIGATION)) {
                        submitTask(onlyOnePageData(MEDIATION_INVESTIGATION))
                    }
                }
                INJURY_TRACKING -> {
                    if (checkInjuryTrackingData()) {
                        submitTask(getInjuryTrackingData())
                    }
                }
                CAR_INSURANCE_CAR -> {
                    val pager = (pagerAdapter?.getItem(0) as CICarFragment)
                    if (pager.checkData()) {
                        submitTask(pager.getData())
                    }
                }
                CAR_INSURANCE_GOODS -> {
                    val pager = (pagerAdapter?.getItem(0) as CIGoodsFragment)
                    if (pager.checkData()) {
                        submitTask(pager.getData())
                    }
                }
                CAR_INSURANCE_PEOPLE -> {
                    val pager = (pagerAdapter?.getItem(0) as CIPeopleFragment)
                    if (pager.checkData()) {
                        submitTask(pager.getData())
                    }
                }
            }
        } else if (view.id == R.id.tvLaunchApply) {
            // The dialog reports a choice code. Inside this listener, type is the dialog's
            // parameter and shadows the activity's type field.
            LaunchApplicationDialog.Builder(this).setListener(object : LaunchApplicationDialog.OnListener {
                override fun onConfirm(type: Int) {
                    when (type) {
                        // Choices 0 and 1 open LaunchApplyActivity at once with that code. Choice
                        // 2 first shows ChargebackRuleDialog and opens it with code 2 only after
                        // that dialog is confirmed. Any other code does nothing.
                        0 -> {
                            LaunchApplyActivity.start(this@DoTaskActivity, 0, incidentTaskId, incidentId)
                        }
                        1 -> {
                            LaunchApplyActivity.start(this@DoTaskActivity, 1, incidentTaskId, incidentId)
                        }
                        2 -> {
                            ChargebackRuleDialog.Builder(this@DoTaskActivity)
                                .setListener(object : ChargebackRuleDialog.OnListener {
                                    override fun onConfirm() {
                                        LaunchApplyActivity.start(this@DoTaskActivity, 2, incidentTaskId, incidentId)
                                    }
                                }).show()
                        }
                    }
                }
            }).show()
        }
    }

    /**
     * Validates the six pre-underwriting pages in tab order. && stops at the first false; for
     * example, if page 2 fails, pages 3 to 5 are never checked.
     */
    private fun checkPreunderwritingSurveyData(): Boolean {
        return (pagerAdapter?.getItem(0) as NCDateOfAdmissionFragment).checkData() &&
                (pagerAdapter?.getItem(1) as NCInsuranceExperienceFragment).checkData() &&
                (pagerAdapter?.getItem(2) as NCAssetStatusFragment).checkData() &&
                (pagerAdapter?.getItem(3) as NCIndustrySituationFragment).checkData() &&
                (pagerAdapter?.getItem(4) as NCHobbyHabitFragment).checkData() &&
                (pagerAdapter?.getItem(5) as NCHealthSurveyFragment).checkData()
    }

    /**
     * The same short-circuit over the nine injury tracking pages; the four ITDependentInfoFragment
     * pages at indexes 3 to 6 are each checked separately.
     */
    private fun checkInjuryTrackingData(): Boolean {
        return (pagerAdapter?.getItem(0) as ITAccidentLiabilityFragment).checkData() &&
                (pagerAdapter?.getItem(1) as ITCasualtyInfoFragment).checkData() &&
                (pagerAdapter?.getItem(2) as ITMedicalInfoFragment).checkData() &&
                (pagerAdapter?.getItem(3) as ITDependentInfoFragment).checkData() &&
                (pagerAdapter?.getItem(4) as ITDependentInfoFragment).checkData() &&
                (pagerAdapter?.getItem(5) as ITDependentInfoFragment).checkData() &&
                (pagerAdapter?.getItem(6) as ITDependentInfoFragment).checkData() &&
                (pagerAdapter?.getItem(7) as ITInjuredConditionFragment).checkData() &&
                (pagerAdapter?.getItem(8) as ITExpenseConditionFragment).checkData()
    }

    /**
     * 面试-数据校验
     */
    private fun checkInterviewData(): Boolean {
        // Every cast here goes through the shared base class, so an interview page can be replaced
        // by any other TaskBaseAppFragment without changing this method.
        return (pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(2) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(3) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(4) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(6) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(7) as TaskBaseAppFragment<*>).checkData() &&
                (pagerAdapter?.getItem(8) as TaskBaseAppFragment<*>).checkData()
    }

    /**
     * 校验只有一个Tab项的内容 除现场调查、面试、核保前调查、展业行业调查、伤残追踪 之外的数据
     */
    private fun checkOnlyOnePageData(type: Int): Boolean {
        // Picks page 0's concrete class by type. A type not listed, such as FIELD_SURVEY, gives
        // false.
        return when (type) {
            PROCESSING_DEPARTMENT_VISIT -> (pagerAdapter?.getItem(0) as ProcessingDepartmentFragment).checkData()
            HOSPITAL_VISIT -> (pagerAdapter?.getItem(0) as HospitalVisitFragment).checkData()
            RESIDENCE_VISIT -> (pagerAdapter?.getItem(0) as ResidenceVisitFragment).checkData()
            UNIT_SURVEY -> (pagerAdapter?.getItem(0) as UnitSurveyFragment).checkData()
            SOCIAL_SECURITY_SURVEY -> (pagerAdapter?.getItem(0) as SocialSecuritySurveyFragment).checkData()
            COMMERCIAL_INSURANCE_SURVEY -> (pagerAdapter?.getItem(0) as CommercialInsuranceSurveyFragment).checkData()
            PHYSICAL_EXAMINATION_INVESTIGATION -> (pagerAdapter?.getItem(0) as PhysicalExaminationSurveyFragment).checkData()
            GUARANTEED_PREVIOUS_INSPECTION_MARK -> (pagerAdapter?.getItem(0) as GuaranteedPreviousFragment).checkData()
            MEDIATION_INVESTIGATION -> (pagerAdapter?.getItem(0) as MediationInvestigationFragment).checkData()
            else -> false
        }
    }

    /**
     * 只有一个Tab项的内容 除现场调查、面试、核保前调查、展业行业调查、伤残追踪 之外的数据
     */
    private fun onlyOnePageData(type: Int): HashMap<String, Any> {
        // Covers the same list of types as checkOnlyOnePageData; an unlisted type returns a new
        // empty map.
        return when (type) {
            PROCESSING_DEPARTMENT_VISIT -> (pagerAdapter?.getItem(0) as ProcessingDepartmentFragment).getData()
            HOSPITAL_VISIT -> (pagerAdapter?.getItem(0) as HospitalVisitFragment).getData()
            RESIDENCE_VISIT -> (pagerAdapter?.getItem(0) as ResidenceVisitFragment).getData()
            UNIT_SURVEY -> (pagerAdapter?.getItem(0) as UnitSurveyFragment).getData()
            SOCIAL_SECURITY_SURVEY -> (pagerAdapter?.getItem(0) as SocialSecuritySurveyFragment).getData()
            COMMERCIAL_INSURANCE_SURVEY -> (pagerAdapter?.getItem(0) as CommercialInsuranceSurveyFragment).getData()
            PHYSICAL_EXAMINATION_INVESTIGATION -> (pagerAdapter?.getItem(0) as PhysicalExaminationSurveyFragment).getData()
            GUARANTEED_PREVIOUS_INSPECTION_MARK -> (pagerAdapter?.getItem(0) as GuaranteedPreviousFragment).getData()
            MEDIATION_INVESTIGATION -> (pagerAdapter?.getItem(0) as MediationInvestigationFragment).getData()
            else -> HashMap()
        }
    }

    /**
     * 现场调查
     */
    private fun checkSiteInvestigationData(): Boolean {
        // 获取现场调查基本信息数据
        return if ((pagerAdapter?.getItem(0) as TaskBaseAppFragment<*>).checkData()) {
            // Page 0 has already passed, so its accidentType decides the next step. A non-empty
            // value requires page 1 to pass as well, and so does a missing key, because null is
            // not equal to "". An empty value passes on page 0 alone.
            val data = (pagerAdapter?.getItem(0) as FSBasicInfoFragment).getData()
            if (data["accidentType"] != "") {
                (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).checkData()
            } else true
        } else false
    }

    /**
     * 提交任务
     */
    private fun submitTask(resultMap: HashMap<String, Any>) {
        // fastjson turns the nested maps into the JSON string sent as the payload. If the id is
        // null, incidentTaskId.toString() yields the text "null".
        val jsonStr = JSON.toJSONString(resultMap)
        EasyHttp.post(this)
            .api(SubmitTaskApi().setIncidentTaskId(incidentTaskId.toString()).setPayload(jsonStr))
            .request(object : OnHttpListener<Any> {
                // A successful submit closes the screen.
                override fun onSucceed(result: Any) {
                    finish()
                }

                // A failed request leaves the activity open and shows the error message.
                override fun onFail(e: Exception) {
                    toast(e.message)
                }
            })
    }

    /**
     * 草稿保存
     */
    private fun saveTask(resultMap: HashMap<String, Any>) {
        // Same serialisation as submitTask, but sent with PUT through UpdateSaveTaskApi instead of
        // POST through SubmitTaskApi.
        val jsonStr = JSON.toJSONString(resultMap)
        EasyHttp.put(this)
            .api(UpdateSaveTaskApi().setIncidentTaskId(incidentTaskId.toString()).setPayload(jsonStr))
            .request(object : OnHttpListener<Any> {
                // A successful draft save also closes the screen.
                override fun onSucceed(result: Any) {
                    finish()
                }

                // A failed draft save leaves the activity open and shows the error message.
                override fun onFail(e: Exception) {
                    toast(e.message)
                }
            })
    }

    /**
     * 面试
     */
    private fun controlInterviewData(): HashMap<String, Any> {
        // Builds one nested payload in which each interview page's map sits under its own key, so
        // pages cannot overwrite each other's fields. The JSON therefore has top-level keys such
        // as "basic", "first" and "HospitalMessage", spelled with a capital H as written.
        val resultMap: HashMap<String, Any> = HashMap()
        // 在返回结果中加入 基本信息页面 所有控件输入的数据
        val data = (pagerAdapter?.getItem(0) as BasicInformationFragment).getData()
        // Page 0 is cast to its concrete class, while pages 1 to 8 use the base class.
        resultMap["basic"] = data
        // 在返回结果中加入 首次诊断+三查情况 所有控件输入的数据
        resultMap["first"] = (pagerAdapter?.getItem(1) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 事故经过 所有控件输入的数据
        resultMap["accident"] = (pagerAdapter?.getItem(2) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 以往病史
        resultMap["healthHistory"] = (pagerAdapter?.getItem(3) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 社保情况
        resultMap["security"] = (pagerAdapter?.getItem(4) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 商业保险情况
        resultMap["commercialInsurance"] = (pagerAdapter?.getItem(5) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 体检异常 所有控件输入的数据
        resultMap["checkup"] = (pagerAdapter?.getItem(6) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 人生轨迹 所有控件输入的数据
        resultMap["trajectory"] = (pagerAdapter?.getItem(7) as TaskBaseAppFragment<*>).getData()
        // 在返回结果中加入 医院资料 所有控件输入的数据
        resultMap["HospitalMessage"] = (pagerAdapter?.getItem(8) as TaskBaseAppFragment<*>).getData()

        return resultMap
    }

    /**
     * 伤残追踪
     */
    private fun getInjuryTrackingData(): HashMap<String, Any> {
        // The result mixes two shapes: the four dependent pages stay nested under their own keys,
        // while the other five pages are merged flat into the top level.
        val resultMap: HashMap<String, Any> = hashMapOf()
        // 在返回结果中加入 第一受益-被抚养人 所有控件输入的数据
        val dependentInformation = (pagerAdapter?.getItem(3) as ITDependentInfoFragment).getData()
        resultMap["dependentInformation"] = dependentInformation
        // 在返回结果中加入 第一受益-受益人 所有控件输入的数据
        val beneficiaryInformation = (pagerAdapter?.getItem(4) as ITDependentInfoFragment).getData()
        resultMap["beneficiaryInformation"] = beneficiaryInformation

        // 在返回结果中加入 第二受益-被抚养人 所有控件输入的数据
        val dutyDependentInformation = (pagerAdapter?.getItem(5) as ITDependentInfoFragment).getData()
        resultMap["dutyDependentInformation"] = dutyDependentInformation

        // 在返回结果中加入 第二受益-受益人 所有控件输入的数据
        val dutyBeneficiaryInformation = (pagerAdapter?.getItem(6) as ITDependentInfoFragment).getData()
        resultMap["dutyBeneficiaryInformation"] = dutyBeneficiaryInformation

        // 在返回结果中加入 事故责任 所有控件输入的数据
        val accidentLiabilityData = (pagerAdapter?.getItem(0) as ITAccidentLiabilityFragment).getData()
        // 在返回结果中加入 伤亡信息 所有控件输入的数据
        val casualtyInfoData = (pagerAdapter?.getItem(1) as ITCasualtyInfoFragment).getData()
        // 在返回结果中加入 医疗救治信息 所有控件输入的数据
        val medicalInfoData = (pagerAdapter?.getItem(2) as ITMedicalInfoFragment).getData()
        // 在返回结果中加入 伤残状况 所有控件输入的数据
        val injuredConditionData = (pagerAdapter?.getItem(7) as ITInjuredConditionFragment).getData()
        // 在返回结果中加入 费用状况 所有控件输入的数据
        val expenseConditionData = (pagerAdapter?.getItem(8) as ITExpenseConditionFragment).getData()
        // putAll runs in page order 0, 1, 2, 7, 8, so a key returned by more than one flat page
        // keeps the later page's value. For example, a key present on both page 2 and page 8 ends
        // up with page 8's value. A flat key equal to one of the four nested keys would also
        // replace that nested map.
        resultMap.putAll(accidentLiabilityData)
        resultMap.putAll(casualtyInfoData)
        resultMap.putAll(medicalInfoData)
        resultMap.putAll(injuredConditionData)
        resultMap.putAll(expenseConditionData)

        return resultMap
    }

    /**
     * 核保前调查
     */
    private fun getPreunderwritingSurveyData(): HashMap<String, Any> {
        // Six pages, each nested under its own key, in the same order as the tabs.
        val resultMap: HashMap<String, Any> = HashMap()
        // 在返回结果中加入 核保前调查-一般事项 所有控件输入的数据
        resultMap["generalMatters"] = (pagerAdapter?.getItem(0) as NCDateOfAdmissionFragment).getData()
        // 在返回结果中加入 核保前调查-投保经历 所有控件输入的数据
        resultMap["insureExperienced"] = (pagerAdapter?.getItem(1) as NCInsuranceExperienceFragment).getData()
        // 在返回结果中加入 核保前调查-个人/家庭财产状况 所有控件输入的数据
        resultMap["propertyState"] = (pagerAdapter?.getItem(2) as NCAssetStatusFragment).getData()
        // 在返回结果中加入 核保前调查-职业状况 所有控件输入的数据
        resultMap["professionalState"] = (pagerAdapter?.getItem(3) as NCIndustrySituationFragment).getData()
        // 在返回结果中加入 核保前调查-嗜好习惯 所有控件输入的数据
        resultMap["hobbyHabit"] = (pagerAdapter?.getItem(4) as NCHobbyHabitFragment).getData()
        // 在返回结果中加入 核保前调查-健康调查 所有控件输入的数据
        resultMap["healthState"] = (pagerAdapter?.getItem(5) as NCHealthSurveyFragment).getData()

        return resultMap
    }

    /**
     * 现场调查
     */
    private fun controlSiteInvestigationData(): HashMap<String, Any> {
        // Page 0's map always goes under "basic". Page 1 is read only when accidentType is not an
        // empty string, and it is then stored under a key chosen by that type.
        val resultMap: HashMap<String, Any> = HashMap()
        // 获取现场调查基本信息数据
        val data = (pagerAdapter?.getItem(0) as FSBasicInfoFragment).getData()
        resultMap["basic"] = data
        // 判断现场调查事故性质
        if (data["accidentType"] != "") {
            // 获取现场调查对应数据
            val accidentInfo = (pagerAdapter?.getItem(1) as FSUnforeseenBaseFragment).getData()

            // For example, accidentType "TRAFFIC" yields a payload with "basic" and
            // "trafficAccidents". A value not listed below, or a missing key, still reads page 1
            // but adds nothing for it.
            when (data["accidentType"]) {
                "COMMON" -> { // 一般事故
                    resultMap["ordinaryAccidents"] = accidentInfo
                }
                "TRAFFIC" -> { // 交通事故
                    resultMap["trafficAccidents"] = accidentInfo
                }
                "FALL" -> { // 坠落事故
                    resultMap["fallingHeight"] = accidentInfo
                }
                "FIRE" -> { // 火灾事故
                    resultMap["fireDisaster"] = accidentInfo
                }
                "DROWN" -> { // 溺水事故
                    resultMap["drowning"] = accidentInfo
                }
                "METHYSIS" -> { // 一氧化碳中毒事故
                    resultMap["carbonMonoxidePoisoning"] = accidentInfo
                }
                "IDIOCTONIA" -> { // 疑自杀事故
                    resultMap["suspicionOfSuicide"] = accidentInfo
                }
            }
        }
        return resultMap
    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        currentPosition = position
        // Moves the pager to the tapped index, which only works because tab order and page order
        // match.
        viewPager?.currentItem = position
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Keeps the tab highlight in step however the page changes, including the change made by
     * onTabSelected.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Detaches the pager adapter and both listeners so that the pager and the tab adapter no
     * longer point back at this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }
}
