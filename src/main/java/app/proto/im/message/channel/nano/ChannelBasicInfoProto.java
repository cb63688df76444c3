/*
 * Holds a string under field 1 and a nested ChannelBasicInfo under field 2, and converts them to
 * and from protobuf nano wire bytes. The nested message is written through writeMessage, which
 * prefixes it with its length; its size comes from ChannelBasicInfo's own computeSerializedSize.
 * When parsing, the first tag 18 creates the nested object and later ones merge into it, so a
 * field set only in an earlier copy survives.
 */
package app.proto.im.message.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Push that a channel's basic info changed: the channel id and the new info.
 */
public final class ChannelBasicInfoProto extends MessageNano {
    public static volatile ChannelBasicInfoProto[] _emptyArray;
    public String channelId;
    public ChannelBasicInfo basicInfo;

    public ChannelBasicInfoProto() {
        clear();
    }

    public static ChannelBasicInfoProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelBasicInfoProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelBasicInfoProto clear() {
        this.channelId = "";
        // Null leaves field 2 out of the output; when the input has no field 2, it stays null
        // after parsing.
        this.basicInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.channelId != null && !this.channelId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
        }
        if (this.basicInfo != null) {
            // Example: a nested ChannelBasicInfo whose only field is the name "ab" is four bytes,
            // so this adds six: tag 18, length 4, then those four bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.basicInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.channelId != null && !this.channelId.isEmpty()) {
            output.writeString(1, this.channelId);
        }
        if (this.basicInfo != null) {
            output.writeMessage(2, this.basicInfo);
        }
        super.writeTo(output);
    }

    @Override
    public ChannelBasicInfoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.channelId = input.readString();
                    break;
                // Tag 18 is field 2, length-delimited; readMessage limits the nested parse to the
                // length prefix.
                case 18:
                    if (this.basicInfo == null) {
                        this.basicInfo = new ChannelBasicInfo();
                    }
                    input.readMessage(this.basicInfo);
                    break;
                default:
                    // Other tags are skipped; an end-group tag returns false and ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws on malformed input; empty input gives a channelId of "" and a null basicInfo.
     */
    public static ChannelBasicInfoProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelBasicInfoProto(), data);
    }
}
