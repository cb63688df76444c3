/*
 * Carries a response's member list as repeated GroupMember messages in field 1. clear starts from
 * GroupMember's shared empty array. computeSerializedSize and writeTo walk the list in the same
 * order and skip the same null entries. mergeFrom appends each member it parses.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The members of one group.
 */
public final class GroupMemberListResponse extends MessageNano {
    public static volatile GroupMemberListResponse[] _emptyArray;
    /**
     * This is an empty array after clear, not null. If a caller assigns null, no field bytes are
     * written, and mergeFrom then treats the list as empty.
     */
    public app.proto.im.message.group.GroupMember[] members;

    public GroupMemberListResponse() {
        clear();
    }

    public static GroupMemberListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupMemberListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupMemberListResponse clear() {
        this.members = app.proto.im.message.group.GroupMember.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.members != null && this.members.length > 0) {
            for (app.proto.im.message.group.GroupMember item : this.members) {
                if (item != null) {
                    // Adds the tag, the length varint and the member's own size. For a member with
                    // nothing set, that is 2 bytes. The member's size is cached here and reused
                    // when writeMessage writes its length prefix.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.members != null && this.members.length > 0) {
            for (app.proto.im.message.group.GroupMember item : this.members) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GroupMemberListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited. Counting the run without consuming it
                    // lets the array be sized once for every back-to-back entry.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.members == null ? 0 : this.members.length;
                    app.proto.im.message.group.GroupMember[] items = new app.proto.im.message.group.GroupMember[index + length];
                    if (index != 0) {
                        System.arraycopy(this.members, 0, items, 0, index);
                    }
                    // Each member but the last consumes the next tag, known to be 10. For example,
                    // with an empty list and a run of 1, the array has one slot, this loop does
                    // not run, and the single member is read below.
                    for (; index < items.length - 1; index++) {
                        items[index] = new app.proto.im.message.group.GroupMember();
                        input.readMessage(items[index]);
                        input.readTag();
                    }
                    items[index] = new app.proto.im.message.group.GroupMember();
                    input.readMessage(items[index]);
                    this.members = items;
                    break;
                }
                default:
                    // parseUnknownField skips fields this class does not read. It returns false on
                    // an end-group tag, which stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GroupMemberListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMemberListResponse(), data);
    }
}
