/*
 * Reflection helpers for entities. They find the @Id field anywhere in the class hierarchy and
 * read its value. They null out @AtWillEdit fields whose will flag is false, and reset the base id
 * and timestamps. They also read @Intro descriptions and turn values into display strings.
 */
package com.selderen.module.common.bottom

import com.selderen.module.common.bottom.annotation.AtWillEdit
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.po.EntityField
import com.selderen.utils.DateUtils
import com.selderen.utils.Intro
import com.selderen.utils.getAllFieldsExtends
import com.selderen.utils.getExplain
import com.selderen.utils.notNULL
import java.lang.reflect.Field
import java.util.Date
import javax.persistence.Id
import javax.persistence.Transient

/**获取实体的主键值*/
fun Any.primaryKeyValue() = primaryKeyField()?.get(this)

/**获取实体的主键*/
fun Any.primaryKeyField() = javaClass.primaryKeyField()

/**获取某个类的主键*/
fun <T : Any> Class<T>.primaryKeyField() = this.getAllFieldsExtends().firstOrNull { it.isAccessible = true; it.getAnnotation(Id::class.java) != null }

/**获取多个实体的主键值*/
fun List<Any>.primaryKeyValue() = arrayListOf<Any>().apply { this@primaryKeyValue.forEach { any_it ->  any_it.primaryKeyValue()?.let { this@apply.add(it) } } }.notNULL().let { if (it.isEmpty()) null else it }

/**转换实体的ID类型*/
fun List<Base>.toId(): List<Long?> = arrayListOf<Long?>().apply { this@toId.forEach { base_it -> this@apply.add(base_it.id) } }

/**对需要在创建或修改上忽略或置换的字段进行 NULL 置换*/
fun <T : Base> T.atWillEditSetNULL() = javaClass.getAllFieldsExtends().forEach { field ->  field.run { getAnnotation(AtWillEdit::class.java)?.let { if (!it.will) { isAccessible = true; this[this@atWillEditSetNULL] = null } } } }


/**将以下字段内容清空*/
fun <T : Base> T.cleanBaseValue() {
    // Only these three base fields are reset; all other fields keep their values.
    id = null
    gmtDatetime = null
    uptDatetime = null
}

/**获取实体类字段注解说明*/
fun <T : Base> T.getIntro(field: String) = this.javaClass.getAllFieldsExtends().firstOrNull { it.name == field }?.getAnnotation(Intro::class.java)

/**转义成字符串*/
fun Any.toDaoString(): String? {
    // Enums are rendered through getExplain and dates through DateUtils.formatDatetime. Every
    // other value falls back to its own toString.
    return when {
        this is Enum<*> -> getExplain(this)
        this is Date -> DateUtils.formatDatetime(this)
        else -> toString()
    }
}

/**获取该类的字段说明集合
 * 在排除标注了 @Transient 后
 *  默认说明字段为未知
 */
fun <T: Base>Class<T>.getFieldIntro() : List<EntityField>{
    var ls = listOf<EntityField>()
    // Fields marked @Transient are dropped. The rest keep the order that getAllFieldsExtends
    // returns.
    this.getAllFieldsExtends().asSequence().filter { it.getAnnotation(Transient::class.java) == null }.forEach {
        // A field without @Intro is described as "未知", so every kept field gets an entry.
        var s = it.getAnnotation(Intro::class.java)?.value ?: "未知"
        ls += EntityField(s,it.name,it.type)
    }
    return ls
}
