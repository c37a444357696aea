package com.lanmezo.user.aop;

import com.lanmezo.user.other.AppConfig;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclarePrecedence;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * {@link Log}: with {@link AppConfig#isLogEnable()}, the call with its arguments, and then its duration,
 * go to the log. It wraps the other aspects, so a call they stop is logged too.
 */
@Aspect
@DeclarePrecedence("com.lanmezo.user.aop.LogAspect, *")
public class LogAspect {

    @Around("execution(@com.lanmezo.user.aop.Log * *(..)) || execution(@com.lanmezo.user.aop.Log *.new(..))")
    public Object aroundLog(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!AppConfig.INSTANCE.isLogEnable()) return joinPoint.proceed();
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        Class<?> type = signature.getDeclaringType();
        while (type.getEnclosingClass() != null) type = type.getEnclosingClass(); // a companion logs as its class
        String tag = type.getSimpleName();
        String[] names = signature.getParameterNames();
        Object[] args = joinPoint.getArgs();
        StringBuilder call = new StringBuilder("⇢ ").append(signature.getName()).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) call.append(", ");
            call.append(names[i]).append('=').append(args[i]);
        }
        Timber.tag(tag).d(call.append(')').toString());
        long start = System.nanoTime();
        Object result = joinPoint.proceed();
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Timber.tag(tag).d("⇠ %s [%dms]", signature.getName(), millis);
        return result;
    }
}
