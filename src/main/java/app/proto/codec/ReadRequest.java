/*
 * Encodes and decodes a four-field protobuf request with the nano runtime: a nested Measurement
 * message, a string target, an int32 target type and an int64 seq. The nested message stays null
 * until it is set or parsed, and null means the field is absent on the wire. Scalars are written
 * only when they are nonzero or non-empty, and the size and write passes apply the same checks.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Read acknowledgement: the peer (app id and user id) or the group/channel target, its type and the seq read up to.
 */
public final class ReadRequest extends MessageNano {
    /**
     * This shared empty array is created once, with double-checked locking on the library lock.
     */
    public static volatile ReadRequest[] _emptyArray;
    /**
     * This is null when field 1 is absent. Both serialize passes test for null before touching it.
     */
    public Measurement sender;
    public String target;
    public int targetType;
    public long readSeq;

    public ReadRequest() {
        clear();
    }

    public static ReadRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReadRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ReadRequest clear() {
        // Assigning null instead of clearing the old sender leaves any instance a caller still
        // holds unchanged.
        this.sender = null;
        this.target = "";
        this.targetType = 0;
        this.readSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize adds the tag and the length varint to the nested message's own size.
        if (this.sender != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sender);
        }
        if (this.target != null && !this.target.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.target);
        }
        if (this.targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.targetType);
        }
        if (this.readSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.readSeq);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sender != null) {
            // writeMessage writes the nested message's size as the length prefix, so it depends on
            // the sender's computeSerializedSize matching its writeTo.
            output.writeMessage(1, this.sender);
        }
        if (this.target != null && !this.target.isEmpty()) {
            output.writeString(2, this.target);
        }
        if (this.targetType != 0) {
            output.writeInt32(3, this.targetType);
        }
        if (this.readSeq != 0) {
            output.writeInt64(4, this.readSeq);
        }
        super.writeTo(output);
    }

    @Override
    public ReadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing sender is reused, so a second field-1 record merges into the
                    // first instead of replacing it. Values set earlier survive unless the later
                    // record sets them again.
                    if (this.sender == null) {
                        this.sender = new Measurement();
                    }
                    input.readMessage(this.sender);
                    break;
                case 18:
                    this.target = input.readString();
                    break;
                case 24:
                    this.targetType = input.readInt32();
                    break;
                case 32:
                    // Tag 32 is field 4 as a varint; readInt64 reads the full 64-bit value.
                    this.readSeq = input.readInt64();
                    break;
                default:
                    // Fields this class does not know are skipped and discarded; false signals an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReadRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReadRequest(), data);
    }
}
