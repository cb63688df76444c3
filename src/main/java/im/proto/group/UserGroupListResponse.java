/*
 * Parses and writes a protobuf-nano message that holds a repeated list of group entries (field 1)
 * and one optional sync session (field 2). The constructor calls clear(), which sets the defaults:
 * an empty group array, no session and an unknown cached size. computeSerializedSize and writeTo
 * go through the fields in the same order and skip the same null entries, so the computed size
 * matches the bytes written. mergeFrom reads tags until the input ends. It appends groups to any
 * it already holds, and it merges a repeated session into the existing one instead of replacing
 * it.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The groups of the signed-in user and the offset to sync from next.
 */
public final class UserGroupListResponse extends MessageNano {
    /**
     * This shared zero-length array is created lazily; the volatile field and the double-checked
     * lock mean no thread sees a half-built reference.
     */
    public static volatile UserGroupListResponse[] _emptyArray;
    public GroupInfoProto[] groups;
    public im.proto.basic.SyncSession session;

    public UserGroupListResponse() {
        clear();
    }

    public static UserGroupListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserGroupListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserGroupListResponse clear() {
        this.groups = GroupInfoProto.emptyArray();
        this.session = null;
        // -1 marks the cached size as stale, so the next size request computes it again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.groups != null && this.groups.length > 0) {
            for (GroupInfoProto item : this.groups) {
                if (item != null) {
                    // Each non-null entry counts as its own field-1 record; writeTo skips the same
                    // nulls.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.session);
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
        if (this.session != null) {
            output.writeMessage(2, this.session);
        }
        // Unknown fields kept by the base class are written after the known ones.
        super.writeTo(output);
    }

    @Override
    public UserGroupListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has run out.
                case 0:
                    return this;
                case 10: {
                    // This counts the run of consecutive tag-10 records that starts here, so the
                    // array grows only once. For example, with 2 groups held and a run of 3, items
                    // has length 5.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.groups == null ? 0 : this.groups.length;
                    GroupInfoProto[] items = new GroupInfoProto[index + length];
                    if (index != 0) {
                        System.arraycopy(this.groups, 0, items, 0, index);
                    }
                    // readTag between items consumes the next tag-10 of the run. The last item is
                    // read after the loop, so the tag that follows the run is left for the while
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
                case 18:
                    if (this.session == null) {
                        this.session = new im.proto.basic.SyncSession();
                    }
                    // A second field-2 record merges into the session already held.
                    input.readMessage(this.session);
                    break;
                default:
                    // When this returns false (for example on an end-group tag), parsing stops.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserGroupListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserGroupListResponse(), data);
    }
}
