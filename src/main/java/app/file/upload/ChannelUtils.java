/*
 * Keeps, per key, a comma-separated string of subscribed channel ids. It caches the string in
 * channelIdList and stores it in the key-value store under the setting key built from
 * "key_has_subscribed_channel". getChannelList loads the stored value on first use.
 * removeChannelIds reads that list, drops the given ids, removes duplicates, and then updates both
 * the cache and the store. splitChannelIds and joinChannelIds convert between the stored string
 * and lists.
 */
package app.file.upload;

import android.text.TextUtils;

import app.strings.StringBuilders;
import app.msg.model.MessageEntry;
import app.im.storage.SettingBiz;
import app.kv.KeyValueUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import androidx.annotation.NonNull;

public class ChannelUtils {
    /**
     * Builds an instance for a key when the dispatcher asks; get returns whatever the dispatcher
     * provides for that key.
     */
    public static final BizDispatcher<ChannelUtils> INSTANCES = new BizDispatcher<ChannelUtils>() {
        @Override
        public ChannelUtils create(String key) {
            return new ChannelUtils(key);
        }
    };
    public final String key;
    public String channelIdList;

    public ChannelUtils(String key) {
        this.key = key;
    }

    public static ChannelUtils get(String key) {
        return INSTANCES.get(key);
    }

    // 分割channelId
    public static String[] splitChannelIds(@NonNull String channelIds) {
        // "1,2" yields ["1","2"]; String.split drops trailing empty pieces.
        return channelIds.split(",");
    }

    public void removeChannelIds(String[] channelIds) {

        MyLog.v("ChannelUtils", StringBuilders.of("removeChannelIds : ").append(joinChannelIds(channelIds == null ? null : Arrays.asList(channelIds))).toString());
        // A null or empty array is still logged, as an empty string, before the early return
        // leaves the cache and the store unchanged.
        if (channelIds == null || channelIds.length == 0) {
            return;
        }
        ChannelUtils client = ChannelUtils.get(key);
        String localChannelIds = client.getChannelList();
        MyLog.v("ChannelUtils", "getChannelList : " + localChannelIds);
        List<String> unSubscribedChannel = null;
        if (!TextUtils.isEmpty(localChannelIds)) {
            String[] localArray = splitChannelIds(localChannelIds);
            unSubscribedChannel = new ArrayList<>(Arrays.asList(localArray));
        } else {
            unSubscribedChannel = new ArrayList<>();
        }
        if (!unSubscribedChannel.isEmpty()) {
            // List.remove(Object) removes one matching entry for each id given.
            for (String channelId : channelIds) {
                unSubscribedChannel.remove(channelId);
            }
        }

        // The HashSet pass removes duplicates and does not keep the original order.
        unSubscribedChannel = new ArrayList<>(new HashSet<>(unSubscribedChannel));
        channelIdList = joinChannelIds(unSubscribedChannel);
        MyLog.v("ChannelUtils", StringBuilders.of("setChannelList : ").append(channelIdList).toString());
        SettingBiz settingBiz = SettingBiz.getInstance(key);
        // The new string is stored even when it is empty, so a later first read through
        // getChannelList sees the updated list.
        KeyValueUtils.saveKeyValue(new MessageEntry(settingBiz.buildKey("key_has_subscribed_channel"), channelIdList, 1));
    }

    public static String joinChannelIds(List<String> channelIds) {
        if (channelIds == null || channelIds.isEmpty()) {
            return "";
        }
        // ["1","2","3"] becomes "1,2,3"; a single id is returned as it is.
        StringBuilder channelIdList = new StringBuilder(channelIds.get(0));
        if (channelIds.size() > 1) {
            for (int index = 1; index < channelIds.size(); ++index) {
                channelIdList.append(",");
                channelIdList.append(channelIds.get(index));
            }
        }
        return channelIdList.toString();
    }

    public final String getChannelList() {
        // The store is read only once: after the first call, even an empty stored value is cached
        // as "", and the store is not read again.
        if (channelIdList == null) {
            String KEY_HAS_SUBSCRIBED_CHANNELS = SettingBiz.getInstance(key).buildKey("key_has_subscribed_channel");
            MessageEntry messageEntry = KeyValueUtils.getKeyValue(1, KEY_HAS_SUBSCRIBED_CHANNELS);
            channelIdList = messageEntry == null ? "" : messageEntry.content;
        }
        return channelIdList;
    }
}
