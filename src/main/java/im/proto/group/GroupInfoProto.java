/*
 * Describes one group in fifteen protobuf fields: its id and name, counts, times and status codes,
 * and a repeated list of GroupMember messages. clear gives every scalar its default and gives
 * members the shared empty array. computeSerializedSize and writeTo go through fields 1 to 15 in
 * the same order with the same skip rules. mergeFrom fills fields by tag in whatever order they
 * arrive. The field numbers in writeTo and mergeFrom must match for a message to read back as it
 * was written.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One group as the server sends it, with its members.
 */
public final class GroupInfoProto extends MessageNano {
    public static volatile GroupInfoProto[] _emptyArray;
    /**
     * Strings default to "" rather than null. writeTo skips a null or empty string, so both read
     * back as "".
     */
    public String groupId;
    public int appId;
    public String groupName;
    public String masterId;
    public int groupStatus;
    public String description;
    public int groupType;
    public int memberCount;
    public int maxMemberCount;
    /**
     * createTime and lastUpdateTime are int64 varints in fields 10 and 11. As with every scalar
     * here, a 0 is treated as absent.
     */
    public long createTime;
    public long lastUpdateTime;
    public int role;
    public int memberStatus;
    public String groupHeadUrl;
    /**
     * Repeated field 15. mergeFrom appends to this list, so parse into a cleared object to get a
     * fresh one.
     */
    public app.proto.im.message.group.GroupMember[] members;

    public GroupInfoProto() {
        clear();
    }

    public static GroupInfoProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupInfoProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public GroupInfoProto clear() {
        this.groupId = "";
        this.appId = 0;
        this.groupName = "";
        this.masterId = "";
        this.groupStatus = 0;
        this.description = "";
        this.groupType = 0;
        this.memberCount = 0;
        this.maxMemberCount = 0;
        this.createTime = 0L;
        this.lastUpdateTime = 0L;
        this.role = 0;
        this.memberStatus = 0;
        this.groupHeadUrl = "";
        this.members = app.proto.im.message.group.GroupMember.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test here mirrors the one in writeTo. If they differ, a parent that writes this
        // message length-prefixed would announce a length that does not match the bytes. For
        // example, groupId "abc" adds one tag byte, one length byte and 3 bytes, 5 in all.
        if (this.groupId != null && !this.groupId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
        }
        // computeInt32Size gives 10 bytes for a negative value because the value is sign-extended
        // to 64 bits. appId 5 costs 2 bytes, a tag plus a one-byte varint.
        if (this.appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.appId);
        }
        if (this.groupName != null && !this.groupName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.groupName);
        }
        if (this.masterId != null && !this.masterId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.masterId);
        }
        if (this.groupStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.groupStatus);
        }
        if (this.description != null && !this.description.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
        }
        if (this.groupType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.groupType);
        }
        if (this.memberCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.memberCount);
        }
        if (this.maxMemberCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.maxMemberCount);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.createTime);
        }
        if (this.lastUpdateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.lastUpdateTime);
        }
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.role);
        }
        if (this.memberStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.memberStatus);
        }
        if (this.groupHeadUrl != null && !this.groupHeadUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.groupHeadUrl);
        }
        // Each member is one tag-122 entry. Null entries are left out here and in writeTo alike,
        // which keeps the size equal to the bytes written.
        if (this.members != null && this.members.length > 0) {
            for (app.proto.im.message.group.GroupMember item : this.members) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupId != null && !this.groupId.isEmpty()) {
            output.writeString(1, this.groupId);
        }
        if (this.appId != 0) {
            output.writeInt32(2, this.appId);
        }
        if (this.groupName != null && !this.groupName.isEmpty()) {
            output.writeString(3, this.groupName);
        }
        if (this.masterId != null && !this.masterId.isEmpty()) {
            output.writeString(4, this.masterId);
        }
        if (this.groupStatus != 0) {
            output.writeInt32(5, this.groupStatus);
        }
        if (this.description != null && !this.description.isEmpty()) {
            output.writeString(6, this.description);
        }
        if (this.groupType != 0) {
            output.writeInt32(7, this.groupType);
        }
        if (this.memberCount != 0) {
            output.writeInt32(8, this.memberCount);
        }
        if (this.maxMemberCount != 0) {
            output.writeInt32(9, this.maxMemberCount);
        }
        if (this.createTime != 0) {
            output.writeInt64(10, this.createTime);
        }
        if (this.lastUpdateTime != 0) {
            output.writeInt64(11, this.lastUpdateTime);
        }
        if (this.role != 0) {
            output.writeInt32(12, this.role);
        }
        if (this.memberStatus != 0) {
            output.writeInt32(13, this.memberStatus);
        }
        if (this.groupHeadUrl != null && !this.groupHeadUrl.isEmpty()) {
            output.writeString(14, this.groupHeadUrl);
        }
        if (this.members != null && this.members.length > 0) {
            for (app.proto.im.message.group.GroupMember item : this.members) {
                if (item != null) {
                    output.writeMessage(15, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GroupInfoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case is the field number shifted left 3 bits plus the wire type. Wire type 0 is
            // a varint (16 is field 2, 40 field 5, through 104 field 13). Wire type 2 is for
            // strings and messages (10 is field 1, 26 field 3, up to 122 field 15).
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A later entry for the same scalar field overwrites the earlier one, so the
                    // last value in the input wins.
                    this.groupId = input.readString();
                    break;
                case 16:
                    this.appId = input.readInt32();
                    break;
                case 26:
                    this.groupName = input.readString();
                    break;
                case 34:
                    this.masterId = input.readString();
                    break;
                case 40:
                    this.groupStatus = input.readInt32();
                    break;
                case 50:
                    this.description = input.readString();
                    break;
                case 56:
                    this.groupType = input.readInt32();
                    break;
                case 64:
                    this.memberCount = input.readInt32();
                    break;
                case 72:
                    this.maxMemberCount = input.readInt32();
                    break;
                case 80:
                    this.createTime = input.readInt64();
                    break;
                case 88:
                    this.lastUpdateTime = input.readInt64();
                    break;
                case 96:
                    this.role = input.readInt32();
                    break;
                case 104:
                    this.memberStatus = input.readInt32();
                    break;
                case 114:
                    this.groupHeadUrl = input.readString();
                    break;
                case 122: {
                    // Counts the back-to-back tag-122 entries so the array grows only once per
                    // run. The new members are appended after any already held.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int index = this.members == null ? 0 : this.members.length;
                    app.proto.im.message.group.GroupMember[] items = new app.proto.im.message.group.GroupMember[index + length];
                    if (index != 0) {
                        System.arraycopy(this.members, 0, items, 0, index);
                    }
                    // All but the last member consume the next tag, known to be 122. The last
                    // member leaves the following tag for the outer loop to dispatch.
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
                    // A field this class does not read is skipped. A false return ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges into a new message, so fields absent from data keep the defaults set by clear.
     */
    public static GroupInfoProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupInfoProto(), data);
    }
}
