package app.msg.request;

import app.proto.message.content.common.ForwardMessage;
import app.proto.message.content.common.ForwardTarget;

/**
 * Pairs a forward message with its target. Neither constructor argument is checked for null.
 */
public class ForwardRequest extends BaseRequest {
    public ForwardMessage message;
    public ForwardTarget target;
    
    public ForwardRequest(ForwardMessage message, ForwardTarget target) {
        this.message = message;
        this.target = target;
    }
}
