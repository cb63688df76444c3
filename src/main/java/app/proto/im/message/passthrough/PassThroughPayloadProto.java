/*
 * Encodes a type number and an opaque byte payload as protobuf field 1 (varint) and field 2
 * (length-delimited); nothing here reads or checks the payload's contents. A zero payloadType, or
 * an empty or null payload, is left off the wire. Decoding fills both from the input by tags 8 and
 * 18.
 */
package app.proto.im.message.passthrough;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Payload a pass-through push carries to the app: its kind and its bytes.
 */
public final class PassThroughPayloadProto extends MessageNano {
    public static volatile PassThroughPayloadProto[] _emptyArray;
    public int payloadType;
    public byte[] payload;

    public PassThroughPayloadProto() {
        clear();
    }

    public static PassThroughPayloadProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PassThroughPayloadProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public PassThroughPayloadProto clear() {
        this.payloadType = 0;
        // Uses an empty array rather than null, so a cleared instance has a usable payload of
        // length 0.
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // payloadType 0 is the default and is not sent, so a receiver cannot tell it from an unset
        // type.
        if (this.payloadType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.payloadType);
        }
        if (this.payload != null && this.payload.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payloadType != 0) {
            output.writeInt32(1, this.payloadType);
        }
        if (this.payload != null && this.payload.length > 0) {
            // writeBytes puts the length before the bytes, and computeBytesSize counts the same
            // prefix, so the two must stay paired.
            output.writeBytes(2, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    public PassThroughPayloadProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.payloadType = input.readInt32();
                    break;
                case 18:
                    // Tag 18 is 2*8+2. Each read replaces any earlier payload, so a repeated field
                    // keeps only the last one.
                    this.payload = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PassThroughPayloadProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PassThroughPayloadProto(), data);
    }
}
