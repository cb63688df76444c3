/*
 * Keeps one conversation's messages in memory and derives two ordered views from them. store,
 * storeAll, refresh, remove and removeAll change the messages map and the IntervalList of seq
 * ranges that need no stored message. rebuild then re-sorts everything into pending, one entry per
 * sender and client seq, and sorted, the newest unbroken run of seqs. A gap that no known range
 * covers ends that run and is recorded in interval.
 */
package app.cache.resource;

import app.media.message.BaseMessage;
import app.file.upload.MessageListUtils;
import app.util6.CommonUtils;
import conversation.model.SeqRange;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessageCache
{
    /**
     * Orders SeqRanges by descending max, then descending min, and puts a null before a non-null
     * range; IntervalList.add needs this order to merge in one pass.
     */
    public static final Comparator INTERVAL_ORDER = new Comparator()
    {
        @Override
        public int compare(Object first, Object second) {
            SeqRange left = (SeqRange) first;
            SeqRange right = (SeqRange) second;
            if ((left != null || right == null)) {

                if (left != null && right == null) {
                    return 1;
                }

                if (left == null && right == null) {
                    return 0;
                }

                if (left.equals(right)) {
                    return 0;
                }

                if (left.getMax() > right.getMax()) {
                    return -1;
                }

                if (left.getMax() < right.getMax()) {
                    return 1;
                }

                if (left.getMin() > right.getMin()) {
                    return -1;
                }

                if (left.getMin() < right.getMin()) {
                    return 1;
                }

                return 0;
            } else {
                return -1;
            }

        }
    };
    /**
     * Orders messages by descending sortSeq, then descending message id, then ascending type, with
     * nulls first; for each sender and client seq, rebuild therefore meets the copy with the
     * highest sortSeq first.
     */
    public static final Comparator MESSAGE_ORDER = new Comparator()
    {
        @Override
        public int compare(Object first, Object second) {
            BaseMessage left = (BaseMessage) first;
            BaseMessage right = (BaseMessage) second;
            if ((left != null || right == null)) {

                if (left != null && right == null) {
                    return 1;
                }

                if (left == null && right == null) {
                    return 0;
                }

                if (left.sortSeq > right.sortSeq) {
                    return -1;
                }

                if (left.sortSeq < right.sortSeq) {
                    return 1;
                }

                if (left.getMessageId() > right.getMessageId()) {
                    return -1;
                }

                if (left.getMessageId() < right.getMessageId()) {
                    return 1;
                }

                if (left.type < right.type) {
                    return -1;
                }

                if (left.type > right.type) {
                    return 1;
                }

                return 0;
            } else {
                return -1;
            }

        }
    };
    /**
     * Two messages match when class, conversation type, conversation id, sender id and client seq
     * are all equal; sortSeq is not compared, so remove drops every stored copy whatever seq it
     * was stored under.
     */
    public static final Equalizer<BaseMessage> DUPLICATE_CHECKER = new Equalizer<BaseMessage>() {
        @Override
        public boolean areEqual(BaseMessage o1, BaseMessage o2)
        {
            return (o1 == o2) || (o1 != null && o2 != null
                    && o1.getClass().equals(o2.getClass())
                    && o1.conversationType == o2.conversationType
                    && TextUtils.equals(o1.conversationId, o2.conversationId)
                    && TextUtils.equals(o1.senderId, o2.senderId)
                    && o1.clientSeq == o2.clientSeq);
        }
    };
    /**
     * Orders the sorted view by descending stamp, then descending client seq, then ascending type,
     * with nulls first.
     */
    public static final Comparator<BaseMessage> SEQUENCE_ORDER = new Comparator()
    {
        @Override
        public int compare(Object first, Object second) {
            BaseMessage left = (BaseMessage) first;
            BaseMessage right = (BaseMessage) second;
            if (left == null && right != null) {
                return -1;
            }

            if (left != null && right == null) {
                return 1;
            }

            if (left == null && right == null) {
                return 0;
            }

            // A stamp of 0 or of this value is replaced by sortSeq on the message itself, so
            // comparing changes both arguments and later reads of stamp see the substitute.
            if (left.stamp == 0 || left.stamp == -2147389650) {
                left.stamp = left.sortSeq;
            }

            if (right.stamp == 0 || right.stamp == -2147389650) {
                right.stamp = right.sortSeq;
            }

            if (left.stamp > right.stamp) {
                return -1;
            }

            if (left.stamp < right.stamp) {
                return 1;
            }

            if (left.clientSeq > right.clientSeq) {
                return -1;
            }

            if (left.clientSeq < right.clientSeq) {
                return 1;
            }

            if (left.type < right.type) {
                return -1;
            }

            if (left.type > right.type) {
                return 1;
            }

            return 0;
        }
    };
    /**
     * Clones keyed by fullKey, so one sender and client seq stored under two sortSeqs takes two
     * entries until rebuild picks the newer one; guarded, with keys, by the lock on this map.
     */
    public final HashMap<String,BaseMessage> messages = new HashMap<>(32);
    /**
     * uniqueKey of every message stored; refresh only updates messages whose key is here, and
     * remove leaves this set unchanged.
     */
    public final Set<String> keys = new HashSet<>(32);
    /**
     * Merged seq ranges taken from info messages' extraInfo and from removed messages' seqs;
     * rebuild lets them bridge gaps, and every access synchronizes on this object.
     */
    public final IntervalList intervals = new IntervalList();
    /**
     * Every stored message, newest first, one per sender and client seq.
     */
    public final List<BaseMessage> pending = Collections.synchronizedList(new ArrayList<BaseMessage>());
    public final List<BaseMessage> sorted = Collections.synchronizedList(new ArrayList<BaseMessage>());

    /**
     * The missing seqs of the first uncovered gap found by rebuild; only resetInterval clears it.
     */
    public volatile SeqRange interval = null;
    /**
     * lastSeq, reserved and writeEnabled are only handed to MessageListUtils.markSegmentStarts
     * after each rebuild.
     */
    public long lastSeq = -1;
    public long reserved = -1;
    public volatile boolean writeEnabled = false;
    /** Local id of the newest message of the first history page. */
    public long latestMessageId = -1;
    /** Seq the conversation has been read up to, where history paging resumes. */
    public long historyCursor = -1;

    /**
     * Updates only messages already cached. Entries with an unknown uniqueKey or with type -1 are
     * skipped. For info entries, the copy stored under the same fullKey is removed. One rebuild
     * runs at the end, and null or empty input does nothing.
     */
    public void refresh(List<BaseMessage> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            for(int index = 0; index < messageList.size(); ++index) {
                if (-1L != (long)messageList.get(index).type) {
                    String key = uniqueKey(messageList.get(index));
                    if (this.keys.contains(key)) {
                        this.store(messageList.get(index), false, true);
                    }
                }
            }

            this.rebuild();
        }

    }

    /**
     * Info messages, by displayType, never enter the map. Their non-null extraInfo is merged into
     * intervals, and with removeStored any copy under the same fullKey is removed without a
     * rebuild. Other messages are stored as a clone under fullKey, replacing any entry with that
     * key.
     */
    public final void store(BaseMessage message, boolean rebuildNow, boolean removeStored) {
        if (message != null) {
            if (CommonUtils.isInfoCode(message.displayType)) {
                if (message.extraInfo != null) {
                    synchronized(this.intervals) {
                        this.intervals.add(message.extraInfo);
                    }

                    if (removeStored) {
                        BaseMessage stored = this.messages.get(fullKey(message));
                        if (stored != null) {
                            this.remove(stored, false);
                        }
                    }
                }
            } else {
                synchronized(this.messages) {
                    this.messages.put(fullKey(message), message.clone());
                    this.keys.add(uniqueKey(message));
                }

                // Batch callers pass false and rebuild once after their loop.
                if (rebuildNow) {
                    this.rebuild();
                }
            }
        }

    }

    /**
     * Stores each entry whose type is not -1, then rebuilds once; unlike refresh, it accepts
     * unknown messages.
     */
    public void storeAll(List<BaseMessage> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            for(int index = 0; index < messageList.size(); ++index) {
                if (-1L != (long)messageList.get(index).type) {
                    this.store(messageList.get(index), false, false);
                }
            }

            this.rebuild();
        }

    }

    /**
     * Holds the messages lock for the whole run, so store and remove cannot change the map while
     * the views are rebuilt.
     */
    public final void rebuild() {
        synchronized(this.messages) {
            if (!this.messages.isEmpty()) {
                ArrayList<BaseMessage> snapshot = new ArrayList<>(this.messages.values());
                // With sortSeq descending, the first copy met per sender and client seq is the
                // newest, and both dedup loops keep that one.
                Collections.sort(snapshot, MESSAGE_ORDER);
                this.pending.clear();
                HashSet<String> seen = new HashSet<>(this.messages.size());

                for(int index = 0; index < snapshot.size(); ++index) {
                    BaseMessage message = snapshot.get(index);
                    if (message != null) {
                        String key = message.senderId + message.clientSeq;
                        if (!seen.contains(key)) {
                            this.pending.add(message);
                            seen.add(key);
                        }
                    }
                }

                seen.clear();
                this.sorted.clear();

                // sortSeq of the last message accepted into sorted; -1 means none yet, so the
                // first message is never treated as a gap.
                long previousSeq = -1L;

                for(int index = 0; index < snapshot.size(); ++index) {
                    BaseMessage message = snapshot.get(index);
                    if (message != null) {
                        String key = message.senderId + message.clientSeq;

                        // A message of type 2 with sortSeq 0 skips the gap check and leaves
                        // previousSeq unchanged.
                        if (message.sortSeq != 0L || 2 != message.type) {
                            // A difference above 1 means seqs are missing; for example,
                            // previousSeq 10 followed by sortSeq 7 leaves 8 and 9 missing.
                            if (previousSeq != -1L && previousSeq - message.sortSeq > 1L) {
                                // a gap in the sequence is accepted only when a known range covers it
                                boolean covered = false;
                                synchronized(this.intervals) {
                                List<SeqRange> ranges = this.intervals.ranges;
                                if (ranges != null && !ranges.isEmpty()) {
                                    for (int rangeIndex = 0; rangeIndex < this.intervals.ranges.size(); ++rangeIndex) {
                                        SeqRange range = this.intervals.ranges.get(rangeIndex);
                                        long min = range.getMin();
                                        long max = range.getMax();
                                        // The message's own seq must lie in a known range widened
                                        // by one on each side. For example, after seq 9 is
                                        // removed, intervals holds [9,9]; with previousSeq 10 and
                                        // sortSeq 8, 8 >= 8 and 8 <= 10, so the gap is covered. A
                                        // range whose min is 0 or less is not widened downward.
                                        if (min > 0L ? message.sortSeq >= min - 1L && message.sortSeq <= max + 1L
                                                : message.sortSeq >= min && message.sortSeq <= max + 1L) {
                                            covered = true;
                                            break;
                                        }
                                    }
                                }
                                }

                                if (!covered) {
                                    // Records the missing seqs, 8 to 9 in the example, and stops
                                    // the walk, so sorted keeps only the messages newer than the
                                    // gap.
                                    this.interval = new SeqRange(message.sortSeq + 1L, previousSeq - 1L);
                                    break;
                                }
                            }

                            if (!seen.contains(key)) {
                                this.sorted.add(message);
                                seen.add(key);
                            }

                            previousSeq = message.sortSeq;
                            continue;
                        }

                        if (!seen.contains(key)) {
                            this.sorted.add(message);
                            seen.add(key);
                        }
                    }
                }

                // sorted was filled in MESSAGE_ORDER and is re-sorted by stamp first before
                // markSegmentStarts sees it.
                if (this.sorted != null && this.sorted.size() > 0) {
                    Collections.sort(this.sorted, SEQUENCE_ORDER);
                    MessageListUtils.markSegmentStarts(this.lastSeq, this.sorted, this.reserved, this.writeEnabled);
                }

            } else {
                this.sorted.clear();
            }
        }
    }

    /**
     * Removes each entry without rebuilding, then rebuilds once; null or empty input does nothing.
     */
    public void removeAll(List<BaseMessage> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            for (int index = 0; index < messageList.size(); ++index) {
                this.remove(messageList.get(index), false);
            }

            this.rebuild();
        }

    }

    /**
     * Ignores null and info messages. Removes every stored copy that matches DUPLICATE_CHECKER.
     * Each removed copy's sortSeq is added to intervals as a one-seq range, so rebuild does not
     * report the hole it leaves as a gap.
     */
    public final void remove(BaseMessage message, boolean rebuildNow) {
        if (message != null && !CommonUtils.isInfoCode(message.displayType)) {
            ArrayList<BaseMessage> duplicates = new ArrayList<>();

            synchronized(this.messages) {
                ArrayList<BaseMessage> snapshot = new ArrayList<>(this.messages.values());

                for(int index = 0; index < snapshot.size(); ++index) {
                    BaseMessage stored = snapshot.get(index);
                    if (DUPLICATE_CHECKER.areEqual(message, stored)) {
                        duplicates.add(stored);
                    }
                }

                if (!duplicates.isEmpty()) {
                    Iterator<BaseMessage> iterator = duplicates.iterator();

                    while(iterator.hasNext()) {
                        BaseMessage duplicate = iterator.next();
                        this.messages.remove(fullKey(duplicate));
                    }
                }
            }

            // Taken after the messages lock is released, so this method never holds both locks;
            // rebuild nests them in the order messages, then intervals.
            synchronized(this.intervals) {
                if (!duplicates.isEmpty()) {
                    Iterator<BaseMessage> iterator = duplicates.iterator();

                    while(iterator.hasNext()) {
                        BaseMessage duplicate = iterator.next();
                        this.intervals.add(new SeqRange(duplicate.sortSeq, duplicate.sortSeq));
                    }
                }
            }

            if (rebuildNow) {
                this.rebuild();
            }

        }
    }

    /**
     * senderId followed directly by clientSeq, so sender u1 with client seq 5 gives u15; null
     * gives the empty string.
     */
    public static String uniqueKey(BaseMessage msg) {
        return msg != null?(new StringBuilder(48)).append(msg.senderId).append(msg.clientSeq).toString():"";
    }

    /**
     * The messages map key, uniqueKey plus sortSeq; with sortSeq 42 the example above gives u1542.
     */
    public static String fullKey(BaseMessage msg) {
        return msg != null?(new StringBuilder(48)).append(msg.senderId).append(msg.clientSeq).append(msg.sortSeq).toString():"";
    }

    public void resetInterval() {
        this.interval = null;
    }

    public interface Equalizer<T> {
        boolean areEqual(T first, T second);
    }

    /**
     * Seq ranges kept disjoint and sorted by descending max; add does no locking itself.
     */
    public static class IntervalList {
        public List<SeqRange> ranges = new ArrayList<SeqRange>();

        public IntervalList() {
        }

        public void add(SeqRange range) {
            // Null ranges and ranges that isValid rejects are ignored.
            if (range != null && range.isValid()) {
                if (this.ranges.isEmpty()) {
                    this.ranges.add(range);
                } else {
                    this.ranges.add(range);
                    // Sorted by descending max, each later range can only reach the current group
                    // from below, so the pass keeps the group's first max and only lowers min.
                    Collections.sort(this.ranges, MessageCache.INTERVAL_ORDER);
                    ArrayList<SeqRange> merged = new ArrayList<SeqRange>();
                    long min = this.ranges.get(0).getMin();
                    long max = this.ranges.get(0).getMax();

                    for(int index = 0; index < this.ranges.size(); ++index) {
                        // Overlapping ranges merge, but adjacent ones do not. [8,9] and [5,8]
                        // become [5,9], while [8,9] and [5,7] stay apart because 7 is below min 8.
                        if (this.ranges.get(index).getMax() >= min) {
                            min = Math.min(min, this.ranges.get(index).getMin());
                        } else {
                            merged.add(new SeqRange(min, max));
                            min = this.ranges.get(index).getMin();
                            max = this.ranges.get(index).getMax();
                        }
                    }

                    merged.add(new SeqRange(min, max));
                    this.ranges = merged;
                }
            }
        }
    }
}
