/*
 * Holds form choices as string lists. Some come as pairs of a label list and a code list: the code
 * at an index goes with the label at the same index. Others are label lists submitted as text. The
 * two agreement addresses are getters, rebuilt on every read, so they follow whatever host
 * AppConfig returns at that moment. Functions and getter properties alike build a new ArrayList
 * per call.
 */
package com.lanmezo.user.utils

import com.lanmezo.user.other.AppConfig

/**
 * 协议地址与表单下拉数据。
 * Every list is a new ArrayList on each call, so a screen may keep or change its copy. A label list
 * and its code list are parallel: same length, same order.
 */
object DataListUtil {

    /** 用户协议，读取时按当前服务器地址拼出 */
    val userAgreement: String
        get() = AppConfig.getHostUrl() + "static/agreement.html"

    /** 隐私政策 */
    val userPrivacy: String
        get() = AppConfig.getHostUrl() + "static/privacy.html"

    // ---------------- 车险：车辆查勘 ----------------

    /** 事故原因 */
    fun getAccidentCauseList() = arrayListOf(
        "碰撞", "倾覆", "坠落", "火灾", "爆炸", "自燃", "外界物体倒塌、坠落",
        "雷击", "暴雨", "洪水", "台风", "冰雹", "盗抢", "玻璃单独破碎", "涉水", "其他"
    )

    /**
     * Index-matched to getAccidentCauseList, with 16 entries each. The last label, 其他, maps to 99
     * rather than 16, so a code is not always the index plus one; a new cause has to go into both
     * lists at the same index.
     */
    fun getAccidentCauseCodeList() = arrayListOf(
        "01", "02", "03", "04", "05", "06", "07",
        "08", "09", "10", "11", "12", "13", "14", "15", "99"
    )

    /** 事故处理方式（按文字提交） */
    fun getAccidentProcessList() = arrayListOf("交警处理", "快速处理", "自行协商", "保险公司处理", "其他")

    /** 号牌种类 */
    fun getVehicleNumberTypeList() = arrayListOf(
        "大型汽车", "小型汽车", "普通摩托车", "轻便摩托车", "低速车", "挂车",
        "教练汽车", "临时行驶车", "大型新能源汽车", "小型新能源汽车", "其他"
    )

    /**
     * Codes are not consecutive: 普通摩托车 at index 2 maps to 07. Look codes up by index and never
     * compute them. Both lists hold 11 entries.
     */
    fun getVehicleNumberTypeCodeList() = arrayListOf(
        "01", "02", "07", "08", "13", "15",
        "16", "22", "51", "52", "99"
    )

    /** 车辆种类 */
    fun getVehicleTypeList() = arrayListOf("客车", "货车", "挂车", "特种车", "摩托车", "拖拉机", "其他")

    /**
     * Seven entries in each list; 其他 at index 6 maps to 99.
     */
    fun getVehicleTypeCodeList() = arrayListOf("01", "02", "03", "04", "05", "06", "99")

    /** 出险照片部位 */
    fun getDamagePartList() = arrayListOf(
        "车头", "车尾", "左前部", "右前部", "左侧", "右侧", "左后部", "右后部", "车顶", "底盘", "车内", "全车"
    )

    /**
     * Here every code is the index plus one in two digits: index 11, 全车, is 12.
     */
    fun getDamagePartCodeList() = arrayListOf(
        "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    )

    // ---------------- 车险：人伤查勘 ----------------

    /** 伤者证件类型 */
    fun getInjuredIdCardTypeList() = arrayListOf(
        "居民身份证", "居民户口簿", "护照", "军官证", "驾驶证",
        "港澳居民来往内地通行证", "台湾居民来往大陆通行证", "其他"
    )

    /**
     * Eight entries in each list; index 7, 其他, maps to 99.
     */
    fun getInjuredIdCardTypeCodeList() = arrayListOf("01", "02", "03", "04", "05", "06", "07", "99")

    /** 伤情类型 */
    fun getInjuryTypeList() = arrayListOf("轻微伤", "轻伤", "重伤", "伤残", "死亡")

    /**
     * Five entries in each list, coded 01 to 05 in label order.
     */
    fun getInjuryTypeCodeList() = arrayListOf("01", "02", "03", "04", "05")

    /** 损失类型 */
    fun getLossTypeList() = arrayListOf(
        "医疗费", "误工费", "护理费", "住院伙食补助费", "营养费", "交通费",
        "残疾赔偿金", "死亡赔偿金", "丧葬费", "被扶养人生活费", "精神损害抚慰金", "其他"
    )

    /**
     * Twelve entries in each list; index 11, 其他, maps to 99 rather than 12.
     */
    fun getLossTypeCodeList() = arrayListOf(
        "01", "02", "03", "04", "05", "06",
        "07", "08", "09", "10", "11", "99"
    )

    /** 伤残等级 */
    fun getInjuredLevelList() = arrayListOf(
        "一级伤残", "二级伤残", "三级伤残", "四级伤残", "五级伤残",
        "六级伤残", "七级伤残", "八级伤残", "九级伤残", "十级伤残", "无伤残"
    )

    /**
     * Eleven entries in each list; 无伤残 is last by index but coded 00, so sorting by code would
     * move it to the front and break the pairing with the labels.
     */
    fun getInjuredLevelCodeList() = arrayListOf(
        "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "00"
    )

    // ---------------- 非车（按文字提交） ----------------

    /** 工作类型；“经商”时需填写行业 */
    fun getJobTypeList() = arrayListOf("上班", "经商", "务农", "自由职业", "退休", "无业", "其他")

    /** 投保目的；“其他详述原因”时需填写原因 */
    fun getPurposeOfInvestmentList() = arrayListOf(
        "家庭保障", "子女教育", "养老规划", "健康医疗保障", "资产传承", "投资理财", "其他详述原因"
    )

    /** 保单失效原因 */
    fun getReasonForInvalidationList() = arrayListOf(
        "未按期缴纳保费", "主动退保", "保单借款本息超过现金价值", "其他"
    )

    /** 拒保原因 */
    fun getReasonForRejectionList() = arrayListOf(
        "健康告知异常", "既往病史", "职业风险较高", "财务状况不符", "年龄超限", "其他"
    )

    /** 理赔原因 */
    val claimsCauseList: ArrayList<String>
        get() = arrayListOf("疾病", "意外伤害", "重大疾病", "住院医疗", "门诊医疗", "身故", "其他")

    /** 理赔金额 */
    val claimsAmountList: ArrayList<String>
        get() = arrayListOf("1万元以下", "1万-5万元", "5万-10万元", "10万-50万元", "50万元以上")

    /** 工作状况 */
    val workingConditionsList: ArrayList<String>
        get() = arrayListOf("在职", "兼职", "个体经营", "待业", "退休", "其他")

    /** 学历 */
    val degreeList: ArrayList<String>
        get() = arrayListOf("小学及以下", "初中", "高中/中专", "大专", "本科", "硕士", "博士")
}
