/*
 * Records when each numeric id was sent, as a millisecond timestamp in a shared concurrent map,
 * and announces each change on the default EventBus as a TimeHolder carrying kind 0 and the id.
 * Code reaches one process-wide instance through getInstance.
 */
package a.a.k.message.manager;

import app.msg.request.TimeHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExpiringIdTracker {
    public final Map<Long, Long> sendTimes = new ConcurrentHashMap<>();
    public final List<Long> ackedIds = new CopyOnWriteArrayList<>();


    public void removeSendTime(long id) {
        // The event is posted only when an entry was present, so removing an unknown or already
        // removed id posts nothing.
        if (sendTimes.remove(id) != null) {
            EventBus.getDefault().post(new TimeHolder(0, id));
        }
    }

    public void recordSendTime(long id) {
        long now = System.currentTimeMillis();
        // A second call for the same id overwrites the earlier time and still posts again.
        sendTimes.put(id, now);
        EventBus.getDefault().post(new TimeHolder(0, id));
    }


    public static ExpiringIdTracker getInstance() {
        if (instance == null) {
            synchronized (ExpiringIdTracker.class) {
                if (instance == null) {
                    instance = new ExpiringIdTracker();
                }
            }
        }
        return instance;
    }

    public static ExpiringIdTracker instance;
}
