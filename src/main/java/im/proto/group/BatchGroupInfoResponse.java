/*
 * Carries a list of GroupInfoProto messages as repeated field 1, each written as a length-prefixed
 * embedded message. clear starts the list as GroupInfoProto's shared empty array. The size pass
 * and the write pass skip the same null entries. mergeFrom appends every parsed group to the list
 * it already holds.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Several groups by id.
 */
public final class BatchGroupInfoResponse extends MessageNano {
    public static volatile BatchGroupInfoResponse[] _emptyArray;
    public GroupInfoProto[] groups;

    public BatchGroupInfoResponse() {
        clear();
    }

    public static BatchGroupInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGroupInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGroupInfoResponse clear() {
        // The shared zero-length array has no elements to change, so one instance can serve every
        // cleared response.
        this.groups = GroupInfoProto.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.groups != null && this.groups.length > 0) {
            for (GroupInfoProto item : this.groups) {
                if (item != null) {
                    // computeMessageSize counts the tag, the length varint and the group's own
                    // serialized size, so a group with nothing set still takes 2 bytes. It also
                    // caches that size in the group, and writeMessage writes the cached value, so
                    // this pass must run before writeTo, as MessageNano.toByteArray does.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groups != null && this.groups.length > 0) {
            for (GroupInfoProto item : this.groups) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public BatchGroupInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.groups == null ? 0 : this.groups.length;
                    // The array grows once per run of tag-10 entries. Old groups are copied to the
                    // front and new ones fill the slots after them, so parsing twice into one
                    // object lengthens the list.
                    GroupInfoProto[] items = new GroupInfoProto[index + length];
                    if (index != 0) {
                        System.arraycopy(this.groups, 0, items, 0, index);
                    }
                    // Each group is a fresh message that readMessage fills from its
                    // length-prefixed bytes. All but the last then consume the next tag, known
                    // from the count to be 10. The last leaves the following tag for the outer
                    // loop.
                    for (; index < items.length - 1; index++) {
                        items[index] = new GroupInfoProto();
                        input.readMessage(items[index]);
                        input.readTag();
                    }
                    items[index] = new GroupInfoProto();
                    input.readMessage(items[index]);
                    this.groups = items;
                    break;
                }
                default:
                    // parseUnknownField skips a field this class does not read. It returns false
                    // on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BatchGroupInfoResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGroupInfoResponse(), data);
    }
}
