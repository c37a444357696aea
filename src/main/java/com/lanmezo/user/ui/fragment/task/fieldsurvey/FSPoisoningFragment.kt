/*
 * Shows and edits the carbon monoxide poisoning part of a field survey, with one set of fields for
 * a poisoning in a room and another for a poisoning in a car. setJson parses the saved payload and
 * keeps its carbonMonoxidePoisoning object. initView wires the listeners and then fills the views
 * from that object, so setJson has to run before initView for a saved record to appear. The
 * poisoningType field is set by the type radio and decides which set of views checkData validates
 * and getData writes out. The nullable Boolean fields note whether each yes/no radio in the car
 * set has been answered.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationCarbonMonoxidePoisoning
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * Fragment that restores, validates and collects the poisoning form, branching between the room
 * fields and the car fields.
 */
class FSPoisoningFragment : TaskBaseAppFragment<AppActivity>() {

	/**
	 * Each view is looked up lazily on first access and may be null. initView skips a missing view
	 * through ?., but checkData and getData use !! on most views and throw if one is absent.
	 */
	private val trPoisoningType: TitleRadioLayoutView? by lazy { findViewById(R.id.trPoisoningType) }
	private val teAccidentInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teAccidentInfo) }
	private val llAccidentInfo: LinearLayout? by lazy { findViewById(R.id.llAccidentInfo) }
	private val llAccidentInfoRoom: LinearLayout? by lazy { findViewById(R.id.llAccidentInfoRoom) }
	private val teDeathInformation: TitleEditTextLayoutView? by lazy { findViewById(R.id.teDeathInformation) }
	private val teForensicRecord: TitleEditTextLayoutView? by lazy { findViewById(R.id.teForensicRecord) }
	private val teContact: TitleEditTextLayoutView? by lazy { findViewById(R.id.teContact) }
	private val tiMedicalRecords: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiMedicalRecords) }
	private val llAccidentInfoCar: LinearLayout? by lazy { findViewById(R.id.llAccidentInfoCar) }
	private val trEngine: TitleRadioLayoutView? by lazy { findViewById(R.id.trEngine) }
	private val trFuel: TitleRadioLayoutView? by lazy { findViewById(R.id.trFuel) }
	private val trRepair: TitleRadioLayoutView? by lazy { findViewById(R.id.trRepair) }
	private val teWindowOrCarDoor: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWindowOrCarDoor) }
	private val teHeatingOrCooling: TitleEditTextLayoutView? by lazy { findViewById(R.id.teHeatingOrCooling) }
	private val teRiskTakerInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teRiskTakerInfo) }
	private val llRiskTakerInfo: LinearLayout? by lazy { findViewById(R.id.llRiskTakerInfo) }
	private val llRiskTakerInfoRoom: LinearLayout? by lazy { findViewById(R.id.llRiskTakerInfoRoom) }
	private val teActivitiesOfDay: TitleEditTextLayoutView? by lazy { findViewById(R.id.teActivitiesOfDay) }
	private val teCondition: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCondition) }
	private val llRiskTakerInfoCar: LinearLayout? by lazy { findViewById(R.id.llRiskTakerInfoCar) }
	private val trFamiliar: TitleRadioLayoutView? by lazy { findViewById(R.id.trFamiliar) }
	private val teReasonInCar: TitleEditTextLayoutView? by lazy { findViewById(R.id.teReasonInCar) }
	private val tePersonInfo: TitleEditTextLayoutView? by lazy { findViewById(R.id.tePersonInfo) }
	private val teRoomInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teRoomInfo) }
	private val llRoomInfo: LinearLayout? by lazy { findViewById(R.id.llRoomInfo) }
	private val teRoomSize: TitleEditTextLayoutView? by lazy { findViewById(R.id.teRoomSize) }
	private val tePositionOfWindow: TitleEditTextLayoutView? by lazy { findViewById(R.id.tePositionOfWindow) }
	private val teWindowOpenOrClose: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWindowOpenOrClose) }
	private val teAirConditionerOpenOrClose: TitleEditTextLayoutView? by lazy { findViewById(R.id.teAirConditionerOpenOrClose) }
	private val teHasPhone: TitleEditTextLayoutView? by lazy { findViewById(R.id.teHasPhone) }
	private val tiRelatedArticles: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiRelatedArticles) }
	private val teCarInfo: TitleExpandLayoutView? by lazy { findViewById(R.id.teCarInfo) }
	private val llCarInfo: LinearLayout? by lazy { findViewById(R.id.llCarInfo) }
	private val teModelOfCar: TitleEditTextLayoutView? by lazy { findViewById(R.id.teModelOfCar) }
	private val teInsuranceCompany: TitleEditTextLayoutView? by lazy { findViewById(R.id.teInsuranceCompany) }
	private val trCarRepair: TitleRadioLayoutView? by lazy { findViewById(R.id.trCarRepair) }
	private val trExhaustSystem: TitleRadioLayoutView? by lazy { findViewById(R.id.trExhaustSystem) }
	private val teSurrounding: TitleExpandLayoutView? by lazy { findViewById(R.id.teSurrounding) }
	private val llSurrounding: LinearLayout? by lazy { findViewById(R.id.llSurrounding) }
	private val teWeatherConditions: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWeatherConditions) }
	private val teWindInfo: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWindInfo) }
	private val teGarage: TitleEditTextLayoutView? by lazy { findViewById(R.id.teGarage) }

	/**
	 * Set only by setJson. Both stay null if parsing fails or the payload has no
	 * carbonMonoxidePoisoning, and then initView restores nothing.
	 */
	private var payloadBean: SiteInvestigationPayloadBean? = null
	private var carbonMonoxidePoisoning: SiteInvestigationCarbonMonoxidePoisoning? = null

	/**
	 * Starts at 1, which is the room branch in the listener, checkData and getData, so the room
	 * fields are validated and saved until the type radio reports another position.
	 */
	private var poisoningType: Int = 1
	/**
	 * A null value means the matching car radio has not fired its listener, and getData then
	 * leaves that key out.
	 */
	private var engine: Boolean? = null
	private var fuel: Boolean? = null
	private var repair: Boolean? = null
	/**
	 * Holds the raw radio position, or -1 until the first selection.
	 */
	private var familiar = -1
	private var carRepair: Boolean? = null
	private var exhaustSystem: Boolean? = null
	/**
	 * Assigned only in initView, and only when the saved comma-joined string is non-empty.
	 */
	private lateinit var tiMedicalRecordsList: ArrayList<LocalMedia>
	private lateinit var tiRelatedArticlesList: ArrayList<LocalMedia>

	companion object {
		// Attaches an empty argument Bundle. The saved form data arrives through setJson, not
		// through arguments.
		fun newInstance(): FSPoisoningFragment {
			val fragment = FSPoisoningFragment()
			fragment.arguments = Bundle()
			return fragment
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_fs_poisoning
	}

	override fun initData() {

	}

	/**
	 * Any parse exception is logged and swallowed, which leaves payloadBean and
	 * carbonMonoxidePoisoning at their previous values.
	 */
	override fun setJson(payloadDataJson: String) {
		try {
			payloadBean = JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
			carbonMonoxidePoisoning = payloadBean?.carbonMonoxidePoisoning
		} catch (e: Exception) {
			Log.d("json--->", e.message.toString())
		}

	}

	override fun initView() {
		tiMedicalRecords?.setLifecycleOwner(this)
		tiRelatedArticles?.setLifecycleOwner(this)
		// The listeners are attached before the saved values are applied below, so any listener
		// that setCheckPos notifies updates the state fields as well.
		trPoisoningType?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				// Repeating the current selection changes nothing. On the first run poisoningType
				// is already 1, so reporting position 1 does not rebuild the visibility.
				if (pos == poisoningType) return
				poisoningType = pos
				// Position 1 shows the room subsections and position 2 shows the car subsections.
				// Any other position still updates poisoningType without touching visibility, and
				// checkData and getData then take their car branch because they test only for 1.
				when (pos) {
					1 -> {
						llAccidentInfoRoom?.visibility = View.VISIBLE
						llAccidentInfoCar?.visibility = View.GONE
						llRiskTakerInfoRoom?.visibility = View.VISIBLE
						llRiskTakerInfoCar?.visibility = View.GONE
						teRoomInfo?.visibility = View.VISIBLE
						// Both info headers are collapsed and both bodies hidden, so the newly
						// shown section always starts collapsed.
						teRoomInfo?.setExpand(false)
						llRoomInfo?.visibility = View.GONE
						teCarInfo?.visibility = View.GONE
						teCarInfo?.setExpand(false)
						llCarInfo?.visibility = View.GONE
						teGarage?.visibility = View.GONE
					}
					2 -> {
						llAccidentInfoRoom?.visibility = View.GONE
						llAccidentInfoCar?.visibility = View.VISIBLE
						llRiskTakerInfoRoom?.visibility = View.GONE
						llRiskTakerInfoCar?.visibility = View.VISIBLE
						teRoomInfo?.visibility = View.GONE
						teRoomInfo?.setExpand(false)
						llRoomInfo?.visibility = View.GONE
						teCarInfo?.visibility = View.VISIBLE
						teCarInfo?.setExpand(false)
						llCarInfo?.visibility = View.GONE
						teGarage?.visibility = View.VISIBLE
					}
				}
			}

		})
		// Each expandable header shows its body while expanded and hides it otherwise. Its check
		// callback does nothing.
		teAccidentInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
			override fun onExpanded(b: Boolean) {
				llAccidentInfo?.visibility = when (b) {
					true -> View.VISIBLE
					else -> View.GONE
				}
			}

			override fun onCheckChanged(b: Boolean) {

			}
		})
		teRiskTakerInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
			override fun onExpanded(b: Boolean) {
				llRiskTakerInfo?.visibility = when (b) {
					true -> View.VISIBLE
					else -> View.GONE
				}
			}

			override fun onCheckChanged(b: Boolean) {

			}
		})
		teRoomInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
			override fun onExpanded(b: Boolean) {
				llRoomInfo?.visibility = when (b) {
					true -> View.VISIBLE
					else -> View.GONE
				}
			}

			override fun onCheckChanged(b: Boolean) {

			}
		})
		teCarInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
			override fun onExpanded(b: Boolean) {
				llCarInfo?.visibility = when (b) {
					true -> View.VISIBLE
					else -> View.GONE
				}
			}

			override fun onCheckChanged(b: Boolean) {

			}
		})
		teSurrounding?.setCheckListener(object : TitleExpandLayoutView.Listener {
			override fun onExpanded(b: Boolean) {
				llSurrounding?.visibility = when (b) {
					true -> View.VISIBLE
					else -> View.GONE
				}
			}

			override fun onCheckChanged(b: Boolean) {

			}
		})
		trEngine?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				// Position 1 maps to true and any other position to false, so after the first
				// selection the field is never null again.
				engine = when (pos) {
					1 -> {
						true
					}
					else -> {
						false
					}
				}
			}
		})
		trFuel?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				fuel = when (pos) {
					1 -> {
						true
					}
					else -> {
						false
					}
				}
			}
		})
		trRepair?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				repair = when (pos) {
					1 -> {
						true
					}
					else -> {
						false
					}
				}
			}
		})
		// Keeps the position unchanged rather than mapping it to a Boolean, because this radio
		// offers three choices.
		trFamiliar?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				familiar = pos
			}
		})
		trCarRepair?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				carRepair = when (pos) {
					1 -> {
						true
					}
					else -> {
						false
					}
				}
			}
		})
		trExhaustSystem?.setCheckListener(object : TitleRadioLayoutView.Listener {
			override fun onCheckChanged(pos: Int) {
				exhaustSystem = when (pos) {
					1 -> {
						true
					}
					else -> {
						false
					}
				}
			}
		})
		// Restores the type from its saved text: the "房间" value selects index 0 and the "车内" value
		// selects index 1. Weather and wind come from whichever nested object matches. A null or
		// unknown value leaves the radio untouched and poisoningType at 1.
		when (carbonMonoxidePoisoning?.poisoningType) {
			"房间" -> {
				trPoisoningType?.setCheckPos(0)
				teWeatherConditions?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.weatherConditions)
				teWindInfo?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.windDirectionAndSpeed)
			}
			"车内" -> {
				trPoisoningType?.setCheckPos(1)
				teWeatherConditions?.setContent(carbonMonoxidePoisoning?.carPoisoning?.weatherConditions)
				teWindInfo?.setContent(carbonMonoxidePoisoning?.carPoisoning?.windDirectionAndSpeed)
			}
		}
		// These room fields are read from roomPoisoning whatever the saved type is.
		teDeathInformation?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.conditionAndWear)
		teForensicRecord?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.policeAndForensicRecords)
		teContact?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.lastWhereaboutsAndContactsWithPeople)
		var medicalRecords = carbonMonoxidePoisoning?.roomPoisoning?.medicalRecordsAndRecords
		// A null or empty string leaves the media view without data.
		if (medicalRecords != null) {
			if (medicalRecords != "") {
				tiMedicalRecordsList = ArrayList<LocalMedia>()
				// The saved value is a comma-joined list of paths. For example, "a.jpg,b.jpg"
				// becomes two LocalMedia items with path and realPath set to "a.jpg" and "b.jpg".
				var tempList = medicalRecords.split(",")
				for (item in tempList) {
					var localMedia = LocalMedia()
					// Every rebuilt item gets the same id of 1.
					localMedia.id = 1
					localMedia.path = item
					localMedia.realPath = item
					tiMedicalRecordsList.add(localMedia)
				}
				tiMedicalRecords?.setData(tiMedicalRecordsList)
			}
		}
		teActivitiesOfDay?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.activitiesOfTheDay)
		teCondition?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.insurersState)
		teRoomSize?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.roomSize)
		tePositionOfWindow?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.doorsAndWindowsLocation)
		teWindowOpenOrClose?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.windowsOpeningAndClosing)
		teAirConditionerOpenOrClose?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.airConditionerTurnedOnOrOff)
		teHasPhone?.setContent(carbonMonoxidePoisoning?.roomPoisoning?.haveTelephoneInTheRoom)
		// Same comma-split rebuild as the medical records, for the related-items media view.
		var relatedItemsLocation = carbonMonoxidePoisoning?.roomPoisoning?.relatedItemsLocation
		if (relatedItemsLocation != null) {
			if (relatedItemsLocation != "") {
				tiRelatedArticlesList = ArrayList<LocalMedia>()
				var tempList = relatedItemsLocation.split(",")
				for (item in tempList) {
					var localMedia = LocalMedia()
					localMedia.id = 1
					localMedia.path = item
					localMedia.realPath = item
					tiRelatedArticlesList.add(localMedia)
				}
				tiRelatedArticles?.setData(tiRelatedArticlesList)
			}
		}
		// The car radios are restored from carPoisoning by matching saved text: the first literal
		// selects index 0 and the second selects index 1. A null or other value leaves the radio
		// unselected.
		when (carbonMonoxidePoisoning?.carPoisoning?.isEngineStarting) {
			"是" -> {
				trEngine?.setCheckPos(0)
			}
			"否" -> {
				trEngine?.setCheckPos(1)
			}
		}
		when (carbonMonoxidePoisoning?.carPoisoning?.haveFuel) {
			"有" -> {
				trFuel?.setCheckPos(0)
			}
			"无" -> {
				trFuel?.setCheckPos(1)
			}
		}
		when (carbonMonoxidePoisoning?.carPoisoning?.isPositiveRepairs) {
			"有" -> {
				trRepair?.setCheckPos(0)
			}
			"无" -> {
				trRepair?.setCheckPos(1)
			}
		}
		teWindowOrCarDoor?.setContent(carbonMonoxidePoisoning?.carPoisoning?.windowsOrCarDoorsOpenOrClose)
		teHeatingOrCooling?.setContent(carbonMonoxidePoisoning?.carPoisoning?.airConditioningOrHeatingOpenOrClose)
		// This is the only radio with a third choice: "不清楚" selects index 2.
		when (carbonMonoxidePoisoning?.carPoisoning?.isFamiliarLocation) {
			"是" -> {
				trFamiliar?.setCheckPos(0)
			}
			"否" -> {
				trFamiliar?.setCheckPos(1)
			}
			"不清楚" -> {
				trFamiliar?.setCheckPos(2)
			}
		}
		teReasonInCar?.setContent(carbonMonoxidePoisoning?.carPoisoning?.reasonsInTheCar)
		tePersonInfo?.setContent(carbonMonoxidePoisoning?.carPoisoning?.insurersState)
		teModelOfCar?.setContent(carbonMonoxidePoisoning?.carPoisoning?.vehicleInformation)
		teInsuranceCompany?.setContent(carbonMonoxidePoisoning?.carPoisoning?.insuranceCompany)
		teGarage?.setContent(carbonMonoxidePoisoning?.carPoisoning?.garageCondition)
		when (carbonMonoxidePoisoning?.carPoisoning?.isCarNeedRepair) {
			"是" -> {
				trCarRepair?.setCheckPos(0)
			}
			"否" -> {
				trCarRepair?.setCheckPos(1)
			}
		}
		when (carbonMonoxidePoisoning?.carPoisoning?.isExhaustSystemWorkingWell) {
			"是" -> {
				trExhaustSystem?.setCheckPos(0)
			}
			"否" -> {
				trExhaustSystem?.setCheckPos(1)
			}
		}
	}

	/**
	 * Returns true only when every required view of the active branch passes. A view whose
	 * contentAndCheckData is true stops the scan at once with false, so later views are not
	 * checked.
	 */
	override fun checkData(): Boolean {
		// Weather and wind are checked in both branches, and garage is checked only for a car.
		if (poisoningType == 1) {
			if (teDeathInformation?.contentAndCheckData!!) return false
			if (teForensicRecord?.contentAndCheckData!!) return false
			if (teContact?.contentAndCheckData!!) return false
			if (tiMedicalRecords?.contentAndCheckData!!) return false
			if (teActivitiesOfDay?.contentAndCheckData!!) return false
			if (teCondition?.contentAndCheckData!!) return false
			if (teRoomSize?.contentAndCheckData!!) return false
			if (tePositionOfWindow?.contentAndCheckData!!) return false
			if (teWindowOpenOrClose?.contentAndCheckData!!) return false
			if (teAirConditionerOpenOrClose?.contentAndCheckData!!) return false
			if (teHasPhone?.contentAndCheckData!!) return false
			if (tiRelatedArticles?.contentAndCheckData!!) return false
			if (teWeatherConditions?.contentAndCheckData!!) return false
			if (teWindInfo?.contentAndCheckData!!) return false
		} else {
			// The car branch also checks the radios through their own contentAndCheckData.
			if (trEngine?.contentAndCheckData!!) return false
			if (trFuel?.contentAndCheckData!!) return false
			if (trRepair?.contentAndCheckData!!) return false
			if (teWindowOrCarDoor?.contentAndCheckData!!) return false
			if (teHeatingOrCooling?.contentAndCheckData!!) return false
			if (trFamiliar?.contentAndCheckData!!) return false
			if (teReasonInCar?.contentAndCheckData!!) return false
			if (tePersonInfo?.contentAndCheckData!!) return false
			if (teModelOfCar?.contentAndCheckData!!) return false
			if (teInsuranceCompany?.contentAndCheckData!!) return false
			if (trCarRepair?.contentAndCheckData!!) return false
			if (trExhaustSystem?.contentAndCheckData!!) return false
			if (teWeatherConditions?.contentAndCheckData!!) return false
			if (teWindInfo?.contentAndCheckData!!) return false
			if (teGarage?.contentAndCheckData!!) return false
		}
		return true
	}

	/**
	 * Keys match the bean field names that initView reads back, so renaming one here breaks
	 * restoring a saved record. The branch's fields go under roomPoisoning or carPoisoning, the
	 * nested objects initView reads them from.
	 */
	override fun getData(): java.util.HashMap<String, Any?> {
		val data = java.util.HashMap<String, Any?>()

		// Uses the radio's displayed content. The return statement later lifts this entry out of
		// the nested map.
		data["poisoningType"] = trPoisoningType!!.getContent()
		// Branches on the poisoningType field, not on the radio content, so it follows the last
		// position the listener reported.
		if (poisoningType == 1) {
			data["conditionAndWear"] = teDeathInformation?.getContent()!!
			data["policeAndForensicRecords"] = teForensicRecord?.getContent()!!
			data["lastWhereaboutsAndContactsWithPeople"] = teContact?.getContent()!!
			// Joins the realPath of each picked item with commas, in list order. For example,
			// paths p1 and p2 give "p1,p2", which initView splits back into two items. An empty
			// list stores "", which initView treats as no media.
			var medicalRecordsAndRecords: String? = ""
			for (item in tiMedicalRecords!!.dataList) {
				medicalRecordsAndRecords = if (medicalRecordsAndRecords == "") {
					item.realPath
				} else {
					"${medicalRecordsAndRecords},${item.realPath}"
				}
			}
			data["medicalRecordsAndRecords"] = medicalRecordsAndRecords!!
			data["activitiesOfTheDay"] = teActivitiesOfDay?.getContent()!!
			data["insurersState"] = teCondition?.getContent()!!
			data["roomSize"] = teRoomSize?.getContent()!!
			data["doorsAndWindowsLocation"] = tePositionOfWindow?.getContent()!!
			data["windowsOpeningAndClosing"] = teWindowOpenOrClose?.getContent()!!
			data["airConditionerTurnedOnOrOff"] = teAirConditionerOpenOrClose?.getContent()!!
			data["haveTelephoneInTheRoom"] = teHasPhone?.getContent()!!
			var relatedItemsLocation: String? = ""
			for (item in tiRelatedArticles!!.dataList) {
				relatedItemsLocation = if (relatedItemsLocation == "") {
					item.realPath
				} else {
					"${relatedItemsLocation},${item.realPath}"
				}
			}
			data["relatedItemsLocation"] = relatedItemsLocation!!
			data["weatherConditions"] = teWeatherConditions?.getContent()!!
			data["windDirectionAndSpeed"] = teWindInfo?.getContent()!!
		} else {
			// Written only once the radio's listener has set the Boolean. The stored value is the
			// radio's content text, which is what initView matches when restoring.
			if (engine != null) {
				data["isEngineStarting"] = trEngine!!.getContent()
			}
			if (fuel != null) {
				data["haveFuel"] = trFuel!!.getContent()
			}
			if (repair != null) {
				data["isPositiveRepairs"] = trRepair!!.getContent()
			}
			data["windowsOrCarDoorsOpenOrClose"] = teWindowOrCarDoor?.getContent()!!
			data["airConditioningOrHeatingOpenOrClose"] = teHeatingOrCooling?.getContent()!!
			// Always written, with no check for whether a choice was made.
			data["isFamiliarLocation"] = trFamiliar!!.getContent()
			data["reasonsInTheCar"] = teReasonInCar?.getContent()!!
			data["insurersState"] = tePersonInfo?.getContent()!!
			data["vehicleInformation"] = teModelOfCar?.getContent()!!
			data["insuranceCompany"] = teInsuranceCompany?.getContent()!!
			if (carRepair != null) {
				data["isCarNeedRepair"] = trCarRepair!!.getContent()
			}
			if (exhaustSystem != null) {
				data["isExhaustSystemWorkingWell"] = trExhaustSystem!!.getContent()
			}
			data["weatherConditions"] = teWeatherConditions?.getContent()!!
			data["windDirectionAndSpeed"] = teWindInfo?.getContent()!!
			data["garageCondition"] = teGarage?.getContent()!!
		}
		// Produces {"poisoningType": type, "roomPoisoning" or "carPoisoning": fields}. remove
		// takes the type out of the inner map so it appears only at the top level.
		return hashMapOf("poisoningType" to data.remove("poisoningType"), (if (poisoningType == 1) "roomPoisoning" else "carPoisoning") to data)
	}

}
