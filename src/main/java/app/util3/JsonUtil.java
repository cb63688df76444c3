/*
 * Holds one shared Gson that skips HTML escaping, allows NaN and infinities, and uses a custom
 * adapter for CustomJsonType. It also holds type tokens for string maps and SdkUpgradeInfo lists,
 * plus a helper that splits a version string into numeric parts.
 */
package app.util3;

import com.app.middleware.azeroth.json.CustomJsonType;
import com.app.middleware.azeroth.json.CustomJsonTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import android.os.Handler;
import android.os.Looper;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Json 工具类
 */
public class JsonUtil {

    public static final Pattern VERSION_PART_PATTERN = Pattern.compile("");

    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeSpecialFloatingPointValues().registerTypeAdapter(CustomJsonType.class, new CustomJsonTypeAdapter()).create();

    public static final Type MAP_TYPE = (new TypeToken<Map<String, String>>() {
    }).getType();

    /**
     * UpgradeChecker.check uses this token to parse the stored upgrade list.
     */
    public static final Type LIST_TYPE = (new TypeToken<List<SdkUpgradeInfo>>() {
    }).getType();

    /**
     * Each match of VERSION_PART_PATTERN is parsed in order by Integer.valueOf, which throws
     * NumberFormatException for text that is not a number or does not fit an int.
     */
    public static List<Integer> parseVersionNumbers(String version) {
        List<Integer> numbers = new ArrayList<>();
        Matcher matcher = VERSION_PART_PATTERN.matcher(version);

        while (matcher.find()) {
            String group = matcher.group(0);
            if (group != null) {
                numbers.add(Integer.valueOf(group));
            }
        }

        return numbers;
    }

    static {
        // 类加载时在主线程 Looper 上创建 Handler
        new Handler(Looper.getMainLooper());
    }

}
