/*
 * Lets the user file one of three requests for a task (extra money, extra time or a chargeback),
 * chosen by an integer type passed in the launch Intent. start packs the type and two optional ids
 * as extras. initView reads the type back, shows the matching input row, sets the title, fills the
 * approval list and binds the required fields to the submit button. A tap on submit makes onClick
 * build a TaskApplyApi from the same type, the ids and the typed text, and post it with EasyHttp.
 * On success it shows a toast and closes the screen.
 */
package com.lanmezo.user.ui.activity.case_

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.TaskApplyApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.ui.adapter.LaunchApplyAdapter

class LaunchApplyActivity:AppActivity() {
    companion object{
        private const val TYPE="type"
        private const val INCIDENT_TASK_ID="incidentTaskId"
        private const val INCIDENT_ID="incidentId"
        /**
         * Either id may be null; onClick skips the setter for any missing id, so callers can pass
         * only the ids they have.
         */
        fun start(context: Context,type:Int,incidentTaskId:String?,incidentId:String?){
            val intent=Intent(context,LaunchApplyActivity::class.java)
            intent.putExtra(TYPE,type)
            intent.putExtra(INCIDENT_TASK_ID,incidentTaskId)
            intent.putExtra(INCIDENT_ID,incidentId)
            context.startActivity(intent)
        }
    }

    //0:超支申请 2:回款中申请  1:超时申请
    private var type=0
    /**
     * Created in initView before any rows are added; it must exist before rvApproval is given it
     * at the end of initView.
     */
    private lateinit var adapter: LaunchApplyAdapter
    /**
     * Each view is found by id on first access and then cached; findViewById may return null, so
     * every use goes through ?.
     */
    private val rvApproval by lazy { findViewById<RecyclerView>(R.id.rvApproval) }
    private val rlTime by lazy { findViewById<RelativeLayout>(R.id.rlTime) }
    private val rlMoney by lazy { findViewById<RelativeLayout>(R.id.rlMoney) }
    private val edExtraTime by lazy { findViewById<AppCompatEditText>(R.id.edExtraTime) }
    private val edMoney by lazy { findViewById<AppCompatEditText>(R.id.edMoney) }
    private val edReason by lazy { findViewById<AppCompatEditText>(R.id.edReason) }
    private val btnSubmit by lazy { findViewById<ShapeButton>(R.id.btnSubmit) }

    override fun getLayoutId(): Int {
        return R.layout.activity_launch_apply
    }

    override fun initView() {
        // Read from the extra written by start; a value other than 0, 1 or 2 matches no branch
        // below, which leaves both input rows hidden, the title unset and the list with one row.
        type=getInt(TYPE)
        adapter= LaunchApplyAdapter(this)
        // Every type starts with this one empty row; the branches add more, giving three rows for
        // types 0 and 1 and two rows for type 2.
        adapter.addItem("")
        when(type){
            //超支申请
            0->{
                btnSubmit?.let {
                    // Only the money and reason fields are tied to the button here; the time field
                    // is left out because its row stays hidden for this type.
                    InputTextManager.with(this)
                        .addView(edMoney)
                        .addView(edReason)
                        .setMain(it)
                        .build()
                }
                adapter.addItem("")
                adapter.addItem("")
                rlMoney?.visibility= View.VISIBLE
                setTitle(R.string.extra_money_apply)
            }
            //超时申请
            1->{
                btnSubmit?.let {
                    InputTextManager.with(this)
                        .addView(edExtraTime)
                        .addView(edReason)
                        .setMain(it)
                        .build()
                }
                adapter.addItem("")
                adapter.addItem("")
                rlTime?.visibility= View.VISIBLE
                setTitle(R.string.extra_time_apply)
            }
            //回款中申请
            2->{
                // A chargeback request carries no amount or time, so only the reason field is tied
                // to the button.
                btnSubmit?.let {
                    InputTextManager.with(this)
                        .addView(edReason)
                        .setMain(it)
                        .build()
                }
                adapter.addItem("")
                setTitle(R.string.chargeback_apply)
            }
        }
        // Attached after all rows are added, so the list starts with its final count.
        rvApproval?.adapter=adapter
        // The submit button is the only view routed to onClick, so onClick does no id check.
        setOnClickListener(btnSubmit)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        // A new POST is built on every tap, and both extras are read again each time, so a null id
        // is handled per request.
        val param =  EasyHttp.post(this)
        val incidentTaskId = getString(INCIDENT_TASK_ID)
        val incidentId = getString(INCIDENT_ID)
        // Mirrors the branches in initView: 0 sends the money field as the apply value with
        // ADD_MONEY, 1 sends the time field with TIME, and any other type sends no apply value,
        // only the reason, with CHARGEBACK_MT.
        val api=when(type){
            //超支申请
            0->{
                TaskApplyApi()
                    .apply { incidentTaskId?.let { setIncidentTaskId(it) } }
                    .apply { incidentId?.let { setIncidentRecordsId(it) } }
                    .setApplyValue(edMoney?.text.toString())
                    .setPayload(edReason?.text.toString())
                    .setApplyTypeDictData("ADD_MONEY")
            }
            //超时申请
            1->{
                TaskApplyApi()
                    .apply { incidentTaskId?.let { setIncidentTaskId(it) } }
                    .apply { incidentId?.let { setIncidentRecordsId(it) } }
                    .setApplyValue(edExtraTime?.text.toString())
                    .setPayload(edReason?.text.toString())
                    .setApplyTypeDictData("TIME")
            }
            //回款中申请
            else->{
                TaskApplyApi()
                    .apply { incidentTaskId?.let { setIncidentTaskId(it) } }
                    .apply { incidentId?.let { setIncidentRecordsId(it) } }
                    .setPayload(edReason?.text.toString())
                    .setApplyTypeDictData("CHARGEBACK_MT")
            }
        }
        // Only success is handled here: the toast tells the user the request awaits review, and
        // finish closes the screen; any other outcome is left to HttpCallback.
        param.api(api)
            .request(object:HttpCallback<HttpData<String>>(this){
                override fun onSucceed(data: HttpData<String>) {
                    toast("申请成功,请等待审核")
                    finish()
                }
            })

    }
}
