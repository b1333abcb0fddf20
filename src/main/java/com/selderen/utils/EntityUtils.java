/*
 * Reflection helpers that turn an entity's fields into a name-to-value map, with keys either as
 * property names or as underscore column names.
 */
package com.selderen.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体反射工具
 */
public class EntityUtils {

    /**
     * 实体字段名 -> 值（含父类字段，跳过静态字段与 exclude）。
     * isEmpty=true 保留全部字段（值可为 null，调用方自行判空，导出表格列对齐）；false 时去掉 null 与空串。
     * underline=true 时键为下划线列名（用于 andCondition），否则为 Java 属性名。
     */
    public static Map<String, Object> getEntityAttrMap(Object entity, boolean isEmpty, boolean underline, String... exclude) {
        // A null exclude array counts as no exclusions.
        List<String> excludes = exclude == null ? java.util.Collections.emptyList() : Arrays.asList(exclude);
        Map<String, Object> map = new LinkedHashMap<>();
        // Walks from the entity's own class up to, but not including, Object, so subclass fields
        // come before superclass fields.
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || excludes.contains(f.getName())) continue;
                // Needed to read private fields.
                f.setAccessible(true);
                Object value;
                try {
                    value = f.get(entity);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // The empty check matches only an empty String; other empty values such as
                // collections are kept.
                if (!isEmpty && (value == null || "".equals(value))) continue;
                // With underline on, userPush becomes the key user_push.
                String key = underline ? javaToNamingHump(f.getName()) : f.getName();
                // The first key wins, so a subclass field hides a same-named superclass field, and
                // two fields that map to one column name keep only the first.
                if (!map.containsKey(key)) map.put(key, value);
            }
        }
        return map;
    }

    /** Java 属性名转数据库列名：userPush -> user_push */
    public static String javaToNamingHump(String name) {
        return NamedAfterUtil.humpToUnderline(name);
    }
}
