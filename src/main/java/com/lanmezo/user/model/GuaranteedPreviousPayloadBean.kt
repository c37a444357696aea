package com.lanmezo.user.model

/**
 * 上一张保单数据
 */
data class GuaranteedPreviousPayloadBean(
 var insureInspection:InsureInspection = InsureInspection(),
 var seriousIllnessInspection:SeriousIllnessInspection = SeriousIllnessInspection()
){
  //严重疾病调查
  data class SeriousIllnessInspection(
    /**
     * 您有运动或喜好吗？
     */
    var athleticHobby: String = "",

    /**
     * 核对告知
     */
    var checkTheRecords: String = "",

    /**
     * 在过去两年，您的健康出现过问题（例如发烧、不舒服或者受伤）吗？
     */
    var conditionDuringIllness: String = "",

    /**
     * 商检人员描述
     */
    var descriptionOfTheSalesman: String = "",

    /**
     * 您的饮食习惯是什么样的
     */
    var dietaryCravings: String = "",

    /**
     * 您是否服用处方或非处方药？
     */
    var evidenceOfSubstanceAbuse: String = "",

    /**
     * 家族病史
     */
    var familyDiseaseHistory: String = "",

    /**
     * 看过医生、住过院吗?
     */
    var hospitalState: String = "",

    /**
     * 您是否计划住院、或要做手术？
     */
    var hospitalizationPlan: String = "",

    /**
     * 严重疾病及住院调查>背景信息>既往病史、病症、症状、检测
     */
    var medicalBackground: String = "",

    var medicalBills: String = "",

    /**
     * 有关健康，医生可能建议过做医学检测吗？如有，给出细节
     */
    var medicalExaminationRecords: String = "",

    var medicalRecords: String = "",

    /**
     * 申请表核对
     */
    var reviewTheApplicationForm: String = "",

    /**
     * 医院核实
     */
    var verificationByTheHospital: String = "",

    var workInterruptionDueToMedicalReasons: String = ""
  )
  //健康状况调查
  data class InsureInspection(

    /**
     * 主治医生冲突,相同时候
     */
    var attendingPhysician: String = "",

    /**
     * 职业有区别时才显示
     */
    var beforeAndAfterOccupationBigDifference: String = "",

    /**
     * 财务状况
     */
    var financialAndOther:String = "",

    /**
     * 核对生财告知
     */
    var healthAndFinancialWellBeing: String= "",

    /**
     * 健康状况
     */
    var healthStatus: String = "",

    /**
     * 医疗史
     */
    var medicalHistory: String = "",

    /**
     * 主治医生,不相同时才显示
     */
    var otherAttendingPhysician: String = "",

    /**
     * 健康保险调查-其他
     */
    var otherHealthInsurance: String = "",

    /**
     * 业务员描述
     */
    var salesmanDescription: String= "",

    /**
     * 吸烟&酗酒记录
     */
    var smokingAndAlcoholRecords: String = ""
    )

}
