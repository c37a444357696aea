/*
 * Shows and collects the previous-health-history step of a task form. It uses two radio groups and
 * five text fields, which are filled from a PayloadBean's healthHistory and read back as a map.
 * setData stores the model, and initView wires the radio listeners and copies the stored values
 * into the views. checkData then validates in screen order, and getData builds the request map.
 * The two listeners set formerlyMedicalHistory and transferred, which decide whether the disease
 * name and the transfer note are shown, validated and sent.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanHealthHistoryModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class PreviousHealthFragment : TaskBaseAppFragment<AppActivity?>() {

  /**
   * Read only by initView, so setData must run before it for the stored values to appear. While it
   * is null, every text field gets null content and no radio is preselected.
   */
  private var healthHistoryModel: PayloadBeanHealthHistoryModel? = null

  /**
   *name: 以前有无相关病史
   */
  private val trFormerlyMedicalHistory:TitleRadioLayoutView? by lazy {
    findViewById(R.id.trFormerlyMedicalHistory)
  }

  /**
   *name: 是否转诊
   */
  private val trTransferred:TitleRadioLayoutView? by lazy {
    findViewById(R.id.trTransferred)
  }

  /**
   *name: 疾病名称
   */
  private val llDiseaseName:TitleEditTextLayoutView? by lazy {
    findViewById(R.id.llDiseaseName)
  }

  /**
   *name: 治疗情况
   */
  private val llTreatmentCondition:TitleEditTextLayoutView? by lazy {
    findViewById(R.id.llTreatmentCondition)
  }

  /**
   *name: 使用药物
   */
  private val llUseDrug:TitleEditTextLayoutView? by lazy {
    findViewById(R.id.llUseDrug)
  }

  /**
   *name: 治疗结果
   */
  private val llTherapeuticOutcome:TitleEditTextLayoutView? by lazy {
    findViewById(R.id.llTherapeuticOutcome)
  }

  /**
   *name: 转诊说明
   */
  private val llTransferredInfo:TitleEditTextLayoutView? by lazy {
    findViewById(R.id.llTransferredInfo)
  }

  companion object {
    fun newInstance(): PreviousHealthFragment {
      val fragment = PreviousHealthFragment()
      // The arguments bundle is empty; the fragment's data arrives later through setData.
      fragment.arguments = Bundle()
      return fragment
    }
  }

  override fun getLayoutId(): Int = R.layout.fragment_previous_health

  override fun initView() {
    // Positions 1 to 3 record the answer. Only position 1 shows the disease name; positions 2 and
    // 3 hide it and clear its text, so an old entry is not kept.
    trFormerlyMedicalHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
      override fun onCheckChanged(pos: Int) {
        when (pos) {
          1 -> {
            formerlyMedicalHistory = 1
            llDiseaseName?.visibility = View.VISIBLE
          }
          2 -> {
            formerlyMedicalHistory = 2
            llDiseaseName?.visibility = View.GONE
            llDiseaseName?.editClear()
          }
          3 -> {
            formerlyMedicalHistory = 3
            llDiseaseName?.visibility = View.GONE
            llDiseaseName?.editClear()
          }
        }
      }
    })
    // Position 1 shows the transfer note, and position 2 hides and clears it. Any other position
    // changes neither the flag nor the view.
    trTransferred?.setCheckListener(object : TitleRadioLayoutView.Listener {
      override fun onCheckChanged(pos: Int) {
        when (pos) {
          1 -> {
            transferred = 1
            llTransferredInfo?.visibility = View.VISIBLE
          }
          2 -> {
            transferred = 2
            llTransferredInfo?.visibility = View.GONE
            llTransferredInfo?.editClear()
          }
        }
      }
    })
    llDiseaseName?.content = healthHistoryModel?.diseaseName
    llTreatmentCondition?.content = healthHistoryModel?.treatment
    llUseDrug?.content = healthHistoryModel?.useDrug
    llTherapeuticOutcome?.content = healthHistoryModel?.outcomes
    llTransferredInfo?.content = healthHistoryModel?.transferMessage
    // Maps the stored text answer to a radio index: 是 gives 0, 否 gives 1 and 不清楚 gives 2. Any
    // other value makes no setCheckPos call.
    if (healthHistoryModel?.diseaseHistoryDictData != null) {
      when (healthHistoryModel?.diseaseHistoryDictData) {
        "是" -> {
          trFormerlyMedicalHistory?.setCheckPos(0)
        }
        "否" -> {
          trFormerlyMedicalHistory?.setCheckPos(1)
        }
        "不清楚" -> {
          trFormerlyMedicalHistory?.setCheckPos(2)
        }
      }
    }
    // Maps 是 to index 0 and 否 to index 1; any other value makes no call.
    if (healthHistoryModel?.transfer != null) {
      when (healthHistoryModel?.transfer) {
        "是" -> {
          trTransferred?.setCheckPos(0)
        }
        "否" -> {
          trTransferred?.setCheckPos(1)
        }
      }
    }
  }

  override fun initData() = Unit

  override fun setData(bean: PayloadBean) {
    healthHistoryModel = bean.healthHistory
  }

  override fun checkData(): Boolean {
    // A true result from contentAndCheckData stops validation with false at the first such field,
    // in screen order. The disease name and the transfer note are checked only when their flag is
    // 1. For example, formerlyMedicalHistory 2 skips the disease name entirely.
    if (trFormerlyMedicalHistory?.contentAndCheckData!!) {
      return false
    }
    if (formerlyMedicalHistory == 1) {
      if (llDiseaseName?.contentAndCheckData!!) {
        return false
      }
    }
    if (llTreatmentCondition?.contentAndCheckData!!) {
      return false
    }
    if (llUseDrug?.contentAndCheckData!!) {
      return false
    }
    if (llTherapeuticOutcome?.contentAndCheckData!!) {
      return false
    }
    if (trTransferred?.contentAndCheckData!!) {
      return false
    }
    if (transferred == 1) {
      if (llTransferredInfo?.contentAndCheckData!!) {
        return false
      }
    }
    return true
  }

  override fun getData(): HashMap<String, Any> {
    // The keys match the model property names that initView reads. The disease name and the
    // transfer note are added only when their flag is 1, so a hidden field is never sent.
    val map = HashMap<String, Any>()
    map["diseaseHistoryDictData"] = trFormerlyMedicalHistory!!.content
    if (formerlyMedicalHistory == 1) {
      map["diseaseName"] = llDiseaseName!!.content
    }
    // Always shown and required, so always sent.
    map["treatment"] = llTreatmentCondition!!.content
    map["useDrug"] = llUseDrug!!.content
    map["outcomes"] = llTherapeuticOutcome!!.content
    map["transfer"] = trTransferred!!.content
    if (transferred == 1) {
      map["transferMessage"] = llTransferredInfo!!.content
    }
    return map
  }

  /**
   * Both flags start at -1 until a listener fires. While a flag is -1, its conditional field is
   * neither validated nor sent.
   */
  private var formerlyMedicalHistory = -1
  private var transferred = -1
}
