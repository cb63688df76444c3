/*
 * Request wrapping a list of prioritized conversations, stored as given with no copy or null
 * check.
 */
package app.msg.request;

import conversation.model.PrioritizedConversation;

import java.util.List;

public class GroupListRequest extends BaseRequest {
    public List<PrioritizedConversation> groups;

    public GroupListRequest(List<PrioritizedConversation> groups) {
        this.groups = groups;
    }
}
