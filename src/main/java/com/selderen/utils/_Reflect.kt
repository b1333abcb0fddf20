package com.selderen.utils

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**本类及全部父类声明的非静态字段（本类在前）*/
fun Class<*>.getAllFieldsExtends(): List<Field> {
    val fields = arrayListOf<Field>()
    var c: Class<*>? = this
    while (c != null && c != Any::class.java) {
        c.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) }
        c = c.superclass
    }
    return fields
}

/**函数形式的 getAllFieldsExtends*/
@JvmName("getAllFieldsExtendsOf")
fun getAllFieldsExtends(c: Class<*>): List<Field> = c.getAllFieldsExtends()

/**属性形式的 getAllFieldsExtends*/
val Class<*>.allFieldsExtends: List<Field>
    @JvmName("allFieldsExtends") get() = getAllFieldsExtends()

/**getAnnotation 简写*/
fun <A : Annotation> AnnotatedElement.annotation(c: Class<A>): A? = getAnnotation(c)

/**枚举常量（字段）上的注解*/
fun <A : Annotation> Enum<*>.annotation(c: Class<A>): A? = declaringJavaClass.getField(name).getAnnotation(c)

/**枚举说明：@Intro 值，其次 explain 属性，否则常量名*/
fun getExplain(e: Enum<*>): String {
    e.annotation(Intro::class.java)?.let { return it.value }
    val cls = e.declaringJavaClass
    val explain = try {
        cls.getMethod("getExplain").invoke(e)
    } catch (ex: NoSuchMethodException) {
        try {
            cls.getDeclaredField("explain").apply { isAccessible = true }.get(e)
        } catch (ex: NoSuchFieldException) {
            null
        }
    }
    return explain?.toString() ?: e.name
}

/**枚举作为请求参数的值：常量名*/
fun Enum<*>.getParam(): String = name

/**类的存储字符串：全限定名*/
fun Class<*>.toClassString(): String = name

/**函数形式的 toClassString*/
@JvmName("toClassStringOf")
fun toClassString(c: Class<*>): String = c.name
