/*
 * Carries one batch result as six scalar fields in the nano wire format: three int64 fields (1 to
 * 3) and three int32 fields (4 to 6). Each field is written only when non-zero, in field order.
 * computeSerializedSize applies the same tests, so its result equals the bytes writeTo produces.
 * mergeFrom overwrites a field each time its tag appears, so a repeated tag keeps its last value.
 * EditState creates instances with the no-argument constructor, fills them with readMessage, and
 * starts its item list from emptyArray.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Outcome of one sent message of a batch: its client seq, the stamp (seq) and time the server gave it, its send type, priority and state.
 */
public final class EventReporter extends MessageNano {
    /**
     * This one zero-length array is shared by every caller of emptyArray and is set once under the
     * library lock. Volatile lets other threads see it once assigned.
     */
    public static volatile EventReporter[] _emptyArray;
    public long clientSeq;
    public long stamp;
    public long timestamp;
    public int sendType;
    public int priority;
    public int sendStatus;

    public EventReporter() {
        clear();
    }

    public static EventReporter[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EventReporter[0];
                }
            }
        }
        return _emptyArray;
    }

    public EventReporter clear() {
        this.clientSeq = 0L;
        this.stamp = 0L;
        this.timestamp = 0L;
        this.sendType = 0;
        this.priority = 0;
        this.sendStatus = 0;
        // A size cached before clear is not reused, because -1 forces a recount.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.clientSeq);
        }
        if (this.stamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.stamp);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        // computeInt32Size charges ten bytes for a negative value, since negative int32 values are
        // sign-extended to 64 bits on the wire. A sendType of 3 takes two bytes.
        if (this.sendType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sendType);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.priority);
        }
        if (this.sendStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.sendStatus);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientSeq != 0) {
            output.writeInt64(1, this.clientSeq);
        }
        if (this.stamp != 0) {
            output.writeInt64(2, this.stamp);
        }
        if (this.timestamp != 0) {
            output.writeInt64(3, this.timestamp);
        }
        if (this.sendType != 0) {
            output.writeInt32(4, this.sendType);
        }
        if (this.priority != 0) {
            output.writeInt32(5, this.priority);
        }
        if (this.sendStatus != 0) {
            output.writeInt32(6, this.sendStatus);
        }
        super.writeTo(output);
    }

    @Override
    public EventReporter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // For varint fields, the tag is the field number times eight, so 8, 16, 24, 32, 40
                // and 48 map to fields 1 to 6.
                case 8:
                    this.clientSeq = input.readInt64();
                    break;
                case 16:
                    this.stamp = input.readInt64();
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                case 32:
                    // readInt32 reads a varint and keeps its low 32 bits, so a value written as a
                    // sign-extended negative comes back negative.
                    this.sendType = input.readInt32();
                    break;
                case 40:
                    this.priority = input.readInt32();
                    break;
                case 48:
                    this.sendStatus = input.readInt32();
                    break;
                // Tags not listed above are skipped and not stored. A re-encoded message therefore
                // holds only these six fields plus whatever the base class writes.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Decodes a whole byte array into a fresh instance. Fields absent from the bytes stay 0, and
     * malformed input throws.
     */
    public static EventReporter parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventReporter(), data);
    }
}
