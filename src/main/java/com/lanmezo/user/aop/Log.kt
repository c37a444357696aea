package com.lanmezo.user.aop

/**
 * 日志注解：记录方法的调用、参数和耗时
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class Log
