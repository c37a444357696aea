package com.lanmezo.user.aop

/**
 * 防重复点击注解：同一个 View 在 ViewConstant.VIEW_CLICK_INTERVAL_TIME 之内的第二次点击被丢弃
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick
