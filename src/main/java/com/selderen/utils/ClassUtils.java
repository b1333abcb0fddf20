/*
 * Reflection helper that reads a class's generic superclass arguments.
 */
package com.selderen.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类反射工具
 */
public class ClassUtils {

    /** 父类第 index 个泛型实参，没有时返回 Object.class */
    public static Class<?> getSuperClassGenericType(Class<?> clazz, int index) {
        Type superType = clazz.getGenericSuperclass();
        // A class whose superclass is raw or Object has no type arguments, so Object.class is
        // returned.
        if (!(superType instanceof ParameterizedType)) return Object.class;
        Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
        if (index < 0 || index >= args.length) return Object.class;
        Type arg = args[index];
        if (arg instanceof Class) return (Class<?>) arg;
        // A parameterized argument yields its raw class, for example List<String> gives
        // List.class.
        if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
        // A type variable, wildcard or array argument falls back to Object.class.
        return Object.class;
    }
}
