/*
 * Minimal ConversationSummary naming a target and its type, with a counter starting at zero.
 */
package conversation.model;

import app.im.ConversationSummary;

public class SimpleSyncInfo implements ConversationSummary {

    public String target;
    public int targetType;
    public int count = 0;

    public SimpleSyncInfo(int targetType, String target) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * Reports the count field as the category id.
     */
    @Override
    public int getCategoryId() {
        return count;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public int getTargetType() {
        return targetType;
    }
}
