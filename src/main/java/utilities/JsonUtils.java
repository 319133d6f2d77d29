/*
 * Parses JSON into objects with one shared Gson instance; the byte[] overload decodes the bytes as
 * UTF-8 text first.
 */
package utilities;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * JSON 转对象
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Takes a Type so generic targets, such as a TypeToken's list type, can be parsed.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * UTF-8 的 JSON 内容转成对象
     */
    public static <T> T fromJson(byte[] json, Class<T> cls) {
        return GSON.fromJson(new String(json, StandardCharsets.UTF_8), cls);
    }
}
