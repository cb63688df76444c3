/*
 * Carries one channel change as a protobuf message: channelId is field 1, changeType is field 2
 * and updateTime is field 3. computeSerializedSize and writeTo both skip any field that holds its
 * default (an empty string or zero), so a zero and an absent field read back the same. mergeFrom
 * reads fields by tag until the input ends, and parseFrom runs it on a fresh, cleared instance.
 */
package app.proto.im.message.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What changed on a channel: its id, the kind of change and when.
 */
public final class ChannelChangeInfo extends MessageNano {
    /**
     * One zero-length array is built on the first call to emptyArray, under the library's lock.
     * The field is volatile so the double check sees a fully set reference.
     */
    public static volatile ChannelChangeInfo[] _emptyArray;
    public String channelId;
    public int changeType;
    public long updateTime;

    public ChannelChangeInfo() {
        clear();
    }

    public static ChannelChangeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChannelChangeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChannelChangeInfo clear() {
        this.channelId = "";
        this.changeType = 0;
        this.updateTime = 0L;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.channelId != null && !this.channelId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
        }
        if (this.changeType != 0) {
            // A negative changeType is sign-extended to ten varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.changeType);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.updateTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.channelId != null && !this.channelId.isEmpty()) {
            output.writeString(1, this.channelId);
        }
        if (this.changeType != 0) {
            output.writeInt32(2, this.changeType);
        }
        if (this.updateTime != 0) {
            output.writeInt64(3, this.updateTime);
        }
        super.writeTo(output);
    }

    @Override
    public ChannelChangeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of input, which ends the merge.
                case 0:
                    return this;
                // Each tag is the field number times 8 plus the wire type: 1*8+2 = 10 for the
                // length-delimited string, and 2*8 = 16 and 3*8 = 24 for the varints.
                case 10:
                    this.channelId = input.readString();
                    break;
                case 16:
                    this.changeType = input.readInt32();
                    break;
                case 24:
                    this.updateTime = input.readInt64();
                    break;
                default:
                    // Skips a field this message does not know; it returns false only on an
                    // end-group tag, which also ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ChannelChangeInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelChangeInfo(), data);
    }
}
