package com.pellaria.chatroom.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 的简单封装
 */
public class BaseJson {

    /**
     * Parses one JSON object into the given class.
     */
    public static <T> T parserObject(Class<T> clazz, String json) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Parses a JSON array into a list of the given class.
     */
    public static <T> List<T> parserArray(Class<T> clazz, String json) {
        return JSON.parseArray(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
