package com.lanmezo.user.other

/**
 * @ClassName：ViewConstant
 * @Description：View常量
 */
object ViewConstant{
    /**
     * View 默认单击间隔时间（ms）
     */
    const val VIEW_CLICK_INTERVAL_TIME = 300
    /**
     *  记录View被点击的id
     */
    var clickId : Int = 0
    /**
     * View 被上次点击的时间（ms）
     */
    var clickTime : Long = 0
}
