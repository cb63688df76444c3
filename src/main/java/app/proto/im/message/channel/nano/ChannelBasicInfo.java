/*
 * Holds four strings under fields 1 to 4 and two ints under fields 5 and 6, and converts them to
 * and from protobuf nano wire bytes. The constructor and clear set every field to "" or 0.
 * computeSerializedSize and writeTo skip null or empty strings and zero ints, using the same tests
 * in field order, so the computed size matches the bytes written. mergeFrom reads tags until the
 * input ends, and parseFrom wraps it for a byte array. ChannelBasicInfoProto nests this message
 * under its field 2.
 */
package app.proto.im.message.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Basic info of a channel: its id, name, description, icon, member count and state.
 */
public final class ChannelBasicInfo extends MessageNano {
    /**
     * Shared zero-length array, created once by emptyArray; volatile so readers see it fully
     * built.
     */
    public static volatile ChannelBasicInfo[] _emptyArray;
    public String channelId;
    public String name;
    public String description;
    public String iconUrl;
    public int memberCount;
    public int status;

    public ChannelBasicInfo() {
        clear();
    }

    /**
     * Double-checked: the unlocked null test avoids taking the lock after the first call, and the
     * locked test stops two threads from each creating an array.
     */
    public static ChannelBasicInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelBasicInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelBasicInfo clear() {
        this.channelId = "";
        this.name = "";
        this.description = "";
        this.iconUrl = "";
        this.memberCount = 0;
        this.status = 0;
        // -1 marks the size as not computed, so the next query recomputes it for the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null and empty strings are treated alike and left out.
        if (this.channelId != null && !this.channelId.isEmpty()) {
            // Example: a channelId of "c1" takes four bytes: tag 10, length 2 and two UTF-8 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.description != null && !this.description.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if (this.iconUrl != null && !this.iconUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
        }
        if (this.memberCount != 0) {
            // Example: a memberCount of 200 takes three bytes, tag 40 plus the two-byte varint of
            // 200.
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.memberCount);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.channelId != null && !this.channelId.isEmpty()) {
            output.writeString(1, this.channelId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(2, this.name);
        }
        if (this.description != null && !this.description.isEmpty()) {
            output.writeString(3, this.description);
        }
        if (this.iconUrl != null && !this.iconUrl.isEmpty()) {
            output.writeString(4, this.iconUrl);
        }
        if (this.memberCount != 0) {
            output.writeInt32(5, this.memberCount);
        }
        if (this.status != 0) {
            output.writeInt32(6, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public ChannelBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags follow field << 3 | wire type: 10, 18, 26 and 34 are string fields 1 to 4,
                // while 40 and 48 are varint fields 5 and 6.
                case 10:
                    this.channelId = input.readString();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    this.description = input.readString();
                    break;
                case 34:
                    this.iconUrl = input.readString();
                    break;
                case 40:
                    this.memberCount = input.readInt32();
                    break;
                case 48:
                    this.status = input.readInt32();
                    break;
                default:
                    // Unknown tags are skipped; an end-group tag makes parseUnknownField return
                    // false and ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws on malformed input; empty input gives every field its cleared default.
     */
    public static ChannelBasicInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelBasicInfo(), data);
    }
}
