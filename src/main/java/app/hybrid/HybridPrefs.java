package app.hybrid;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.PushUtils;
import app.runtime.task.TaskExecutor;
import app.util3.JsonUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 对 {@link SharedPreferences} 封装的工具类
 *
 */
public class HybridPrefs {

    /**
     * Set lazily by getPrefs; every key in this package is stored in yoda_hybrid_sp.
     */
    public static SharedPreferences prefs;

    /**
     * 获取内部 sp 实例
     * @param context 上下文
     * @return {@link SharedPreferences}
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        // Because the method is synchronized, only one instance is opened, and the context is used
        // only on the first call.
        if (prefs == null) {
            prefs = context.getSharedPreferences("yoda_hybrid_sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * get object
     * @param context context
     * @param key  key
     * @param type reflect type
     * @param <T> target type
     * @return object stored, default null
     */
    public static <T> T readObject(Context context, String key, Type type) {
        // Parse errors are logged and returned as null.
        String jsonStr = HybridPrefs.getPrefs(context).getString(key, "");
        try {
            return JsonUtil.gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 Map
     * @param context 上下文
     * @param key key
     * @param keyClass key类型
     * @param valueClass value 类型
     * @param <K> key 泛型
     * @param <V> value 泛型
     * @return map or empty map
     */
    public static <K extends Serializable, V extends Serializable> Map<K, V> readMap(Context context, String key, Class<K> keyClass, Class<V> valueClass) {
        try {
            // The parameterized type keeps value types, so key_biz_version values come back as
            // Integer rather than Double.
            Type mapType = TypeToken.getParameterized(Map.class, keyClass, valueClass).getType();
            Map<K, V> resultMap = readObject(context, key, mapType);
            // Never returns null: missing, empty or unreadable data gives an empty HashMap.
            return resultMap == null ? new HashMap<K, V>() : resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * save map to shared preferences
     * @param context 上下文
     * @param key key
     * @param map map
     * @param <K> key 泛型
     * @param <V> value 泛型
     */
    public static <K extends Serializable, V extends Serializable> void saveMap(Context context, String key, Map<K, V> map) {
        // A null map changes nothing, and the stored value is kept.
        if (map == null) {
            return;
        }
        try {
            // The JSON is built now on the caller's thread, so later changes to the map are not
            // saved; the write happens afterwards.
            String jsonStr = PushUtils.toJson(map);
            TaskExecutor.execute(new PrefWriteTask(context, key, jsonStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
