/*
 * Stores one token string as field 1 of a protobuf nano message. An empty token is treated as
 * absent, so it adds nothing to the size and nothing is written for it.
 */
package app.wire.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TokenMessage extends MessageNano
{
    // (field #1)
    public String token;

    public TokenMessage() {
        this.token = "";
        // token starts as "" and must not become null, because both the size and write paths call
        // equals on it.
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Tag 10 is field number 1 with the length-delimited wire type. A tag of 0 ends
            // parsing, and unknown tags are skipped until parseUnknownField returns false.
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    // A later token field overwrites an earlier one rather than appending to it.
                    this.token = input.readString();
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.token.equals("")) {
            output.writeString(1, this.token);
        }
        super.writeTo(output);
    }
}
