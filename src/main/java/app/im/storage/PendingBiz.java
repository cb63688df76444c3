/*
 * Keeps a per-owner list of pending targets in the key-value store under type 3003. Each entry is
 * keyed by owner, target and target type joined with "_", and its content is the SubBizTarget as
 * JSON. addPending writes an entry and removePending deletes one by rebuilding its key.
 * getPendingItems reads every type-3003 entry and keeps those whose subBiz equals ownerId. Each
 * method logs errors and does not throw them.
 */
package app.im.storage;

import conversation.model.SubBizTarget;
import app.msg.model.MessageEntry;
import app.kv.KeyValueUtils;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class PendingBiz {

    public static final BizDispatcher<PendingBiz> dispatcher;

    public final String ownerId;

    static {
        dispatcher = new BizDispatcher<PendingBiz>() {
            @Override
            public PendingBiz create(String key) {
                return new PendingBiz(key);
            }
        };
    }

    private PendingBiz(String ownerId) {
        this.ownerId = ownerId;
    }

    public static String buildCacheKey(SubBizTarget target) {
        // Joins subBiz, target and targetType with "_", keeping only the parts
        // BizDispatcher.notMainBiz accepts; null strings are replaced by non-null strings first.
        return StringUtils.join(Observable.fromArray(StringUtils.getStringNotNull(target.subBiz), StringUtils.getStringNotNull(target.target), String.valueOf(target.targetType)).filter(BizDispatcher::notMainBiz).toList().blockingGet(), "_");
    }

    public static PendingBiz getInstance(String ownerId) {
        return dispatcher.get(ownerId);
    }

    /**
     * Returns an empty list when nothing is stored or reading fails.
     */
    public List<SubBizTarget> getPendingItems() {
        try {
            List<MessageEntry> kvs = KeyValueUtils.queryKeyValueByType(3003);
            if (!KeyValueUtils.isCollectionEmpty(kvs)) {
                return Observable.fromIterable(kvs).
                        map((MessageEntry e) -> new SubBizTarget(e.content))
                        .filter((SubBizTarget q) ->
                                TextUtils.equals(q.subBiz, ownerId)).toList().blockingGet();
            }
        } catch (Throwable e) {
            MyLog.e(e);
        }
        return Collections.emptyList();
    }

    public void removePending(String target, int targetType) {
        try {
            // The key is built the same way as in buildCacheKey, but from ownerId, target and
            // targetType.
            KeyValueUtils.deleteKeyValue(3003, StringUtils.join(Observable.
                    fromArray(
                            StringUtils.getStringNotNull(ownerId),
                            StringUtils.getStringNotNull(target),
                            String.valueOf(targetType)).
                    filter(BizDispatcher::notMainBiz).toList().blockingGet(),
                    "_"));
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }

    public void addPending(String target, int targetType) {
        try {
            SubBizTarget subBizTarget = new SubBizTarget(ownerId, target, targetType);
            MessageEntry kv = new MessageEntry(buildCacheKey(subBizTarget), subBizTarget.toJSONObject().toString(), 3003);
            KeyValueUtils.saveKeyValue(kv);
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }
}
