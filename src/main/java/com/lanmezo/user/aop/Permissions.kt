package com.lanmezo.user.aop

/**
 * 权限申请注解：所列权限全部授予后才执行方法
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Permissions(vararg val value: String)
