/*
 * Result of a sync call: a status code and message, the raw response bytes, optional sequence
 * paging info, and for sends the server-assigned message fields. The ImErrorCode constructor
 * copies code and msg from it and leaves info null; the other takes every value directly.
 */
package conversation.model;

import app.im.client.ImErrorCode;

public class SyncResult {

    /**
     * Null when built from an ImErrorCode.
     */
    public final SyncResult.SeqInfo info;
    public final String message;
    public final byte[] payload;
    public final int code;
    /** What the server assigned to a sent message; null unless this is the result of a send. */
    public SyncResult.SentInfo sentInfo;

    public SyncResult(ImErrorCode errorCode, byte[] data) {
        this.code = errorCode.code;
        this.message = errorCode.msg;
        this.payload = data;
        this.info = null;
    }

    public SyncResult(int errorCode, String msg, byte[] data, SyncResult.SeqInfo info) {
        this.info = info;
        this.payload = data;
        this.message = msg;
        this.code = errorCode;
    }

    /**
     * Sequence window and paging position of a sync response: start, end and acknowledged
     * sequence, item count, page size and page index.
     */
    public static class SeqInfo {
        public final long seqStart;
        public final long seqEnd;
        public final long seqAck;
        public final int itemCount;
        public final int pageSize;
        public final int pageIndex;

        public SeqInfo(
                long seqStart,
                long seqEnd, long seqAck, int itemCount, int pageSize, int pageIndex) {
            this.seqStart = seqStart;
            this.seqEnd = seqEnd;
            this.seqAck = seqAck;
            this.itemCount = itemCount;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
        }
    }

    /** The server's fields for a message it accepted. */
    public static class SentInfo {
        /**
         * Server sequence of the sent message, alongside the client's own sequence number in
         * clientSeq.
         */
        public final long seq;
        public final long clientSeq;
        public final long sentTime;
        public final String sender;
        public final int priority;
        public final int category;

        public SentInfo(long seq, long clientSeq, long sentTime, String sender, int priority, int category) {
            this.seq = seq;
            this.clientSeq = clientSeq;
            this.sentTime = sentTime;
            this.sender = sender;
            this.priority = priority;
            this.category = category;
        }
    }
}
