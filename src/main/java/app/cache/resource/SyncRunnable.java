/*
 * Wraps a fixed list of conversations as a Runnable; when run, it passes the owner's outer object,
 * the value 2 and the list to the static receiveMessages method.
 */
package app.cache.resource;

import java.util.List;

public class SyncRunnable implements Runnable {
    public final KwaiIMManagerInternal.Owner owner;
    public final List conversations;

    public SyncRunnable(KwaiIMManagerInternal.Owner owner, List conversations) {
        this.owner = owner;
        this.conversations = conversations;
    }

    @Override
    public void run() {
        KwaiIMManagerInternal.receiveMessages(owner.outer, 2, conversations);
    }
}
