/*
 * Encodes and decodes a protobuf-nano message of four string fields, numbered 1 to 4. A string is
 * sized and written only when it is non-empty. Decoding overwrites each field with the last value
 * seen for it and skips unknown fields.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Identity extends MessageNano {

    public String host;
    public String user;
    public String token;
    public String region;

    public Identity() {
        this.host = "";
        this.user = "";
        this.token = "";
        this.region = "";
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        // Each non-empty string adds a tag byte, a length varint and its UTF-8 bytes. Empty
        // strings add nothing, matching writeTo, which omits them.
        int size = super.computeSerializedSize();
        if (!this.host.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.host);
        }
        if (!this.user.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.user);
        }
        if (!this.token.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.region);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The tags are field number times 8 plus wire type 2, giving 10, 18, 26 and 34 for
            // fields 1 to 4.
            if (tag == 10) {
                this.host = input.readString();
            } else if (tag == 18) {
                this.user = input.readString();
            } else if (tag == 26) {
                this.token = input.readString();
            } else if (tag == 34) {
                this.region = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order. With all four strings empty, an Identity encodes to
        // zero bytes.
        if (!this.host.equals("")) {
            output.writeString(1, this.host);
        }
        if (!this.user.equals("")) {
            output.writeString(2, this.user);
        }
        if (!this.token.equals("")) {
            output.writeString(3, this.token);
        }
        if (!this.region.equals("")) {
            output.writeString(4, this.region);
        }
        super.writeTo(output);
    }
}
