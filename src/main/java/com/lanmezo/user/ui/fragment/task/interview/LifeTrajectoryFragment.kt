/*
 * Collects one task-form step: a list of study or work entries, a region plus a detailed home
 * address, and a family-health field read through llUnit. setData stores the payload's trajectory
 * model, and initView fills the list and views from it, so setData has to run before initView for
 * saved values to appear. Adding or editing an entry opens ExperienceUpdateActivity, and its
 * callback writes the returned entry into the shared list and toggles the empty view. checkData
 * validates the step, and getData returns its values under the same keys the model is read from.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.annotation.JSONType
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanTrajectoryModel
import com.lanmezo.user.ui.activity.SelectLocationActivity
import com.lanmezo.user.ui.activity.case_.ExperienceUpdateActivity
import com.lanmezo.user.ui.adapter.ExperienceUpdateAdapter
import com.lanmezo.user.ui.dialog.AddressDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView

class LifeTrajectoryFragment : TaskBaseAppFragment<AppActivity>(), BaseAdapter.OnItemClickListener {
    companion object {
        fun newInstance() = LifeTrajectoryFragment().apply { arguments = Bundle() }
    }

    private val tvAdd by lazy { findViewById<AppCompatTextView>(R.id.tvAdd) }
    private val tvEmpty by lazy { findViewById<AppCompatTextView>(R.id.tvEmpty) }
    private val rv by lazy { findViewById<RecyclerView>(R.id.rv) }
    private val tvAddress by lazy { findViewById<AppCompatTextView>(R.id.tvAddress) }
    private val edAddress by lazy { findViewById<AppCompatEditText>(R.id.edAddress) }
    private val tvLocation by lazy { findViewById<AppCompatTextView>(R.id.tvLocation) }
    private val llUnit by lazy { findViewById<TitleEditTextLayoutView>(R.id.llUnit) }
    private lateinit var adapter: ExperienceUpdateAdapter
    /**
     * Backs the adapter, the edit callback, checkData and getData; every change to it is followed
     * by notifyDataSetChanged.
     */
    private val list = arrayListOf<DataInfo>()
    private var trajectoryModel: PayloadBeanTrajectoryModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_life_trajectory
    }

    override fun initView() {
        adapter = ExperienceUpdateAdapter(requireActivity())
        adapter.setData(list)
        adapter.setOnItemClickListener(this)
        rv?.adapter = adapter
        setOnClickListener(tvAdd, tvAddress, tvLocation)
        val interviewerViewModel = trajectoryModel
        // Only a non-empty experiences list shows rv and hides tvEmpty; with null or empty
        // experiences the visibility set in the layout is left as it is.
        if (interviewerViewModel?.experiences != null && interviewerViewModel.experiences?.size!! > 0) {
            list.addAll(interviewerViewModel.experiences!!)
            rv?.visibility = View.VISIBLE
            tvEmpty?.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }
        // When the model or a field is null, the view gets null text, so nothing saved is shown.
        tvAddress?.text = interviewerViewModel?.address
        edAddress?.setText(interviewerViewModel?.addressItem)
        llUnit?.setContent(interviewerViewModel?.familyHealth)
    }

    override fun initData() {
    }

    override fun setData(bean: PayloadBean) {
        trajectoryModel = bean.trajectory
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvAdd -> {
                // -1 marks a new entry: jumpExperienceUpdate then passes null instead of an
                // existing entry.
                jumpExperienceUpdate(-1)
            }
            R.id.tvAddress -> {
                AddressDialog.Builder(requireActivity())
                    .setListener(object : AddressDialog.OnListener {
                        override fun onSelected(
                            dialog: BaseDialog,
                            province: String,
                            city: String,
                            area: String,
                            areaCode: String
                        ) {
                            // The parts are joined with no separator and areaCode is dropped; for
                            // example "A", "B" and "C" become "ABC".
                            tvAddress?.text = "$province$city$area"
                        }
                    })
                    .show()
            }
            R.id.tvLocation -> {
                startActivityForResult(
                    SelectLocationActivity::class.java,
                    object : BaseActivity.OnActivityCallback {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (data != null) {
                                    // The picked location goes into the editable detail field, not
                                    // tvAddress, and only when the result is RESULT_OK with
                                    // non-null data.
                                    val address = data.getStringExtra("address")
                                    edAddress?.setText(address)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * index is -1 for a new entry or the entry's position in list; ExperienceUpdateActivity
     * returns it as the "position" extra, which the callback uses to place the result.
     */
    private fun jumpExperienceUpdate(index: Int) {
        ExperienceUpdateActivity.start(
            getAttachActivity()!!,
            if (index == -1) null else list[index],
            index,
            object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // On RESULT_OK, position -1 appends the returned "obj" entry; any
                            // other position replaces that slot, so editing entry 2 returns
                            // position 2 and list[2] is overwritten.
                            val position = data?.getIntExtra("position", -1)
                            val dataInfo = data?.getParcelableExtra<DataInfo>("obj")
                            if (position == -1) {
                                list.add(dataInfo!!)
                            } else {
                                list[position!!] = dataInfo!!
                            }
                            adapter.notifyDataSetChanged()
                        }
                        // the entry was deleted
                        -2 -> {
                            // Result code -2 removes the entry at the returned position; a missing
                            // extra gives -1, which removeAt rejects.
                            val position = data?.getIntExtra("position", -1)
                            list.removeAt(position!!)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Runs after every result code, including a cancel, so tvEmpty and rv always
                    // match the current list size.
                    if (list.size == 0) {
                        tvEmpty?.visibility = View.VISIBLE
                        rv?.visibility = View.GONE
                    } else {
                        tvEmpty?.visibility = View.GONE
                        rv?.visibility = View.VISIBLE
                    }
                }
            })
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        jumpExperienceUpdate(position)
    }

    /**
     * Checks run in order and the first failure returns false, so a missing entry is reported
     * before a missing address.
     */
    override fun checkData(): Boolean {
        return when {
            list.size == 0 -> {
                ToastUtils.show("请添加学习/工作经历")
                false
            }
            // Both the region text and the detail text must be non-empty.
            tvAddress?.text.isNullOrEmpty() || edAddress?.text.toString().isEmpty() -> {
                ToastUtils.show("请输入现居家庭住址")
                false
            }
            // A true value from contentAndCheckData counts as a failure here, and this method
            // shows no toast for it.
            llUnit?.contentAndCheckData!! -> {
                false
            }
            else -> true
        }
    }

    /**
     * Keys match the model fields read in initView: experiences, address, addressItem and
     * familyHealth.
     */
    override fun getData(): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        hashMap["experiences"] = list
        // Stores the TextView's CharSequence itself, while addressItem is converted with toString.
        hashMap["address"] = tvAddress!!.text
        hashMap["addressItem"] = edAddress!!.text.toString()
        hashMap["familyHealth"] = llUnit!!.content
        return hashMap
    }

    // Parcelable's getStability() is no field of the payload.
    @JSONType(ignores = ["stability"])
    class DataInfo : Parcelable {
        /**
         * All six fields are nullable, and each is read and written as a String through the
         * Parcel.
         */
        var companyName: String? = null
        var postName: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var witness: String? = null
        var phonenumber: String? = null

        constructor()

        // Declared before the field constructor: fastjson builds saved experiences through the last
        // constructor declared, so the field constructor has to stay last.
        constructor(parcel: Parcel) {
            // Reads in the same order writeToParcel writes; changing one order without the other
            // shifts every value into the wrong field.
            companyName = parcel.readString()
            postName = parcel.readString()
            startTime = parcel.readString()
            endTime = parcel.readString()
            witness = parcel.readString()
            phonenumber = parcel.readString()
        }

        constructor(
            unit: String?,
            post: String?,
            startTime: String?,
            endTime: String?,
            certifier: String?,
            phone: String?
        ) {
            this.companyName = unit
            this.postName = post
            this.startTime = startTime
            this.endTime = endTime
            this.witness = certifier
            this.phonenumber = phone
        }

        /**
         * Write order must stay in step with the Parcel constructor, for example companyName first
         * and phonenumber last.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(companyName)
            parcel.writeString(postName)
            parcel.writeString(startTime)
            parcel.writeString(endTime)
            parcel.writeString(witness)
            parcel.writeString(phonenumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * getParcelableExtra in jumpExperienceUpdate rebuilds the returned "obj" entry through
         * this creator.
         */
        companion object CREATOR : Parcelable.Creator<DataInfo> {
            override fun createFromParcel(parcel: Parcel): DataInfo {
                return DataInfo(parcel)
            }

            override fun newArray(size: Int): Array<DataInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
