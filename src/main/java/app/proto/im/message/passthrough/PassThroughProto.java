/*
 * Frames a push as a protobuf message holding two nested messages, a HeaderMessage under field 1
 * and a Measurement under field 2, plus an int mode under field 3 and raw payload bytes under
 * field 4. The payload is stored and sent as bytes; nothing here parses it. Nested messages are
 * written only when non-null, and when read they are merged into any instance already present.
 */
package app.proto.im.message.passthrough;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A pass-through push: the session it is for, its measurement, its mode and the payload bytes (a PassThroughPayloadProto).
 */
public final class PassThroughProto extends MessageNano {
    public static volatile PassThroughProto[] _emptyArray;
    public app.proto.codec.HeaderMessage session;
    public app.proto.codec.Measurement config;
    public int mode;
    public byte[] payloadBytes;

    public PassThroughProto() {
        clear();
    }

    public static PassThroughProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PassThroughProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public PassThroughProto clear() {
        // Nested messages are reset to null, not to empty instances, so a cleared proto writes
        // neither field 1 nor field 2.
        this.session = null;
        this.config = null;
        this.mode = 0;
        this.payloadBytes = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A non-null but empty session is still written, as tag 10 with length 0 (two bytes), so
        // null and empty differ on the wire.
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.session);
        }
        if (this.config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.config);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
        }
        if (this.payloadBytes != null && this.payloadBytes.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.payloadBytes);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.session != null) {
            output.writeMessage(1, this.session);
        }
        if (this.config != null) {
            output.writeMessage(2, this.config);
        }
        if (this.mode != 0) {
            output.writeInt32(3, this.mode);
        }
        if (this.payloadBytes != null && this.payloadBytes.length > 0) {
            output.writeBytes(4, this.payloadBytes);
        }
        super.writeTo(output);
    }

    @Override
    public PassThroughProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A session already present is merged into, not replaced. Fields of a second
                    // tag-10 entry overlay the first, and a reused instance mixes old header
                    // values with new ones unless clear() runs first.
                    if (this.session == null) {
                        this.session = new app.proto.codec.HeaderMessage();
                    }
                    input.readMessage(this.session);
                    break;
                case 18:
                    if (this.config == null) {
                        // The same merge rule applies to the Measurement under tag 18 (2*8+2).
                        this.config = new app.proto.codec.Measurement();
                    }
                    input.readMessage(this.config);
                    break;
                case 24:
                    this.mode = input.readInt32();
                    break;
                case 34:
                    // Tag 34 is 4*8+2; a second payload entry replaces the first rather than
                    // joining it.
                    this.payloadBytes = input.readBytes();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Starts from a cleared instance, so both nested messages stay null until their tags appear.
     */
    public static PassThroughProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PassThroughProto(), data);
    }
}
