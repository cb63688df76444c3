/*
 * Carries one group id as string field 1 for the nano protobuf runtime. The constructor runs
 * clear. The size and write passes share one skip rule. mergeFrom sets the id from each tag-10
 * entry it meets.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the members of one group.
 */
public final class GroupMemberListRequest extends MessageNano {
    /**
     * Zero-length array created once under the shared lock by emptyArray and then reused for every
     * caller.
     */
    public static volatile GroupMemberListRequest[] _emptyArray;
    public String groupId;

    public GroupMemberListRequest() {
        clear();
    }

    public static GroupMemberListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupMemberListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupMemberListRequest clear() {
        this.groupId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty id is not written, so a request for "" has no field bytes and reads back with
        // the "" that clear sets. An id of 8 ASCII characters costs 10 bytes: a tag, a length and
        // the text.
        if (this.groupId != null && !this.groupId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupId != null && !this.groupId.isEmpty()) {
            output.writeString(1, this.groupId);
        }
        super.writeTo(output);
    }

    @Override
    public GroupMemberListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A repeated entry overwrites the earlier id.
                case 10:
                    this.groupId = input.readString();
                    break;
                default:
                    // Unknown fields are skipped. A false return ends the parse with the id read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GroupMemberListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMemberListRequest(), data);
    }
}
