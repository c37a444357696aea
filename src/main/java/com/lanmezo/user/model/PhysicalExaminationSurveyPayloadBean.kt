/*
 * Holds one physical examination survey's answers as mutable strings, all of which default to
 * empty.
 */
package com.lanmezo.user.model

/**
 * The setter name override keeps Java's setter as setIsFoundPositiveIssues rather than
 * setFoundPositiveIssues, which Kotlin derives for a property whose name starts with "is".
 */
data class PhysicalExaminationSurveyPayloadBean(
    /**
     * 是否发现阳性体征
     */
    @set:JvmName("setIsFoundPositiveIssues")
    var isFoundPositiveIssues: String = "",
    /**
     * 体检中心名
     */
    var medicalExaminationCenterName: String = "",
    /**
     * 阳性体征描述
     */
    var problemDescription: String = "",
    /**
     * 告知方式
     */
    var surveyMethod: String = "",
    /**
     * 告知时间
     */
    var surveyTime: String = "",
    var videoData: String = "",// 录制文件
    )
