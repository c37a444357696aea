/*
 * Shows and collects the traffic-accident part of a field survey form. Parsed JSON fills the
 * widgets, the user edits them, and the answers go back out as a flat map keyed by field name.
 * setJson keeps the payload's trafficAccidents record, and initView then wires the collapsible
 * sections and radio groups before copying that record into the widgets, so stored answers only
 * appear if setJson ran first. Radio listeners keep small state fields, Int positions and nullable
 * Booleans, that checkData and getData read to decide which dependent fields are checked or sent.
 * Media fields travel as comma-joined path strings in both directions.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.model.SiteInvestigationTrafficAccidents
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView.Listener
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * Each widget field below is looked up with findViewById on first use and then cached by lazy. The
 * ?. calls on them turn a missing view into a no-op, while the !! reads in checkData and getData
 * throw instead.
 */
class FSTrafficAccidentFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Four TitleExpandLayoutView headers (accident, risk taker, surroundings, car) each show or
     * hide the LinearLayout declared right after them; tePreAccidentInquiry instead toggles
     * teDiningSituation directly.
     */
    private val teAccidentInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teAccidentInfo) }
    private val llAccidentInfo by lazy { findViewById<LinearLayout>(R.id.llAccidentInfo) }
    private val teCarSpeed by lazy { findViewById<TitleEditTextLayoutView>(R.id.teCarSpeed) }
    private val tiCollisionSite by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiCollisionSite) }
    private val tiCollisionCarLocation by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiCollisionCarLocation) }
    private val tiWoundedPersonLocation by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiWoundedPersonLocation) }
    private val trGlissade by lazy { findViewById<TitleRadioLayoutView>(R.id.trGlissade) }
    private val tiGlissadeLocation by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiGlissadeLocation) }
    private val teDamaged by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDamaged) }
    private val trSafetyBelt by lazy { findViewById<TitleRadioLayoutView>(R.id.trSafetyBelt) }
    private val tePersonInfo by lazy { findViewById<TitleEditTextLayoutView>(R.id.tePersonInfo) }
    private val tiDrivingLicence by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiDrivingLicence) }
    private val teRiskTakerInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teRiskTakerInfo) }
    private val llRiskTakerInfo by lazy { findViewById<LinearLayout>(R.id.llRiskTakerInfo) }
    private val teRiskProfile by lazy { findViewById<TitleEditTextLayoutView>(R.id.teRiskProfile) }
    private val trHealthy by lazy { findViewById<TitleRadioLayoutView>(R.id.trHealthy) }
    private val trDizziness by lazy { findViewById<TitleRadioLayoutView>(R.id.trDizziness) }
    private val trCardiovascularDiseases by lazy { findViewById<TitleRadioLayoutView>(R.id.trCardiovascularDiseases) }
    private val teDiseasesName by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDiseasesName) }
    private val trFamiliar by lazy { findViewById<TitleRadioLayoutView>(R.id.trFamiliar) }
    private val trOutForWork by lazy { findViewById<TitleRadioLayoutView>(R.id.trOutForWork) }
    private val teOutForWorkReason by lazy { findViewById<TitleEditTextLayoutView>(R.id.teOutForWorkReason) }
    private val teNature by lazy { findViewById<TitleEditTextLayoutView>(R.id.teNature) }
    private val teDestination by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDestination) }
    private val teSurrounding by lazy { findViewById<TitleExpandLayoutView>(R.id.teSurrounding) }
    private val llSurrounding by lazy { findViewById<LinearLayout>(R.id.llSurrounding) }
    private val teSpecificAddress by lazy { findViewById<TitleEditTextLayoutView>(R.id.teSpecificAddress) }
    private val trUnexpectedWay by lazy { findViewById<TitleRadioLayoutView>(R.id.trUnexpectedWay) }
    private val teWetness by lazy { findViewById<TitleEditTextLayoutView>(R.id.teWetness) }
    private val trObstacle by lazy { findViewById<TitleRadioLayoutView>(R.id.trObstacle) }
    private val teWeatherConditions by lazy { findViewById<TitleEditTextLayoutView>(R.id.teWeatherConditions) }
    private val teCarInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.teCarInfo) }
    private val llCarInfo by lazy { findViewById<LinearLayout>(R.id.llCarInfo) }
    private val tedCarInfo by lazy { findViewById<TitleEditTextLayoutView>(R.id.tedCarInfo) }
    private val trRepair by lazy { findViewById<TitleRadioLayoutView>(R.id.trRepair) }
    private val trBraking by lazy { findViewById<TitleRadioLayoutView>(R.id.trBraking) }
    private val trWindowsClean by lazy { findViewById<TitleRadioLayoutView>(R.id.trWindowsClean) }
    private val teInsuranceCompany by lazy { findViewById<TitleEditTextLayoutView>(R.id.teInsuranceCompany) }
    private val tePreAccidentInquiry by lazy { findViewById<TitleExpandLayoutView>(R.id.tePreAccidentInquiry) }
    private val teDiningSituation by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDiningSituation) }


    //事故信息
    private lateinit var tiCollisionSiteList: ArrayList<LocalMedia>
    /**
     * These media lists, including the one declared just above, back the TitleImageVideoLayoutView
     * widgets during prefill. Being lateinit, they must be created in initView before the prefill
     * loops add to them; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tiCollisionCarLocationList: ArrayList<LocalMedia>
    private lateinit var tiWoundedPersonLocationList: ArrayList<LocalMedia>
    private lateinit var tiGlissadeLocationList: ArrayList<LocalMedia>

    //风险者信息
    private var safetyBelt = -1
    /**
     * Backs tiDrivingLicence during prefill and follows the same lateinit rule as the accident
     * media lists.
     */
    private lateinit var tiDrivingLicenceList: ArrayList<LocalMedia>
    /**
     * -1 means no option has been picked yet; the radio listeners overwrite it with the position
     * they report.
     */
    private var healthy = -1
    private var dizziness = -1
    private var cardiovascularDiseases = -1
    private var familiar = -1
    private var outForWork = -1

    //周边环境
    private var unexpectedWay = -1

    //车辆信息
    private var obstacle: Boolean? = null//有: true，无:false
    /**
     * Like obstacle above, these stay null until their radio listener fires. getData writes
     * haveBarrier, haveRepair, isBrakesNormal and isWindowsClean only when the matching Boolean is
     * non-null, so an untouched group is left out of the map.
     */
    private var repair: Boolean? = null//是: true，否:false
    private var braking: Boolean? = null//是: true，否:false
    private var windowsClean: Boolean? = null//是: true，否:false
    /**
     * Set only by a successful setJson; it stays null if parsing fails or setJson is never called.
     */
    private var payloadBean: SiteInvestigationPayloadBean? = null
    /**
     * The record initView reads for prefill. When it is null, every read below goes through ?., so
     * text fields receive null and every restore branch is skipped.
     */
    private var trafficAccidents: SiteInvestigationTrafficAccidents? = null

    //交通事故
    private var glissade: Boolean? = null//有: true，无:false

    /**
     * Every R.id looked up by the lazy fields must exist in this layout, or the lookup yields null
     * and the !! reads later throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_traffic_accident
    }


    override fun initData() {
    }

    /**
     * Parses the whole payload with fastjson and keeps only its trafficAccidents part for
     * initView. A parse exception is logged at debug level and swallowed, leaving both fields
     * unchanged (null on a first call), so the form opens without prefilled answers.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
            trafficAccidents = payloadBean?.trafficAccidents
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Runs three phases in a fixed order. First it attaches the media widgets to this fragment's
     * lifecycle and creates their backing lists. Next it registers the section and radio
     * listeners. Last it copies trafficAccidents into the widgets. The lists must exist before the
     * prefill loops append to them.
     */
    override fun initView() {
        tiCollisionSite?.setLifecycleOwner(this)
        tiCollisionCarLocation?.setLifecycleOwner(this)
        tiWoundedPersonLocation?.setLifecycleOwner(this)
        tiGlissadeLocation?.setLifecycleOwner(this)
        tiDrivingLicence?.setLifecycleOwner(this)


        // Fresh lists on each call, so running initView again does not append restored media to
        // entries left from an earlier pass.
        tiCollisionSiteList = ArrayList()
        tiCollisionCarLocationList = ArrayList()
        tiWoundedPersonLocationList = ArrayList()
        tiGlissadeLocationList = ArrayList()
        tiDrivingLicenceList = ArrayList()

        // onExpanded gets the header's expanded state and maps true to VISIBLE and false to GONE,
        // so a collapsed section takes no layout space. onCheckChanged is empty for all five
        // headers.
        teAccidentInfo?.setCheckListener(object : Listener {
            override fun onExpanded(b: Boolean) {
                llAccidentInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })

        teRiskTakerInfo?.setCheckListener(object : Listener {
            override fun onExpanded(b: Boolean) {
                llRiskTakerInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })

        teSurrounding?.setCheckListener(object : Listener {
            override fun onExpanded(b: Boolean) {
                llSurrounding?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })

        teCarInfo?.setCheckListener(object : Listener {
            override fun onExpanded(b: Boolean) {
                llCarInfo?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })
        // Unlike the four headers above, this one toggles the single teDiningSituation field
        // rather than a container layout.
        tePreAccidentInquiry?.setCheckListener(object : Listener {
            override fun onExpanded(b: Boolean) {
                teDiningSituation?.visibility = if (b) View.VISIBLE else View.GONE
            }

            override fun onCheckChanged(b: Boolean) {
            }
        })

        // pos 1 sets glissade to true and reveals the trace-media picker. Every other position
        // sets it to false, hides the picker and clears its media, so previously picked files are
        // dropped and a later re-selection starts empty. glissade drives both the extra term in
        // checkData and whether getData sends the trace media.
        trGlissade?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    glissade = true
                    tiGlissadeLocation?.visibility = View.VISIBLE
                } else {
                    glissade = false
                    tiGlissadeLocation?.visibility = View.GONE
                    tiGlissadeLocation?.clearData()
                }
            }
        })
        // Plain radio listeners like this one only store the reported position, replacing the -1
        // value.
        trSafetyBelt?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                safetyBelt = pos
            }
        })
        trHealthy?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                healthy = pos
            }
        })
        trDizziness?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                dizziness = pos
            }
        })
        // Only positions 1, 2 and 3 are handled; any other position leaves cardiovascularDiseases
        // and the name field as they were. At 2 or 3 the name field is hidden and emptied.
        // checkData then stops requiring the name, and getData stops sending diseaseName, because
        // both are gated on cardiovascularDiseases == 1.
        trCardiovascularDiseases?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        cardiovascularDiseases = 1
                        teDiseasesName?.visibility = View.VISIBLE//有心血管类疾病时候显示疾病名称
                    }
                    2 -> {
                        cardiovascularDiseases = 2
                        teDiseasesName?.visibility = View.GONE
                        teDiseasesName?.editClear()
                    }
                    3 -> {
                        cardiovascularDiseases = 3
                        teDiseasesName?.visibility = View.GONE
                        teDiseasesName?.editClear()
                    }
                }
            }

        })
        trFamiliar?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                familiar = pos
            }
        })
        // Follows the same pattern as the disease group: only position 1 shows teOutForWorkReason.
        // checkData and getData include the reason only while outForWork == 1; positions 2 and 3
        // hide the field and empty it.
        trOutForWork?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        outForWork = 1
                        teOutForWorkReason?.visibility = View.VISIBLE//正在外出务工时显示外出务工的原因
                    }
                    2 -> {
                        outForWork = 2
                        teOutForWorkReason?.visibility = View.GONE
                        teOutForWorkReason?.editClear()
                    }
                    3 -> {
                        outForWork = 3
                        teOutForWorkReason?.visibility = View.GONE
                        teOutForWorkReason?.editClear()
                    }
                }
            }

        })
        trUnexpectedWay?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                unexpectedWay = pos
            }
        })

        // These four listeners reduce the position to a Boolean: pos 1 gives true and any other
        // position gives false. Before the first callback the field stays null.
        trObstacle?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                obstacle = pos == 1
            }
        })
        trRepair?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                repair = pos == 1
            }
        })
        trBraking?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                braking = pos == 1
            }
        })
        trWindowsClean?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                windowsClean = pos == 1
            }
        })
        // Prefill phase. Text fields receive the stored strings directly, radio groups are
        // selected by matching stored answer text, and media strings are split back into
        // LocalMedia lists.
        teCarSpeed?.setContent(trafficAccidents?.speedAndDirection)
        // A media field is stored as one comma-separated string of paths. For example
        // "a.jpg,b.jpg" becomes two LocalMedia entries, each with id 1 and with path and realPath
        // both set to its piece. getData later joins realPath back into the same string. The
        // isNullOrEmpty guard leaves the widget untouched when nothing is stored.
        if (!trafficAccidents?.siteCollisionVehicle.isNullOrEmpty()) {
            val siteCollisionVehicle = trafficAccidents?.siteCollisionVehicle
            // The !! relies on the guard above, which already rejected null for this property.
            val split: Array<String> = siteCollisionVehicle!!.split(",").toTypedArray()
            for (s in split) {
                val media = LocalMedia()
                media.id = 1
                media.path = s
                media.realPath = s
                tiCollisionSiteList.add(media)
            }
            tiCollisionSite?.setData(tiCollisionSiteList)
        }
        // Uses the same split-and-wrap steps as the collision-site media, feeding
        // tiCollisionCarLocation.
        if (!trafficAccidents?.locationVehicleAfterCollision.isNullOrEmpty()) {
            val locationVehicleAfterCollision = trafficAccidents?.locationVehicleAfterCollision
            val splitLocation: Array<String> = locationVehicleAfterCollision!!.split(",").toTypedArray()
            for (s in splitLocation) {
                val media = LocalMedia()
                media.id = 1
                media.path = s
                media.realPath = s
                tiCollisionCarLocationList.add(media)
            }
            tiCollisionCarLocation?.setData(tiCollisionCarLocationList)
        }
        // Uses the same split-and-wrap steps, feeding tiWoundedPersonLocation.
        if (!trafficAccidents?.locationWounded.isNullOrEmpty()) {
            val locationWounded = trafficAccidents?.locationWounded
            val splitWoundedLocation: Array<String> = locationWounded!!.split(",").toTypedArray()
            for (s in splitWoundedLocation) {
                val media = LocalMedia()
                media.id = 1
                media.path = s
                media.realPath = s
                tiWoundedPersonLocationList.add(media)
            }
            tiWoundedPersonLocation?.setData(tiWoundedPersonLocationList)
        }


        // Stored text "有" selects position 0 and "无" selects position 1. Trace media are restored
        // only under "有". Any other text leaves the group unselected, and the stored media are
        // then not shown.
        if (trafficAccidents?.haveGlideOrTrace == "有") {
            trGlissade?.setCheckPos(0)
            if (!trafficAccidents?.glideOrTraceLengthAndPosition.isNullOrEmpty()) {
                val glideOrTraceLengthAndPosition = trafficAccidents?.glideOrTraceLengthAndPosition
                val splitGlide: Array<String> = glideOrTraceLengthAndPosition!!.split(",").toTypedArray()
                for (s in splitGlide) {
                    val media = LocalMedia()
                    media.id = 1
                    media.path = s
                    media.realPath = s
                    tiGlissadeLocationList.add(media)
                }
                tiGlissadeLocation?.setData(tiGlissadeLocationList)
            }
        } else if (trafficAccidents?.haveGlideOrTrace == "无") {
            trGlissade?.setCheckPos(1)
        }
        teDamaged?.setContent(trafficAccidents?.dilapidation)
        // Answer text is mapped to fixed radio indices: "是" to 0, "否" to 1 and "不清楚" to 2.
        // Unrecognised or null text selects nothing. The later three-way groups use the same
        // indices.
        when (trafficAccidents?.isSafetyBelt) {
            "是" -> {
                trSafetyBelt?.setCheckPos(0)
            }
            "否" -> {
                trSafetyBelt?.setCheckPos(1)
            }
            "不清楚" -> {
                trSafetyBelt?.setCheckPos(2)
            }
            else -> {}
        }
        tePersonInfo?.setContent(trafficAccidents?.eyewitnessContact)
        // Licence media are split from the stored string in the same way as the accident media.
        if (!trafficAccidents?.driverSLicenseAndDrivingLicense.isNullOrEmpty()) {
            val trafficAccidentsDriverSLicenseAndDrivingLicense = trafficAccidents?.driverSLicenseAndDrivingLicense
            val splitLicence: Array<String> = trafficAccidentsDriverSLicenseAndDrivingLicense!!.split(",").toTypedArray()
            for (s in splitLicence) {
                val media = LocalMedia()
                media.id = 1
                media.path = s
                media.realPath = s
                tiDrivingLicenceList.add(media)
            }
            tiDrivingLicence?.setData(tiDrivingLicenceList)
        }
        teRiskProfile?.setContent(trafficAccidents?.overviewOfTheAccident)
        when (trafficAccidents?.whetherWerePreviouslyHealthy) {
            "是" -> {
                trHealthy?.setCheckPos(0)
            }
            "否" -> {
                trHealthy?.setCheckPos(1)
            }
            "不清楚" -> {
                trHealthy?.setCheckPos(2)
            }
            else -> {}
        }
        // The branches are listed in a different order, but "有" still maps to index 0 and "无" to
        // index 1.
        when (trafficAccidents?.haveVertigo) {
            "无" -> {
                trDizziness?.setCheckPos(1)
            }
            "有" -> {
                trDizziness?.setCheckPos(0)
            }
            "不清楚" -> {
                trDizziness?.setCheckPos(2)
            }
            else -> {}
        }
        // The disease name is restored only under "有", so any stored name is ignored for the other
        // answers.
        when (trafficAccidents?.haveCardiovascularDisease) {
            "无" -> {
                trCardiovascularDiseases?.setCheckPos(1)
            }
            "有" -> {
                trCardiovascularDiseases?.setCheckPos(0)
                teDiseasesName?.setContent(trafficAccidents?.diseaseName)
            }
            "不清楚" -> {
                trCardiovascularDiseases?.setCheckPos(2)
            }
            else -> {}
        }
        when (trafficAccidents?.isAFamiliarPlace) {
            "是" -> {
                trFamiliar?.setCheckPos(0)
            }
            "否" -> {
                trFamiliar?.setCheckPos(1)
            }
            "不清楚" -> {
                trFamiliar?.setCheckPos(2)
            }
            else -> {}
        }
        // causesOfGoingOut is restored only under "是"; for any other answer the reason field keeps
        // whatever it held.
        when (trafficAccidents?.isGoingOutForWork) {
            "是" -> {
                trOutForWork?.setCheckPos(0)
                teOutForWorkReason?.setContent(trafficAccidents?.causesOfGoingOut)
            }
            "否" -> {
                trOutForWork?.setCheckPos(1)
            }
            "不清楚" -> {
                trOutForWork?.setCheckPos(2)
            }
            else -> {}
        }
        teNature?.setContent(trafficAccidents?.occupation)
        teDestination?.setContent(trafficAccidents?.destination)
        teSpecificAddress?.setContent(trafficAccidents?.address)

        // Road type uses its own three labels for indices 0 to 2; other text selects nothing.
        when (trafficAccidents?.road) {
            "弯曲路上" -> {
                trUnexpectedWay?.setCheckPos(0)
            }
            "坡道上" -> {
                trUnexpectedWay?.setCheckPos(1)
            }
            "交叉路口" -> {
                trUnexpectedWay?.setCheckPos(2)
            }
            else -> {}
        }
        teWetness?.setContent(trafficAccidents?.pavementWet)

        // This group and the three groups after it have only two options, so no "不清楚" case is
        // handled.
        when (trafficAccidents?.haveBarrier) {
            "有" -> {
                trObstacle?.setCheckPos(0)
            }
            "无" -> {
                trObstacle?.setCheckPos(1)
            }
            else -> {}
        }

        teWeatherConditions?.setContent(trafficAccidents?.weather)
        tedCarInfo?.setContent(trafficAccidents?.vehicleModelAndValidityOfTheDrivingLicense)

        when (trafficAccidents?.haveRepair) {
            "是" -> {
                trRepair?.setCheckPos(0)
            }
            "否" -> {
                trRepair?.setCheckPos(1)
            }
            else -> {}
        }

        when (trafficAccidents?.isBrakesNormal) {
            "是" -> {
                trBraking?.setCheckPos(0)
            }
            "否" -> {
                trBraking?.setCheckPos(1)
            }
            else -> {}
        }

        when (trafficAccidents?.isWindowsClean) {
            "是" -> {
                trWindowsClean?.setCheckPos(0)
            }
            "否" -> {
                trWindowsClean?.setCheckPos(1)
            }
            else -> {}
        }

        teInsuranceCompany?.setContent(trafficAccidents?.insuranceCompany)
        // teDiningSituation is filled whether or not its header is expanded; only onExpanded
        // changes its visibility.
        teDiningSituation?.setContent(trafficAccidents?.diningSituation)
    }

    /**
     * Returns true only when every term is false, so a single widget whose contentAndCheckData is
     * true makes the whole form fail. Because || stops at the first true term, widgets after it
     * are not queried in that call. Three terms apply only conditionally. The trace media count
     * only when glissade is true, and then they must report true from both contentAndCheckData and
     * editTextAndCheck. The disease name counts only when cardiovascularDiseases is 1, and the
     * work reason only when outForWork is 1. glissade!! requires the trace radio listener to have
     * run before this term is reached.
     */
    override fun checkData(): Boolean {
        return !(teCarSpeed?.contentAndCheckData!!
                || tiCollisionSite?.contentAndCheckData!!
                || tiCollisionCarLocation?.contentAndCheckData!!
                || tiWoundedPersonLocation?.contentAndCheckData!!
                || trGlissade?.contentAndCheckData!!
                || (glissade!! && (tiGlissadeLocation?.contentAndCheckData!! && tiGlissadeLocation?.editTextAndCheck!!))
                || teDamaged?.contentAndCheckData!!
                || trSafetyBelt?.contentAndCheckData!!
                || tePersonInfo?.contentAndCheckData!!
                || tiDrivingLicence?.contentAndCheckData!!
                || teRiskProfile?.contentAndCheckData!!
                || trHealthy?.contentAndCheckData!!
                || trDizziness?.contentAndCheckData!!
                || trCardiovascularDiseases?.contentAndCheckData!!
                || (cardiovascularDiseases == 1 && teDiseasesName?.contentAndCheckData!!)
                || trFamiliar?.contentAndCheckData!!
                || trOutForWork?.contentAndCheckData!!
                || (outForWork == 1 && teOutForWorkReason?.contentAndCheckData!!)
                || teNature?.contentAndCheckData!!
                || teDestination?.contentAndCheckData!!
                || teSpecificAddress?.contentAndCheckData!!
                || trUnexpectedWay?.contentAndCheckData!!
                || teWetness?.contentAndCheckData!!
                || trObstacle?.contentAndCheckData!!
                || teWeatherConditions?.contentAndCheckData!!
                || tedCarInfo?.contentAndCheckData!!
                || trRepair?.contentAndCheckData!!
                || trBraking?.contentAndCheckData!!
                || trWindowsClean?.contentAndCheckData!!
                || teInsuranceCompany?.contentAndCheckData!!
                || teDiningSituation?.contentAndCheckData!!)
    }


    /**
     * Builds the submission map. Text and radio widgets contribute their content strings. Each
     * media widget's dataList is folded into a comma-joined string of realPath values, which is
     * empty for an empty list. Keys for answers that depend on another choice are added only when
     * that choice allows it, so the set of keys varies between submissions.
     */
    override fun getData(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()

        map["speedAndDirection"] = teCarSpeed?.content!!
        // Worked example: realPaths "x.jpg" then "y.jpg" give "x.jpg" after the first pass and
        // "x.jpg,y.jpg" after the second, with no leading or trailing comma. The same folding is
        // repeated for each media widget below.
        var site = ""
        for (i in 0 until tiCollisionSite?.dataList!!.size) {
            val localMedia = tiCollisionSite?.dataList!![i]
            site = if (site == "") {
                localMedia.realPath
            } else {
                "$site,${localMedia.realPath}"
            }
        }
        var location = ""
        for (i in 0 until tiCollisionCarLocation?.dataList!!.size) {
            val localMedia = tiCollisionCarLocation?.dataList!![i]
            location = if (location == "") {
                localMedia.realPath
            } else {
                "$location,${localMedia.realPath}"
            }
        }
        var locationWounded = ""
        for (i in 0 until tiWoundedPersonLocation?.dataList!!.size) {
            val localMedia = tiWoundedPersonLocation?.dataList!![i]
            locationWounded = if (locationWounded == "") {
                localMedia.realPath
            } else {
                "$locationWounded,${localMedia.realPath}"
            }
        }
        // Keys match the property names initView reads, so a saved payload restores into the same
        // widgets.
        map["siteCollisionVehicle"] = site
        map["locationVehicleAfterCollision"] = location
        map["locationWounded"] = locationWounded


        // If glissade is null, the trace radio was never answered, so neither haveGlideOrTrace nor
        // the media key is sent. If it is false, only the answer text is sent.
        if (glissade != null) {
            map["haveGlideOrTrace"] = trGlissade?.content!!
            if (glissade == true) {
                // This local shadows the glissade field within the block, so here glissade is the
                // joined path string, not the Boolean.
                var glissade = ""
                for (i in 0 until tiGlissadeLocation?.dataList!!.size) {
                    val localMedia = tiGlissadeLocation?.dataList!![i]
                    glissade = if (glissade == "") {
                        localMedia.realPath
                    } else {
                        "$glissade,${localMedia.realPath}"
                    }
                }
                map["glideOrTraceLengthAndPosition"] = glissade
            }
        }

        map["dilapidation"] = teDamaged?.content!!
        map["isSafetyBelt"] = trSafetyBelt?.content!!
        map["eyewitnessContact"] = tePersonInfo?.content!!

        // The licence media are joined the same way as the accident media above.
        var driver = ""
        for (i in 0 until tiDrivingLicence?.dataList!!.size) {
            val localMedia = tiDrivingLicence?.dataList!![i]
            driver = if (driver == "") {
                localMedia.realPath
            } else {
                "$driver,${localMedia.realPath}"
            }
        }
        map["driverSLicenseAndDrivingLicense"] = driver
        map["overviewOfTheAccident"] = teRiskProfile?.content!!
        map["whetherWerePreviouslyHealthy"] = trHealthy?.content!!
        map["haveVertigo"] = trDizziness?.content!!
        // Sent as the radio's content ("有"/"无"/"不清楚"), the text initView restores from.
        map["haveCardiovascularDisease"] = trCardiovascularDiseases?.content!!
        // diseaseName is sent only for position 1, the same gate checkData uses.
        if (cardiovascularDiseases == 1) {
            map["diseaseName"] = teDiseasesName?.content!!
        }

        map["isAFamiliarPlace"] = trFamiliar?.content!!
        map["isGoingOutForWork"] = trOutForWork?.content!!

        // causesOfGoingOut follows the same gate as in checkData, so a hidden reason is never
        // sent.
        if (outForWork == 1) {
            map["causesOfGoingOut"] = teOutForWorkReason?.content!!
        }
        map["occupation"] = teNature?.content!!
        map["destination"] = teDestination?.content!!
        map["address"] = teSpecificAddress?.content!!
        map["road"] = trUnexpectedWay?.content!!

        map["pavementWet"] = teWetness?.content!!
        // These four keys appear only after the user has touched the matching radio, because each
        // Boolean stays null until its listener runs.
        if (obstacle != null) {
            map["haveBarrier"] = trObstacle?.content!!
        }

        map["weather"] = teWeatherConditions?.content!!
        map["vehicleModelAndValidityOfTheDrivingLicense"] = tedCarInfo?.content!!
        if (repair != null) {
            map["haveRepair"] = trRepair?.content!!
        }

        if (braking != null) {
            map["isBrakesNormal"] = trBraking?.content!!
        }
        if (windowsClean != null) {
            map["isWindowsClean"] = trWindowsClean?.content!!
        }

        // These two keys are always written, even when the pre-accident section is collapsed.
        map["insuranceCompany"] = teInsuranceCompany?.content!!
        map["diningSituation"] = teDiningSituation?.content!!
        return map
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle; the form data comes in through
         * setJson, not through arguments.
         */
        fun newInstance(): FSTrafficAccidentFragment {
            val fragment = FSTrafficAccidentFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
