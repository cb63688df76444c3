/*
 * Holds a page of messages with a total count passed separately; the two are not checked against
 * each other.
 */
package conversation.model;

import app.media.message.BaseMessage;

import java.util.List;

public class PagedResult {
    public final List<BaseMessage> items;
    public final int totalCount;

    public PagedResult(int totalCount, @androidx.annotation.NonNull List<BaseMessage> items) {
        this.items = items;
        this.totalCount = totalCount;
    }
}
