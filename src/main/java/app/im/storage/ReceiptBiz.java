/*
 * Stores read receipts per owner in the receipt table, with each query limited to a target and
 * targetType by createReceiptQuery. saveReceipt keeps only the record with the later expireTime
 * for a given seq. When asked, it posts a KeyedCache event that names the receipt table and the
 * owner's database and holds the receipts under action 1 for a new row or 2 for a replaced one.
 * Lookups by one seq return the first match or null; lookups by several seqs use one IN query.
 */
package app.im.storage;

import app.annotation.NonNullResult;
import app.bus.EventDispatcher;
import app.im.db2.ImDatabaseManager;
import app.msg.request.KeyedCache;
import app.msg.model.MessageRecord;
import app.kv.KeyValueUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReceiptBiz {
    public static final BizDispatcher<ReceiptBiz> dispatcher;

    public final String ownerId;

    static {
        dispatcher = new BizDispatcher<ReceiptBiz>() {
            @Override
            public ReceiptBiz create(String key) {
                return new ReceiptBiz(key);
            }
        };
    }

    public ReceiptBiz(String ownerId) {
        this.ownerId = ownerId;
    }

    public static ReceiptBiz getInstance(String ownerId) {
        return dispatcher.get(ownerId);
    }

    public final void postReceiptEvent(List<MessageRecord> receipts, int action) {
        KeyedCache replAppModel = new KeyedCache<>("kwai_receipt", ImDatabaseManager.getInstance(this.ownerId).getDatabaseName());
        // sItems maps the action code to the receipts it covers.
        replAppModel.sItems.put(action, receipts);
        EventDispatcher.getDefault().post(replAppModel);
    }

    public MessageRecord getReceiptStatus(String target, int targetType, long seq) {
        List<MessageRecord> receipts = queryReceiptsBySeq(target, targetType, Long.valueOf(seq));
        if (!KeyValueUtils.isCollectionEmpty(receipts)) {
            return receipts.get(0);
        }
        return null;
    }

    @NonNullResult
    public List<MessageRecord> getReceiptStatusBySeqs(String target, int targetType, List<Long> seqs) {
        // Null or empty input is logged and gives an empty list, never null.
        if (KeyValueUtils.isCollectionEmpty(seqs)) {
            MyLog.e("KwaiMsgReceiptBiz", "getMessageReceiptStatusBySeq empty input...");
            return Collections.emptyList();
        }
        if (seqs.size() == 1) {
            return queryReceiptsBySeq(target, targetType, seqs.get(0));
        }
        return createReceiptQuery(target, targetType).where(KwaiReceiptDao.Properties.SeqId.in(seqs)).list();
    }

    public final List<MessageRecord> queryReceiptsBySeq(String target, int targetType, Long seq) {
        // Unboxing means a null seq throws NullPointerException.
        long seqValue = seq;
        return createReceiptQuery(target, targetType).where(KwaiReceiptDao.Properties.SeqId.eq(seqValue)).list();
    }

    public MessageRecord saveReceipt(MessageRecord receipt, boolean onChange) {
        MessageRecord existing = getReceiptStatus(receipt.sessionId, receipt.type, receipt.seq);
        // A stored expireTime of 100 is replaced by one of 200, but a new record with 100 or 50 is
        // dropped and the stored record is returned instead.
        if (existing == null || existing.expireTime < receipt.expireTime) {
            ImDatabaseManager.getInstance(this.ownerId).getReceiptDao().insertOrReplace(receipt);
            if (onChange) {
                postReceiptEvent(Collections.singletonList(receipt), existing == null ? 1 : 2);
            }
            return receipt;
        }
        return existing;
    }

    public final QueryBuilder<MessageRecord> createReceiptQuery(String target, int targetType) {
        return ImDatabaseManager.getInstance(this.ownerId).getReceiptDao().queryBuilder().where(KwaiReceiptDao.Properties.TargetId.eq(target), KwaiReceiptDao.Properties.TargetType.eq(targetType));
    }
}
