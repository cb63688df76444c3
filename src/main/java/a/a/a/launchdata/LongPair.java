package a.a.a.launchdata;

/** Posted when a comment was sent: object is the video's id, objectId its new comment count. */
public class LongPair {
    public final long object;
    public final long objectId;

    public LongPair(long object, long objectId) {
        this.object = object;
        this.objectId = objectId;
    }
}
