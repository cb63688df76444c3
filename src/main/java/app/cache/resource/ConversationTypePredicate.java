package app.cache.resource;

import app.media.message.BaseMessage;

import io.reactivex.functions.Predicate;

public class ConversationTypePredicate implements Predicate<BaseMessage> {

    public ConversationTypePredicate(app.im.client.Listener outer) {
    }

    @Override
    public boolean test(BaseMessage message) throws Exception {
        // Only messages whose displayType is 100 pass. The outer argument is ignored.
        return message.displayType == 100;
    }
}
