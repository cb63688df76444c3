/*
 * Pairs a conversation record with a separately held priority value; both fields are public and
 * mutable.
 */
package conversation.model;

import app.im.ConversationRecord;

public class PrioritizedConversation {
    public int priority;
    public  ConversationRecord conversation;

    public PrioritizedConversation(int priority, ConversationRecord sync) {
        this.priority = priority;
        this.conversation = sync;
    }

}
