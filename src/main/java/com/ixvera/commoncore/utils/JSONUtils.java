/*
 * Wraps one shared Gson instance to convert JSON text to beans, to lists, or to a single keyed
 * field. Every parse path catches runtime exceptions and returns null.
 */
package com.ixvera.commoncore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转，解析失败返回 null
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> jsonString2Beans(String json, Class<T> cls) {
        try {
            // getParameterized builds List<cls> at runtime; with a plain List.class, Gson would
            // have no element type and would return maps instead of beans.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 对象 json 中 key 对应的数组
     */
    public static <T> List<T> parserArray(String json, String key, Class<T> cls) {
        try {
            // Throws, and so returns null, when the top-level JSON is not an object; a missing key
            // passes null to fromJson, which returns null.
            return GSON.fromJson(JsonParser.parseString(json).getAsJsonObject().get(key),
                    TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 对象 json 中 key 的值（字符串原样，其他为 JSON 文本）
     */
    public static String getNoteJson(String json, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            // Example: for {"a":"x","b":{"c":1}}, key a gives x without quotes, key b gives
            // {"c":1}, and a missing key or a JSON null gives null.
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
