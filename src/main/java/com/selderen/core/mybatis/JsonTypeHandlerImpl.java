/*
 * Stores a value as JSON text in a string column and reads it back with Gson, using the type
 * argument that a concrete subclass binds to T. Nulls pass through in both directions.
 */
package com.selderen.core.mybatis;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.springframework.core.ResolvableType;

/**
 * 以JSON文本存储的列，类型取子类的泛型参数
 */
public abstract class JsonTypeHandlerImpl<T> extends BaseTypeHandler<T> {

    private static final Gson GSON = new Gson();

    /** 子类的泛型参数，含其自身的泛型（如 List<UrlResImg>） */
    private final Type jsonType = ResolvableType.forClass(getClass()).as(JsonTypeHandlerImpl.class).getGeneric(0).getType();

    private T parse(String json) {
        // A SQL NULL column reads as null without calling Gson.
        return json == null ? null : GSON.fromJson(json, jsonType);
    }

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, T parameter, JdbcType jdbcType) throws SQLException {
        // BaseTypeHandler handles null parameters itself, so only non-null values reach here; the
        // declared type, not the runtime class, drives serialization.
        ps.setString(i, GSON.toJson(parameter, jsonType));
    }

    @Override
    public T getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return parse(rs.getString(columnName));
    }

    @Override
    public T getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return parse(rs.getString(columnIndex));
    }

    @Override
    public T getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return parse(cs.getString(columnIndex));
    }
}
