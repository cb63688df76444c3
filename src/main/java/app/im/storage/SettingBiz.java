/*
 * Stores int and long settings as strings in the key-value store under type 1, with keys
 * namespaced by a prefix; getDefault uses a null prefix. Reads parse the stored string with
 * ConvertUtils and return defValue when no entry exists.
 */
package app.im.storage;

import app.msg.model.MessageEntry;
import app.kv.KeyValueUtils;
import app.util6.CommonUtils;

import android.text.TextUtils;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;

public class SettingBiz {
    public static final BizDispatcher<SettingBiz> dispatcher;

    public final String keyPrefix;

    static {
        dispatcher = new BizDispatcher<SettingBiz>() {
            @Override
            public SettingBiz create(String key) {
                return new SettingBiz(key);
            }
        };
    }

    public SettingBiz(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public static SettingBiz getDefault() {
        return getInstance(null);
    }

    public static SettingBiz getInstance(String keyPrefix) {
        return dispatcher.get(keyPrefix);
    }

    public final String buildKey(String key) {
        StringBuilder str = new StringBuilder();
        // The prefix and "_" go before a non-empty key, and an empty key skips them; ints and
        // longs share one key space, so putInt and getLong with the same key use the same entry.
        return CommonUtils.appendValues(str, TextUtils.isEmpty(key) ? "" : CommonUtils.appendValues(new StringBuilder(), this.keyPrefix, "_"), key);
    }

    public void putInt(String key, int value) {
        KeyValueUtils.saveKeyValue(new MessageEntry(buildKey(key), String.valueOf(value), 1));
    }

    public int getInt(String key, int defValue) {
        MessageEntry dbValue = KeyValueUtils.getKeyValue(1, buildKey(key));
        return dbValue != null ? ConvertUtils.getInt(dbValue.content, defValue) : defValue;
    }

    public void putLong(String key, long value) {
        KeyValueUtils.saveKeyValue(new MessageEntry(buildKey(key), String.valueOf(value), 1));
    }

    public long getLong(String key, long defValue) {
        MessageEntry dbValue = KeyValueUtils.getKeyValue(1, buildKey(key));
        return dbValue != null ? ConvertUtils.getLong(dbValue.content, defValue) : defValue;
    }
}
