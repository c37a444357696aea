/*
 * Lets the user view and edit three groups of media for an interview task: hospital data,
 * injury-standard photos and imaging files. setData stores a PayloadBean's HospitalMessage model,
 * and initView splits each of its comma-separated path strings into LocalMedia items and loads
 * them into the matching TitleImageVideoLayoutView. Stored data appears only if setData runs
 * before initView. checkData requires every group to hold at least one item, and getData joins
 * each group's realPath values back into comma-separated strings keyed by the same field names.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanHospitalMessageModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.luck.picture.lib.entity.LocalMedia

/**
 * 资料
 */
class HospitalDataFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle; its content comes later through
         * setData, not from arguments.
         */
        fun newInstance(): HospitalDataFragment {
            val args = Bundle()
            val fragment = HospitalDataFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each view is looked up on first access and may be null if the layout lacks the id, so calls
     * go through safe calls.
     */
    private val tiHospitalData: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiHospitalData) }
    private val tiInjuryStandard: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiInjuryStandard) }
    private val tiImageData: TitleImageVideoLayoutView? by lazy { findViewById(R.id.tiImageData) }
    //存放数据的
    private var hospitalMessageModel: PayloadBeanHospitalMessageModel? = null

    /**
     * Filled in initView from the stored model; getData reads the views' own lists, not these.
     */
    private lateinit var tiHospitalList:ArrayList<LocalMedia>
    private lateinit var tiInjuryStandardList:ArrayList<LocalMedia>
    private lateinit var tiImageList:ArrayList<LocalMedia>

    override fun getLayoutId(): Int = R.layout.fragment_hospital_data

    override fun initView() {
        // Ties each media view to this fragment's lifecycle before any data is set on it.
        tiHospitalData?.setLifecycleOwner(this)
        tiInjuryStandard?.setLifecycleOwner(this)
        tiImageData?.setLifecycleOwner(this)
        tiHospitalList = ArrayList<LocalMedia>()
        tiInjuryStandardList = ArrayList<LocalMedia>()
        tiImageList = ArrayList<LocalMedia>()

        // Runs only for a non-null, non-empty string, so "a.jpg,b.jpg" yields two items with path
        // and realPath set, while "" leaves the view untouched.
        if (hospitalMessageModel?.informationImgList != null && hospitalMessageModel?.informationImgList != "" ) {
            hospitalMessageModel?.informationImgList.let {
                val split = it?.split(",")
                split!!.forEach {
                    val localMedia = LocalMedia()
                    // Every item gets the same id of 1; items are told apart by path.
                    localMedia.id = 1
                    localMedia.path = it
                    localMedia.realPath = it
                    tiHospitalList.add(localMedia)
                }
                tiHospitalData?.setData(tiHospitalList)
            }
        }

        // Same conversion as above, for the injury-standard photos.
        if (hospitalMessageModel?.inspectionImgList != null && hospitalMessageModel?.inspectionImgList != "" ) {
            hospitalMessageModel?.inspectionImgList.let {
                val split = it?.split(",")
                split!!.forEach {
                    val localMedia = LocalMedia()
                    localMedia.id = 1
                    localMedia.path = it
                    localMedia.realPath = it
                    tiInjuryStandardList.add(localMedia)
                }
                tiInjuryStandard?.setData(tiInjuryStandardList)
            }
        }
        // Same conversion as above, for the imaging files.
        if (hospitalMessageModel?.avInformationFileList != null && hospitalMessageModel?.avInformationFileList != "" ) {
            hospitalMessageModel?.avInformationFileList.let {
                val split = it?.split(",")
                split!!.forEach {
                    val localMedia = LocalMedia()
                    localMedia.id = 1
                    localMedia.path = it
                    localMedia.realPath = it
                    tiImageList.add(localMedia)
                }
                tiImageData?.setData(tiImageList)
            }
        }

    }

    override fun initData() {
    }

    /**
     * Only stores the model and does not refresh the views, so it must come before initView for
     * the data to show.
     */
    override fun setData(bean: PayloadBean) {
        hospitalMessageModel = bean.HospitalMessage
    }

    /**
     * Checks the groups in display order and stops at the first empty one, showing only that
     * group's prompt.
     */
    override fun checkData(): Boolean {
        if (tiHospitalData?.getDataList()!!.size == 0) {
            ToastUtils.show("请上传医院资料")
            return false
        }

        if (tiInjuryStandard?.getDataList()!!.size == 0) {
            ToastUtils.show("请上传拍照验伤标准")
            return false
        }

        if (tiImageData?.getDataList()!!.size == 0) {
            ToastUtils.show("请上传影像资料")
            return false
        }
        return true
    }

    /**
     * Builds each value by appending ", realPath" after the first item, so items "a" and "b" give
     * "a,b" and an empty group gives "".
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        var informationImgList: String? = ""
        tiHospitalData!!.getDataList().forEach {
            if (informationImgList == "") {
                informationImgList = it.realPath
            } else {
                informationImgList += "," + it.realPath
            }
        }

        var inspectionImgList: String? = ""
        tiInjuryStandard!!.getDataList().forEach {
            if (inspectionImgList == "") {
                inspectionImgList = it.realPath
            } else {
                inspectionImgList += "," + it.realPath
            }
        }

        var avInformationFileList: String? = ""
        tiImageData!!.getDataList().forEach {
            if (avInformationFileList == "") {
                avInformationFileList = it.realPath
            } else {
                avInformationFileList += "," + it.realPath
            }
        }

        // The keys match the model's field names, so the output mirrors the format initView
        // parses.
        map["informationImgList"] = informationImgList!!
        map["inspectionImgList"] = inspectionImgList!!
        map["avInformationFileList"] = avInformationFileList!!
        return map
    }
}
