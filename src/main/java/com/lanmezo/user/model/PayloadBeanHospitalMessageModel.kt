package com.lanmezo.user.model

/**
 * 住院信息
 */
data class PayloadBeanHospitalMessageModel (
     var information : String? = null, //检查说明
     var informationImgList : String? = null, //检查资料图片URL
     var inspection : String? = null, //是否有检查资料
     var avInformationFileList : String? = null, //音视频URL
     var inspectionImgList : String? = null, //检查表单图片URL
     var avInformation : String? = null
)
