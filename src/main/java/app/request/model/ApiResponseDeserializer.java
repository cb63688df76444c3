/*
 * Gson adapter that turns a server reply object into an ApiResponse. It reads the error code and
 * message from fixed keys, then deserializes the data body into the response's first type
 * argument, or keeps it as raw JSON text when that argument is String. Serialization through this
 * adapter is refused outright.
 */
package app.request.model;

import app.util3.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ApiResponse的解析器
 */
public class ApiResponseDeserializer implements JsonDeserializer<ApiResponse>, JsonSerializer {

    public static final String KEY_ERROR_CODE = "result"; // 错误码的key
    public static final String KEY_ERROR_MESSAGE = "error_msg"; // 错误消息的key
    public static final String KEY_DATA = "data"; // 数据体的key

    /**
     * 不支持序列化
     */
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        throw new RuntimeException("Response can't to json");
    }

    /**
     * @param json      服务器返回的JSON对象
     * @param typeOfT   ApiResponse的参数化类型
     * @param context   解析上下文
     * @return 由JSON对象解析而来的ApiResponse
     * @throws JsonParseException 解析错误异常
     */
    @Override
    public ApiResponse deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
        // Only JSON objects are accepted; an array or primitive reply fails this cast with
        // ClassCastException.
        JsonObject appResponseObj = (JsonObject) json;
        JsonElement jsonElement = json;
        // typeOfT must be parameterized, such as ApiResponse<Foo>; a raw ApiResponse type makes
        // this cast throw.
        Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

        // 0 and null are the fallbacks passed in for an absent code or message.
        int errorCode = JsonUtils.getIntOrDefault(appResponseObj, KEY_ERROR_CODE, 0);
        String errorMessage = JsonUtils.getStringOrDefault(appResponseObj, KEY_ERROR_MESSAGE, null);
        JsonElement data = JsonUtils.getElement(appResponseObj, KEY_DATA);
        if (data != null) {
            // Without a data key, the whole reply object, code and message included, is parsed as
            // the payload.
            jsonElement = data;
        }
        Object response;
        if (type == String.class) {
            // For String the element's JSON text is kept, so a JSON string keeps its quotes: "ok"
            // becomes four characters, quotes included.
            response = jsonElement.toString();
        } else {
            response = context.deserialize(jsonElement, type);
        }
        return new ApiResponse<>(response,
                errorCode, errorMessage);
    }
}
