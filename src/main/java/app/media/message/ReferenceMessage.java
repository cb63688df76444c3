/*
 * Quoting message whose ReferenceProto carries the quoted message's seq and, once resolved, the
 * encoded quoted message itself. parseContent must run before resolveReference: it fills
 * referenceProto and referenceSeq. resolveReference first searches the latest loaded messages of
 * the same conversation, then falls back to a DAO query. It writes whichever message it finds into
 * the proto and re-encodes contentBytes. needsRemindBody returning true marks this kind for a
 * remind entry.
 */
package app.media.message;

import app.util6.CommonUtils;
import app.cache.resource.KwaiIMManagerInternal;
import app.im.api2.MessageInfo;
import app.im.client.ConversationDao;
import conversation.model.SimpleSyncInfo;
import app.file.upload.MessageListUtils;
import app.proto.im.codec.ReferenceProto;

import com.google.protobuf.nano.MessageNano;

import java.util.List;

public class ReferenceMessage extends BaseMessage {

    public ReferenceProto referenceProto;
    public long referenceSeq;

    public ReferenceMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }

    /**
     * myUid is the key for both the manager instance and the DAO instance. An already filled
     * reference returns at once, so repeated calls do no work.
     */
    @Override
    public void resolveReference(String myUid) {
        if (referenceProto == null) throw new IllegalArgumentException("reference msg content failed to parse...");
        if (referenceProto.reference != null) return;

        // A failed or never-run parse leaves referenceSeq at 0, which ends here with an exception.
        if (referenceSeq <= 0) {
            throw new IllegalArgumentException("reference msg refer nothing...");
        }

        BaseMessage findInCache = null;
        // look through the already loaded messages first
        List<BaseMessage> window = KwaiIMManagerInternal
                .getInstance(myUid)
                .getLatestMessages(new SimpleSyncInfo(conversationType, conversationId));
        if (window != null && window.size() > 0) {
            for (BaseMessage message : window) {
                // A match needs sortSeq equal to referenceSeq and type other than 2. The first
                // such entry in list order is used.
                if (message != null && message.type != 2 && message.sortSeq == referenceSeq) {
                    findInCache = message;
                    break;
                }
            }

            if (findInCache != null) {
                referenceProto.reference = MessageListUtils.encode(findInCache);
                contentBytes = MessageNano.toByteArray(referenceProto);
                return;
            }
        }

        // otherwise query for the referenced seq
        List<BaseMessage> query = ConversationDao.getInstance(myUid)
                .queryBefore(conversationId, conversationType, referenceSeq, 1);
        if (CommonUtils.sizeOf(query) > 0) {
            referenceProto.reference = MessageListUtils.encode(query.get(0));
            contentBytes = MessageNano.toByteArray(referenceProto);
            return;
        }

        // Reached only when neither the cache nor the query produced a message.
        if (referenceProto.reference == null) {
            throw new IllegalArgumentException("reference msg refer nothing...");
        }
    }

    @Override
    public boolean needsRemindBody() {
        return true;
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            referenceProto = MessageNano.mergeFrom(new ReferenceProto(), bytes);
            // If decoding throws, referenceProto and referenceSeq keep their earlier values.
            referenceSeq = referenceProto.seq;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
