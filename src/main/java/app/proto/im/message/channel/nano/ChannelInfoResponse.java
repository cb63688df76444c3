/*
 * Holds two independent repeated fields of a protobuf message: channel ids as strings under field
 * 1 and ChannelBasicInfo messages under field 2. Nothing in the code ties an id to an info by
 * position or checks that the two counts match. The size and write passes skip null elements in
 * both arrays alike. mergeFrom appends parsed elements to the existing arrays rather than
 * replacing them.
 */
package app.proto.im.message.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The followed channel ids and their basic infos.
 */
public final class ChannelInfoResponse extends MessageNano {
    public static volatile ChannelInfoResponse[] _emptyArray;
    public String[] channelIds;
    public ChannelBasicInfo[] infos;

    public ChannelInfoResponse() {
        clear();
    }

    public static ChannelInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelInfoResponse clear() {
        this.channelIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.infos = ChannelBasicInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.channelIds != null && this.channelIds.length > 0) {
            for (String item : this.channelIds) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, item);
                }
            }
        }
        if (this.infos != null && this.infos.length > 0) {
            for (ChannelBasicInfo item : this.infos) {
                if (item != null) {
                    // computeMessageSize counts the tag, the length prefix and the info's own
                    // serialized size; that size must match what writeMessage later puts before
                    // the info's bytes.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.channelIds != null && this.channelIds.length > 0) {
            for (String item : this.channelIds) {
                if (item != null) {
                    output.writeString(1, item);
                }
            }
        }
        if (this.infos != null && this.infos.length > 0) {
            for (ChannelBasicInfo item : this.infos) {
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ChannelInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Field 1 (tag 10) is read in runs: the run length sizes one new array,
                    // earlier ids are copied over, and new ids fill the slots after them.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.channelIds == null ? 0 : this.channelIds.length;
                    String[] items = new String[index + length];
                    if (index != 0) {
                        System.arraycopy(this.channelIds, 0, items, 0, index);
                    }
                    for (; index < items.length - 1; index++) {
                        items[index] = input.readString();
                        input.readTag();
                    }
                    items[index] = input.readString();
                    this.channelIds = items;
                    break;
                }
                case 18: {
                    // Tag 18 is field 2 with wire type 2. Each info is a new ChannelBasicInfo
                    // filled by readMessage, which reads the length prefix and parses only that
                    // many bytes into it.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int index = this.infos == null ? 0 : this.infos.length;
                    ChannelBasicInfo[] items = new ChannelBasicInfo[index + length];
                    if (index != 0) {
                        System.arraycopy(this.infos, 0, items, 0, index);
                    }
                    // As with the ids, the loop consumes the repeated tag between elements and
                    // leaves the tag after the last info for the outer loop. For example, 1 info
                    // held and 2 in a row give 3 slots: index 1 is read in the loop and index 2
                    // after it.
                    for (; index < items.length - 1; index++) {
                        items[index] = new ChannelBasicInfo();
                        input.readMessage(items[index]);
                        input.readTag();
                    }
                    items[index] = new ChannelBasicInfo();
                    input.readMessage(items[index]);
                    this.infos = items;
                    break;
                }
                default:
                    // An unknown tag is skipped so parsing goes on; only an end-group tag returns
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ChannelInfoResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelInfoResponse(), data);
    }
}
