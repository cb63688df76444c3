/*
 * Encodes and decodes a fifteen-field protobuf conversation record with the nano runtime. It is
 * parsed as each element of SessionMsgProto's repeated field 1, and it in turn holds a nested
 * Measurement (field 3), a repeated PbRemindEntry list (field 11) and a repeated TraceRecord list
 * (field 12). computeSerializedSize and writeTo walk the fields in the same order with the same
 * default checks, so the length prefix matches the bytes written. mergeFrom assigns scalars by tag
 * and appends to the two repeated arrays. Its repeated-field path reads ahead to count a run of
 * identical tags, so the array grows once per run rather than once per element.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One conversation in a session-list sync: its target, unread and read/max seqs, settings, mentions and latest messages.
 */
public final class SessionInfo extends MessageNano {
    /**
     * This shared zero-length array is also what SessionMsgProto.clear assigns to its sessions
     * field.
     */
    public static volatile SessionInfo[] _emptyArray;
    public int targetType;
    public String target;
    /**
     * This is null until field 3 is set or parsed, and null means the field is omitted when
     * writing.
     */
    public Measurement peer;
    public int priority;
    public int unreadCount;
    public String extra;
    public long updatedTime;
    public int accountType;
    public long sortTime;
    public boolean muteState;
    /**
     * After clear this is never null, because it starts as the shared empty array. Parsing
     * replaces it with a new array and never writes into the old one.
     */
    public PbRemindEntry[] reminders;
    public TraceRecord[] latestMessages;
    public long serverReadSeq;
    public long serverMaxSeq;
    public int type;

    public SessionInfo() {
        clear();
    }

    public static SessionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SessionInfo clear() {
        this.targetType = 0;
        this.target = "";
        this.peer = null;
        this.priority = 0;
        this.unreadCount = 0;
        this.extra = "";
        this.updatedTime = 0L;
        this.accountType = 0;
        this.sortTime = 0L;
        this.muteState = false;
        // The shared empty arrays are safe to hand out, because mergeFrom copies into a fresh
        // array before adding elements.
        this.reminders = PbRemindEntry.emptyArray();
        this.latestMessages = TraceRecord.emptyArray();
        this.serverReadSeq = 0L;
        this.serverMaxSeq = 0L;
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.targetType);
        }
        if (this.target != null && !this.target.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.target);
        }
        if (this.peer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.peer);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
        }
        if (this.unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.unreadCount);
        }
        if (this.extra != null && !this.extra.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.extra);
        }
        if (this.updatedTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.updatedTime);
        }
        if (this.accountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.accountType);
        }
        if (this.sortTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.sortTime);
        }
        // false is never written. A true value costs 2 bytes: a one-byte tag for field 10 and a
        // one-byte bool.
        if (this.muteState) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.muteState);
        }
        // Each non-null element counts as its own tag-11 record with a length prefix. Null slots
        // are skipped here and in writeTo alike, so they vanish on a round trip.
        if (this.reminders != null && this.reminders.length > 0) {
            for (PbRemindEntry item : this.reminders) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, item);
                }
            }
        }
        if (this.latestMessages != null && this.latestMessages.length > 0) {
            for (TraceRecord item : this.latestMessages) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, item);
                }
            }
        }
        if (this.serverReadSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, this.serverReadSeq);
        }
        if (this.serverMaxSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, this.serverMaxSeq);
        }
        // Field 15 has tag 120, the largest varint tag that still fits in one byte.
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.type);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.targetType != 0) {
            output.writeInt32(1, this.targetType);
        }
        if (this.target != null && !this.target.isEmpty()) {
            output.writeString(2, this.target);
        }
        if (this.peer != null) {
            output.writeMessage(3, this.peer);
        }
        if (this.priority != 0) {
            output.writeInt32(4, this.priority);
        }
        if (this.unreadCount != 0) {
            output.writeInt32(5, this.unreadCount);
        }
        if (this.extra != null && !this.extra.isEmpty()) {
            output.writeString(6, this.extra);
        }
        if (this.updatedTime != 0) {
            output.writeInt64(7, this.updatedTime);
        }
        if (this.accountType != 0) {
            output.writeInt32(8, this.accountType);
        }
        if (this.sortTime != 0) {
            output.writeInt64(9, this.sortTime);
        }
        if (this.muteState) {
            output.writeBool(10, this.muteState);
        }
        // Elements are written one record per entry in array order, and the parser restores them
        // in that order.
        if (this.reminders != null && this.reminders.length > 0) {
            for (PbRemindEntry item : this.reminders) {
                if (item != null) {
                    output.writeMessage(11, item);
                }
            }
        }
        if (this.latestMessages != null && this.latestMessages.length > 0) {
            for (TraceRecord item : this.latestMessages) {
                if (item != null) {
                    output.writeMessage(12, item);
                }
            }
        }
        if (this.serverReadSeq != 0) {
            output.writeInt64(13, this.serverReadSeq);
        }
        if (this.serverMaxSeq != 0) {
            output.writeInt64(14, this.serverMaxSeq);
        }
        if (this.type != 0) {
            output.writeInt32(15, this.type);
        }
        super.writeTo(output);
    }

    @Override
    public SessionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.targetType = input.readInt32();
                    break;
                case 18:
                    this.target = input.readString();
                    break;
                // An existing peer is reused, so a second field-3 record merges into it instead of
                // replacing it.
                case 26:
                    if (this.peer == null) {
                        this.peer = new Measurement();
                    }
                    input.readMessage(this.peer);
                    break;
                case 32:
                    this.priority = input.readInt32();
                    break;
                case 40:
                    this.unreadCount = input.readInt32();
                    break;
                case 50:
                    this.extra = input.readString();
                    break;
                case 56:
                    this.updatedTime = input.readInt64();
                    break;
                case 64:
                    this.accountType = input.readInt32();
                    break;
                case 72:
                    this.sortTime = input.readInt64();
                    break;
                case 80:
                    // Any nonzero varint reads as true.
                    this.muteState = input.readBool();
                    break;
                case 90: {
                    // This counts how many consecutive tag-90 records start at the one just read,
                    // then rewinds the input. The tag already consumed is included in the count.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    // index starts past the elements kept from earlier runs, so a later run
                    // appends rather than overwrites.
                    int index = this.reminders == null ? 0 : this.reminders.length;
                    PbRemindEntry[] items = new PbRemindEntry[index + length];
                    if (index != 0) {
                        System.arraycopy(this.reminders, 0, items, 0, index);
                    }
                    // Example: with 2 reminders already held and a run of 3 tag-90 records, items
                    // has 5 slots. Slots 0–1 are copied, slots 2 and 3 are parsed here, and slot 4
                    // is parsed after the loop.
                    for (; index < items.length - 1; index++) {
                        items[index] = new PbRemindEntry();
                        input.readMessage(items[index]);
                        // This consumes the next element's tag, which the earlier count guarantees
                        // is 90 again.
                        input.readTag();
                    }
                    // The last element is read without consuming a tag, so the outer loop reads
                    // whatever follows the run.
                    items[index] = new PbRemindEntry();
                    input.readMessage(items[index]);
                    this.reminders = items;
                    break;
                }
                case 98: {
                    // Field 12 follows the same count, copy and append scheme as field 11, this
                    // time for TraceRecord elements.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int index = this.latestMessages == null ? 0 : this.latestMessages.length;
                    TraceRecord[] items = new TraceRecord[index + length];
                    if (index != 0) {
                        System.arraycopy(this.latestMessages, 0, items, 0, index);
                    }
                    for (; index < items.length - 1; index++) {
                        items[index] = new TraceRecord();
                        input.readMessage(items[index]);
                        input.readTag();
                    }
                    items[index] = new TraceRecord();
                    input.readMessage(items[index]);
                    this.latestMessages = items;
                    break;
                }
                case 104:
                    this.serverReadSeq = input.readInt64();
                    break;
                case 112:
                    this.serverMaxSeq = input.readInt64();
                    break;
                case 120:
                    this.type = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and not kept; an end-group tag ends the record.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SessionInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SessionInfo(), data);
    }
}
