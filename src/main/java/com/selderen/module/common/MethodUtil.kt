/*
 * Reflection and string helpers for entity classes: they read persistent fields and their
 * annotations into DomainField descriptions or URL parameter maps, split file names into base
 * name, extension and version, and add conditions to tk.mybatis Example queries. The annotation
 * readers and the Example helpers work on their own, with no shared state. File-name parsing runs
 * through Int.indexOf, which turns a -1 "not found" index into a usable bound.
 */
package com.selderen.module.common

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.DomainFieldType
import com.selderen.module.common.bottom.entity.po.DomainField
import com.selderen.module.common.bottom.entity.po.MainAttr
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.bottom.wechat.format
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.mybatis.Children
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.MainField
import com.selderen.module.common.mybatis.Md5
import com.selderen.utils.Intro
import com.selderen.utils.RichText
import com.selderen.utils.annotation
import com.selderen.utils.getAllFieldsExtends
import com.selderen.utils.getParam

import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Date

import javax.persistence.Transient

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.javaField

import tk.mybatis.mapper.entity.Example

/**
 * Returns the Field2ParamAs name set on the enum constant, or null when it has none.
 */
fun Enum<*>.pmAs(): String? = annotation(Field2ParamAs::class.java)?.name

fun Enum<*>.getParamValue() = pmAs() ?: name

fun Any.databaseField() = this::class.java.databaseField()
/**
 * Keeps the inherited and declared fields that have no javax.persistence Transient annotation.
 */
fun <T> Class<T>.databaseField(): List<Field> {
    return getAllFieldsExtends().filter { it.getAnnotation(Transient ::class.java) == null }
}

/**
 * Builds one DomainField for each persistent field, in the order databaseField returns them, and
 * recurses into any field type it does not recognise.
 */
fun <PO> Class<PO>.classCalculatedAttribute() : List<DomainField> {
    var list = emptyList<DomainField>()
    databaseField().forEach {
        var children = emptyList<DomainField>()
        var type = when {
            // Md5 is tested before the type checks, so an annotated String field becomes MD5, not
            // STRING.
            it.getAnnotation(Md5 :: class.java) != null -> {
                DomainFieldType.MD5
            }
            it.type.isEnum -> DomainFieldType.ENUM
            it.type == String::class.java -> DomainFieldType.STRING
            it.type == Int ::class.javaObjectType -> DomainFieldType.INT
            it.type == Float ::class.javaObjectType -> DomainFieldType.DECIMAL
            it.type == Long ::class.javaObjectType -> DomainFieldType.INT
            it.type == Double ::class.javaObjectType -> DomainFieldType.DECIMAL
            it.type == Date::class.java -> DomainFieldType.DATE
            it.type == List::class.java -> DomainFieldType.LIST
            it.type == Set::class.java -> DomainFieldType.LIST
            it.type == Map ::class.java -> DomainFieldType.MAP
            it.type.isArray -> DomainFieldType.LIST
            it.type == Boolean::class.javaObjectType -> DomainFieldType.BOOL
            it.type == Class ::class.java -> DomainFieldType.ENTITY
            else -> {
                // Recursion gives the nested type's own fields as children.
                children = it.type.classCalculatedAttribute()
                DomainFieldType.NESTING
            }
        }
        when {
            // RichText replaces whatever type was chosen above.
            it.getDeclaredAnnotation(RichText::class.java) != null-> type = DomainFieldType.RICH_TEXT
        }
        val domainField = DomainField(type, it.name, it.type, it.getIntro(), children)
        it.getAnnotation(Link::class.java)?. let { anno -> domainField.link = anno.linkType }
        it.getAnnotation(MainField::class.java)?. let { anno ->  domainField.mainAttr = MainAttr(anno.value)}
        // A field without CanNull is treated as not nullable.
        domainField.canNull = it.getAnnotation(CanNull :: class.java)?.can ?: false
        list = list + domainField
    }
    return list
}

fun Method.toURlParam() = this.parameters

/**
 * The key for each field comes from the naming rule, unless Field2ParamAs names it. Fields whose
 * value is null are left out. A later field with the same key replaces the earlier entry.
 */
fun <T : Any> T.toURlParam(paramRule: HttpParamRule = HttpParamRule.HUMP): Map<String, String> {
    var map = mapOf<String, String>()
    this::class.java.getAllFieldsExtends().forEach {
        var fieldName = httpParamRuleParse(paramRule, it.name)
        val anno = it.getAnnotation(Field2ParamAs::class.java)
        if (anno != null) {
            fieldName = anno.name
        }
        //设置不可见的值可访问
        it.isAccessible = true
        it.get(this)?. let { value ->
            val valueStr = when (value) {
                is Enum<*> -> value.getParam()
                else -> value.toString()
            }
            val pair = Pair(fieldName, valueStr ?: "")
            map = map + pair
        }
    }
    return map
}

/**
 * Looks for Intro on the field first, then on the field's type, and gives "" if neither has one.
 */
fun Field.getIntro(): String {
    return this.getAnnotation(Intro::class.java)?.value ?: this.type.getAnnotation(Intro::class.java)?.value ?: ""
}

val fileFormatSplit: String
    get() = "."

val formatSplit: String
    get() = fileFormatSplit

fun File.getFormat(): String? {
    return name.getFileFormat()
}

/**
 * Takes the text after the last dot, so "a.tar.gz" gives "gz". With no dot it returns null.
 */
fun String.getFileFormat(): String? {
    val indexOf = this.lastIndexOf(fileFormatSplit)
    if (indexOf == -1) {
        return null
    }
    return this.substring(indexOf + 1)
}

/**
 * Maps a -1 index to 0 when start is set, or else to no.length. Any other index is moved one place
 * on when next is set.
 */
fun Int.indexOf(no: String, start: Boolean = false, next: Boolean = false) : Int {
    return when {
        this == -1 -> {
            if (start) 0 else no.length
        }
        next -> this + 1
        else -> this
    }
}

/**
 * For "app-1.2.jar" the last dot is at 7, giving "app-1.2". With no dot, the bound becomes the
 * full length and the whole name is returned.
 */
fun String.getFileNameNoFormat(): String {
    val dot = lastIndexOf(".")
    return substring(0, dot.indexOf(this))
}

fun String.getFileVersion() : String?{
    val fileNameNoFormat = getFileNameNoFormat()
    val split = fileNameNoFormat.lastIndexOf("-")
    // For "app-1.2.jar" the dash is at 3, so the substring starts at 4 and gives "1.2". With no
    // dash, start maps -1 to 0 and the whole base name is returned.
    return fileNameNoFormat.substring(split.indexOf(this, true, true), fileNameNoFormat.length)
}

fun String.getVersionNumber(): Long? {
    // Strips the dots and parses the rest, so "1.2.3" becomes 123.
    return replace(".", "").toLong()
}

/**
 * 获得注解的值
 */
fun<T, R> KMutableProperty1<T, R>.intro(): String?{
    return (this.annotations.firstOrNull { it is Intro } as Intro?)?.value
}

fun<T, R> KMutableProperty1<T, R>.getIntro(): String?{
    return this.javaField?.getIntro()
}

fun getLink(field : Field) = field.getAnnotation(Link :: class.java)

/**
 * Calls operation only for fields that have a Link annotation.
 */
inline fun MutableList<Field>.linkFor(operation: (Field, Link) -> Unit) {
    forEach {
        val anno = getLink(it)
        if (anno != null) {
            operation(it, anno)
        }
    }
}

val Link.linkType: Class<*>
    get() = value.java

val <T : Base> T.poChildren: List<T>?
    get() = javaClass.declaredFields.first {
        it.getAnnotation(Children::class.java) != null }. also {
        it.isAccessible = true
    }.get(this) as List<T>

fun <T: Base> List<T>.poSetParentId(id : Long) {
    forEach {
        // Looks only at fields declared on each element's own class, not inherited ones. first
        // throws if no field is named parentId.
        val field = it.javaClass.declaredFields.first{ it2 -> it2.name == "parentId" }.also { field2 ->
            field2.isAccessible = true
        }
        field.set(it, id)
    }
}

fun Field.getMainFieldAnnotation() = getAnnotation(MainField :: class.java)

fun Array<Field>.getMainFields() = filter { it.getMainFieldAnnotation() != null }

/**
 * Sorts by the MainField value in ascending order, so the senior field is the one with the lowest
 * value.
 */
fun Array<Field>.getMainFieldSort() = getMainFields().sortedBy { it.getMainFieldAnnotation()?. value ?: 0 }

fun Array<Field>.getSeniorMainField() = getMainFieldSort().getOrNull(0)

fun main(args: Array<String>) {
    UrlResources::host.annotations
}

fun <T: Base, R, V> Example.Criteria.andEqualTo(name : KMutableProperty1<T, R>, value : V) {
    // Uses the Kotlin property's name as the property name and compares against the value's string
    // form.
    andEqualTo(name.name, value.toString())
}

fun <T: Base, R, V> Example.Criteria.andIn(name : KMutableProperty1<T, R>, value : List<V>) {
    andIn(name.name, value)
}

/**
 * Reuses the first existing criteria group, so repeated calls add their conditions to the same
 * group. If there is no group yet, one is created.
 */
fun Example.getCriteria() = if (oredCriteria != null && oredCriteria.isNotEmpty()) {
    oredCriteria[0]
} else createCriteria()

fun Example.dateEqualTo(date : Date) {
    // Compares only the day part of gmt_datetime with the given date, written as yyyy-MM-dd.
    getCriteria().andCondition("DATE_FORMAT(gmt_datetime,'%Y-%m-%d') = '${date.format("yyyy-MM-dd")}'")
}
