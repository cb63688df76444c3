/*
 * Encodes and decodes a five-field protobuf record with the nano runtime: an int32 type, two int64
 * ids, and an int32 start and length. SessionInfo holds these records in its repeated field 11 and
 * parses each one through mergeFrom. Every field is written only when nonzero.
 * computeSerializedSize must mirror writeTo exactly, because the enclosing message uses that size
 * as the length prefix of each entry.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One mention in a conversation: its kind, the message it is in, who is mentioned and where in the text.
 */
public final class PbRemindEntry extends MessageNano {
    /**
     * This shared empty array is what SessionInfo.clear assigns to its reminders, so it stands for
     * "no mentions".
     */
    public static volatile PbRemindEntry[] _emptyArray;
    public int type;
    public long msgId;
    public long targetId;
    public int startIndex;
    public int length;

    public PbRemindEntry() {
        clear();
    }

    public static PbRemindEntry[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PbRemindEntry[0];
                }
            }
        }
        return _emptyArray;
    }

    public PbRemindEntry clear() {
        this.type = 0;
        this.msgId = 0L;
        this.targetId = 0L;
        this.startIndex = 0;
        this.length = 0;
        // Resetting the cached size makes the next size request remeasure the fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        // For example, msgId 300 costs one tag byte plus a two-byte varint, 3 bytes in all. A
        // negative value is sign-extended to 64 bits and always takes a ten-byte varint.
        if (this.msgId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.msgId);
        }
        if (this.targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
        }
        // Zero counts as unset, so a mention at index 0 is sent with no field 4, and a reader gets
        // 0 back from the default.
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.startIndex);
        }
        if (this.length != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.length);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.msgId != 0) {
            output.writeInt64(2, this.msgId);
        }
        if (this.targetId != 0) {
            output.writeInt64(3, this.targetId);
        }
        if (this.startIndex != 0) {
            output.writeInt32(4, this.startIndex);
        }
        if (this.length != 0) {
            output.writeInt32(5, this.length);
        }
        super.writeTo(output);
    }

    @Override
    public PbRemindEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number times 8 plus wire type 0 (varint), giving 8, 16,
                // 24, 32 and 40 for fields 1 to 5. A repeated tag overwrites the field, so the
                // last value wins.
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.msgId = input.readInt64();
                    break;
                case 24:
                    this.targetId = input.readInt64();
                    break;
                case 32:
                    this.startIndex = input.readInt32();
                    break;
                case 40:
                    this.length = input.readInt32();
                    break;
                default:
                    // Unrecognised fields are skipped and dropped; false means an end-group tag,
                    // which ends the record.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PbRemindEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PbRemindEntry(), data);
    }
}
