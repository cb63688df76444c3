/*
 * Serializes one group member as a protobuf message of ten scalar fields: three strings, four
 * 64-bit integers, two 32-bit integers and one boolean. Each field is written only when it differs
 * from its default, so an empty nickName, a zero time or a false antiDisturbing never reaches the
 * wire and reads back as the default. computeSerializedSize must test each field exactly as
 * writeTo does, since a parent message sizes its length prefix from the first and writes the bytes
 * with the second.
 */
package app.proto.im.message.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One member of a group as the server sends it.
 */
public final class GroupMember extends MessageNano {
    /**
     * A single zero-length array is shared by every caller of emptyArray and created lazily under
     * the library's lock.
     */
    public static volatile GroupMember[] _emptyArray;
    public String userId;
    public String nickName;
    public long joinTime;
    public int status;
    public String invitedUserId;
    public boolean antiDisturbing;
    public long createTime;
    public long updateTime;
    public long silenceDeadline;
    public int role;

    public GroupMember() {
        clear();
    }

    public static GroupMember[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupMember[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Sets every field to its default, including cachedSize. mergeFrom does not do this, so a
     * reused instance keeps any value absent from new input unless it is cleared first.
     */
    public GroupMember clear() {
        this.userId = "";
        this.nickName = "";
        this.joinTime = 0L;
        this.status = 0;
        this.invitedUserId = "";
        this.antiDisturbing = false;
        this.createTime = 0L;
        this.updateTime = 0L;
        this.silenceDeadline = 0L;
        this.role = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userId != null && !this.userId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
        }
        if (this.nickName != null && !this.nickName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
        }
        // Longs are written as int64 varints: small values take few bytes, and a negative value
        // always takes ten.
        if (this.joinTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.joinTime);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
        }
        if (this.invitedUserId != null && !this.invitedUserId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.invitedUserId);
        }
        // A false antiDisturbing is dropped like any default; a true one costs two bytes, the tag
        // 48 plus the value 1.
        if (this.antiDisturbing) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.antiDisturbing);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.createTime);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.updateTime);
        }
        if (this.silenceDeadline != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.silenceDeadline);
        }
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.role);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userId != null && !this.userId.isEmpty()) {
            output.writeString(1, this.userId);
        }
        if (this.nickName != null && !this.nickName.isEmpty()) {
            output.writeString(2, this.nickName);
        }
        if (this.joinTime != 0) {
            output.writeInt64(3, this.joinTime);
        }
        if (this.status != 0) {
            output.writeInt32(4, this.status);
        }
        if (this.invitedUserId != null && !this.invitedUserId.isEmpty()) {
            output.writeString(5, this.invitedUserId);
        }
        if (this.antiDisturbing) {
            output.writeBool(6, this.antiDisturbing);
        }
        if (this.createTime != 0) {
            output.writeInt64(7, this.createTime);
        }
        if (this.updateTime != 0) {
            output.writeInt64(8, this.updateTime);
        }
        if (this.silenceDeadline != 0) {
            output.writeInt64(9, this.silenceDeadline);
        }
        if (this.role != 0) {
            output.writeInt32(10, this.role);
        }
        super.writeTo(output);
    }

    @Override
    public GroupMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case is the field number times 8 plus the wire type. Strings are
                // length-delimited (type 2), so invitedUserId is 5*8+2 = 42. Numeric and boolean
                // fields are varints (type 0), so role is 10*8 = 80.
                case 10:
                    // A field repeated in the input is overwritten, so the last occurrence wins.
                    this.userId = input.readString();
                    break;
                case 18:
                    this.nickName = input.readString();
                    break;
                case 24:
                    this.joinTime = input.readInt64();
                    break;
                case 32:
                    this.status = input.readInt32();
                    break;
                case 42:
                    this.invitedUserId = input.readString();
                    break;
                case 48:
                    // readBool reads a varint and treats any non-zero value as true.
                    this.antiDisturbing = input.readBool();
                    break;
                case 56:
                    this.createTime = input.readInt64();
                    break;
                case 64:
                    this.updateTime = input.readInt64();
                    break;
                case 72:
                    this.silenceDeadline = input.readInt64();
                    break;
                case 80:
                    this.role = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped so their bytes do not stop parsing. They are not
                    // kept, so writeTo will not emit them again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a cleared member and merges the whole array into it; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GroupMember parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMember(), data);
    }
}
