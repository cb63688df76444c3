/*
 * Wraps a header message and a body message as fields 1 and 2 of one protobuf nano message, each
 * encoded as a length-delimited nested message. The size and write methods skip a null part, so a
 * fresh Envelope encodes to zero bytes. mergeFrom creates a part only when its tag appears.
 */
package app.wire.model;

import app.proto.codec.BodyMessage;
import app.proto.codec.HeaderMessage;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Envelope extends MessageNano
{
    // (field #1)
    public HeaderMessage header;

    // (field #2)
    public BodyMessage body;

    public Envelope() {
        this.header = null;
        this.body = null;
        // A cachedSize of -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            // Counts the tag byte, the length prefix and the nested bytes, so a 5-byte header adds
            // 1 + 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus wire type 2, so 10 is
            // field 1 and 18 is field 2.
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // readTag returns 0 at end of input.
                case 0: {
                    return this;
                }
                case 10: {
                    // An existing header is reused, so a second header on the wire merges into the
                    // first instead of replacing it.
                    if (this.header == null) {
                        this.header = new HeaderMessage();
                    }
                    input.readMessage(this.header);
                    continue;
                }
                case 18: {
                    if (this.body == null) {
                        this.body = new BodyMessage();
                    }
                    input.readMessage(this.body);
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
        super.writeTo(output);
    }
}
