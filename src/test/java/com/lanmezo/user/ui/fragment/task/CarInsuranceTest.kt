/*
 * Tests three car-insurance survey forms, each one page, through the SurveyForms helpers against a
 * stub server seeded with tasks 3001 to 3003. save fills every field and saves, then reads the
 * payload back from the server. It compares the payload's keys with the declared fields of the
 * bean the form restores from, so a missing or extra key fails. The picker test chooses each
 * picker's last entry and checks both the code sent and the label shown on a reopened form.
 */
package com.lanmezo.user.ui.fragment.task

import com.google.gson.JsonObject
import com.lanmezo.stubserver.StubServer
import com.lanmezo.user.AppTesting
import com.lanmezo.user.R
import com.lanmezo.user.model.SurveyGoodsPayloadBean
import com.lanmezo.user.model.SurveyPeoplePayloadBean
import com.lanmezo.user.model.SurveyVehiclesPayloadBean
import com.lanmezo.user.ui.fragment.task.SurveyForms.fillAll
import com.lanmezo.user.ui.fragment.task.SurveyForms.open
import com.lanmezo.user.ui.fragment.task.SurveyForms.view
import com.lanmezo.user.ui.fragment.task.SurveyForms.payload
import com.lanmezo.user.ui.fragment.task.SurveyForms.pick
import com.lanmezo.user.ui.fragment.task.SurveyForms.send
import com.lanmezo.user.widget.TitleTextViewLayoutView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** vehicle_survey (3001), physical_damage_survey (3002) and car_insurance_injury (3003): one flat page each. */
@RunWith(RobolectricTestRunner::class)
class CarInsuranceTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Each test gets a new server seeded with the three tasks; tearDown stops it.
        server = SurveyForms.start("3001", "3002", "3003")
    }

    @After
    fun tearDown() = AppTesting.stop(server)

    /** Fills and saves [task]: the payload holds exactly the fields of the [bean] it is restored from. */
    private fun save(task: String, bean: Class<*>): JsonObject {
        val form = open(server, task)
        fillAll(form)
        send(form, R.id.btnSave)
        // declaredFields lists every field the bean declares, so the saved keys must match that
        // set exactly, with none missing and none extra.
        return payload(server, task).also { saved ->
            assertEquals(bean.declaredFields.map { it.name }.toSet(), saved.keySet())
        }
    }

    /**
     * A missing key yields null and throws on asString rather than failing an assertion.
     */
    private fun JsonObject.values(vararg keys: String) = keys.map { this[it].asString }

    @Test
    fun vehicleSurveyIsSavedReopenedAndSubmitted() {
        val saved = save("3001", SurveyVehiclesPayloadBean::class.java)
        assertEquals(listOf("全责", "01", "01", "01", "01", "是", "1"),
            saved.values("responsibility", "accidentCause", "vehicleNumberType", "vehicleType", "damagePartCode", "isWaterLeak", "waterLeakLevel"))
        SurveyForms.reopenAndSubmit(server, "3001", 0, R.id.claimNumber, "请输入赔案号")
    }

    @Test
    fun propertyDamageSurveyIsSavedReopenedAndSubmitted() {
        val saved = save("3002", SurveyGoodsPayloadBean::class.java)
        assertEquals(listOf("本车财产", "无现场"), saved.values("propertyAttribute", "sceneType"))
        // The date is saved as year-month-day, with one- or two-digit month and day.
        assertEquals(true, saved["insuredTimeEnd"].asString.matches(Regex("\\d{4}-\\d{1,2}-\\d{1,2}")))
        SurveyForms.reopenAndSubmit(server, "3002", 0, R.id.lossPropertyName, "请输入损失财产名称")
    }

    @Test
    fun injurySurveyIsSavedReopenedAndSubmitted() {
        val saved = save("3003", SurveyPeoplePayloadBean::class.java)
        assertEquals(listOf("本车驾驶员", "门诊", "01", "01", "01", "01"),
            saved.values("sceneType", "injuredMedicalType", "injuredIdCardType", "injuryTypeCode", "lossType", "injuredLevel"))
        SurveyForms.reopenAndSubmit(server, "3003", 0, R.id.injuredName, "请输入伤者姓名")
    }

    /** Each picker lists DataListUtil's labels and sends the code at the same place; the reopened form shows the label again. */
    @Test
    fun pickersSendTheCodeOfThePickedLabelAndShowItAgain() {
        // For each task, the view id maps to the (label, code) of that picker's last entry; task
        // 3002 is not covered.
        val lastEntries = mapOf(
            "3001" to mapOf(R.id.accidentCause to ("其他" to "99"), R.id.vehicleNumberType to ("其他" to "99"),
                R.id.vehicleType to ("其他" to "99"), R.id.damagePartCode to ("全车" to "12")),
            "3003" to mapOf(R.id.injuredIdCardType to ("其他" to "99"), R.id.injuryTypeCode to ("死亡" to "05"),
                R.id.lossType to ("其他" to "99"), R.id.injuredLevel to ("无伤残" to "00")),
        )
        for ((task, pickers) in lastEntries) {
            val form = open(server, task)
            // Position -1 picks the last entry.
            for (id in pickers.keys) pick(view(form, 0).findViewById(id), -1)
            fillAll(form)
            send(form, R.id.btnSave)
            val saved = payload(server, task)
            // A fresh open restores from the payload just saved.
            val reopened = view(open(server, task), 0)
            for ((id, entry) in pickers) {
                // The view id's resource entry name is used as the payload key, so each picker id
                // and its key share a name.
                val key = reopened.resources.getResourceEntryName(id)
                assertEquals(key, entry.second, saved[key].asString)
                assertEquals(key, entry.first, reopened.findViewById<TitleTextViewLayoutView>(id).content)
            }
        }
    }
}
