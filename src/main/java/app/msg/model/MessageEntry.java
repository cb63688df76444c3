/*
 * Plain record of a message's conversation id, text content, sequence id and status; status
 * defaults to 0, and seqId stays null unless the four-argument constructor or setSeqId sets it.
 */
package app.msg.model;

public class MessageEntry {
    public String conversationId;
    public String content;
    public Long seqId;
    public int status = 0;

    public int getStatus() {
        return status;
    }

    public void setSeqId(Long id) {
        seqId = id;
    }

    public MessageEntry() {

    }

    public MessageEntry(String conversationId, String content, int status) {
        this.conversationId = conversationId;
        this.content = content;
        this.status = status;
    }

    public MessageEntry(Long seqId, String conversationId, String content, int status) {
        this.seqId = seqId;
        this.conversationId = conversationId;
        this.content = content;
        this.status = status;
    }
}
