/*
 * Spring-managed Gson adapter for UrlResources subtypes that hands values to
 * FileUploadV2Controller. On write, serialize passes the value through fill, writes it with a
 * plain Gson and parses the text back into a JsonElement. On read, deserialize builds the object
 * with that plain Gson and then returns fillF's result. The controller is injected, so it must be
 * set before either method is called.
 */
package com.selderen.module.common.bottom.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.selderen.module.common.bottom.controller.FileUploadV2Controller
import com.selderen.module.common.bottom.entity.po.UrlResources
import java.lang.reflect.Type
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Component

@Component
class UrlResAdapter<T:UrlResources> : JsonSerializer<T>,JsonDeserializer<T> {
    /**
     * A fresh Gson has no adapters registered, so calls through it don't re-enter this adapter.
     */
    val g = Gson()

    @Autowired
    lateinit var fileUploadV2Con : FileUploadV2Controller

    override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val p = JsonParser()
        return p.parse(
                g.toJson(
                        fileUploadV2Con.fill(src!!)
                )
        )
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        return fileUploadV2Con.fillF(
                g.fromJson<T>(json, typeOfT)
        )
    }


}
