package utilities;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转对象
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
