/*
 * Plain record of one message's id, session, type and sequence number, plus its send, read and
 * expiry times. The three-argument constructor leaves msgId null and all three times at 0; the
 * no-argument one leaves every field at its default.
 */
package app.msg.model;

public class MessageRecord {
    public Long msgId;
    public String sessionId;
    public int type;
    public long seq;
    public long time;
    public long readTime;
    public long expireTime;


    public MessageRecord() {

    }

    public long getTime() {
        return time;
    }

    public MessageRecord(Long msgId, String sessionId, int type, long seq, long time, long readTime, long expireTime) {
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.type = type;
        this.seq = seq;
        this.time = time;
        this.readTime = readTime;
        this.expireTime = expireTime;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public MessageRecord(String sessionId, int type, long seq) {
        this.sessionId = sessionId;
        this.type = type;
        this.seq = seq;
    }
}
