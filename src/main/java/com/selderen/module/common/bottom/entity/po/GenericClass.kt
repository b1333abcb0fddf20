/*
 * Represents a class and its generic arguments as a tree; the string constructor builds it, adding
 * extends its first-child chain, getMostInside returns that chain's end and toString renders it.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.utils.Intro
import com.selderen.utils.getBlank
import com.selderen.utils.toClassString

@Intro("类+泛型")
data class GenericClass<T>(
    @Intro("类型")
    var value: Class<T>,
    @Intro("泛型类型")
    var generics: List<GenericClass<T>> = listOf()
) {
    /**
     * Children render recursively through their own toString and are joined with commas; the <...>
     * part is added unless getBlank reports the joined text blank.
     */
    override fun toString(): String {
        var str = value.toClassString()
        var c = ""
        generics.forEach {
            c += ",$it"
        }
        c = c.removePrefix(",")
        if (!c.getBlank()) {
            str += "<$c>"
        }
        return str
    }

    /**
     * Descends through each first child and appends clazz under the first childless node, so
     * List<Map> plus String gives List<Map<String>>.
     */
    fun adding(clazz: Class<*>, generics: List<GenericClass<T>> = this.generics) {
        if (generics.isNotEmpty()) {
            generics[0].adding(clazz)
        } else {
            this.generics = generics + GenericClass(clazz as Class<T>)
        }
    }

    /**
     * Returns the last node on the first-child chain, or this node when it has no children.
     */
    fun getMostInside(upperStrata: GenericClass<T>? = this, generics: List<GenericClass<T>> = this.generics): GenericClass<T>? {
        return if (generics.isEmpty()) {
            upperStrata
        } else {
            val t = generics[0]
            getMostInside(t, t.generics)
        }
    }

    // Builds the structure from a type name such as "java.util.List<java.lang.String>"
    constructor(string: String, indexOf: Int = string.indexOf('<'), value: Class<T> = Class.forName(string.substring(0, if (indexOf != -1) indexOf else string.length)) as Class<T>) : this(value) {
        if (indexOf != -1) {
            var genericsTemp: List<GenericClass<T>> = listOf()
            // Takes everything between the first '<' and the last character, then splits on the
            // commas that are not inside a nested '<...>'.
            var depth = 0
            var part = ""
            (string.substring(indexOf + 1, string.length - 1) + ",").forEach {
                // Only commas at depth zero split parts, so Map<String,List<Integer>> yields
                // String and List<Integer>, each parsed recursively.
                if (it == ',' && depth == 0) {
                    genericsTemp += GenericClass(part)
                    part = ""
                } else {
                    if (it == '<') depth++ else if (it == '>') depth--
                    part += it
                }
            }
            this.generics = genericsTemp
        }
    }
}
