/*
 * Static helpers around Gson: they turn objects into JSON text, parse strings or streams into
 * typed objects or a generic JsonElement tree, guess whether a string is an object or an array
 * from its first character, and read an asset file into one string. No state is shared between
 * calls, because each method builds its own Gson or JsonParser.
 */
package com.melvono.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Json工具类
 * 基于Gson的
 *
 */
public class JsonUtil {

    /**
     * 判断json类型
     */
    public enum JSON_TYPE {
        /**
         * JSONObject
         */
        JSON_TYPE_OBJECT,
        /**
         * JSONArray
         */
        JSON_TYPE_ARRAY,
        /**
         * 不是JSON格式的字符串
         */
        JSON_TYPE_ERROR
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private JsonUtil() {
    }

    /**
     * 对象转json
     *
     * @param src 需要转换的对象
     * @return json结果
     */
    public static String toJson(Object src) {
        // A new Gson is built on every call, so no configuration carries over between calls.
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    /**
     * json解析为一个对象
     *
     * @param json  json结果
     * @param clazz 需要转换的对象类型
     * @return 结果对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * json解析为一个对象
     *
     * @param in    输入流数据
     * @param clazz 需要转换的对象类型
     * @return 结果对象
     */
    public static <T> T fromJson(InputStream in, Class<T> clazz) {
        Gson gson = new Gson();
        // The reader uses the platform default charset, and neither it nor the caller's stream is
        // closed here.
        Reader reader = new InputStreamReader(in);
        return gson.fromJson(reader, clazz);
    }

    /**
     * 自定义解析
     *
     * @return 结果对象
     */
    public static JsonElement fromJson(String src) {
        JsonParser parser = new JsonParser();
        // The result is an untyped tree the caller walks itself; malformed text makes Gson throw a
        // JsonSyntaxException.
        return parser.parse(src);
    }

    /**
     * 判断字符串是不是json格式
     *
     * @param data 字符串
     * @return 返回类型，error 表示不是json格式
     */
    public static JSON_TYPE getJSONType(String data) {
        if (TextUtils.isEmpty(data)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        // Only the first character is checked, with no real parse: "{oops" is reported as an
        // object, and " {}" with a leading space is reported as an error.
        final char firstChar = data.charAt(0);
        if (firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    /**
     * get json从assets
     *
     * @param fileName 名称
     * @param context     环境
     * @return json
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;

        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine drops line terminators and lines are joined with no separator, so "a\nb"
            // becomes "ab"; JSON whitespace between tokens is unaffected.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only printed, and the caller gets whatever was read
            // so far, which may be an empty string.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream even after a read error.
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }
}
