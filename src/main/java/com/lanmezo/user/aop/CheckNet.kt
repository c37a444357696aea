package com.lanmezo.user.aop

/**
 * 网络检测注解：有网络连接时才执行方法
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CheckNet
