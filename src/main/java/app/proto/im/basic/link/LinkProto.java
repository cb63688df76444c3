/*
 * Holds one string under field 1 and converts it to and from protobuf nano wire bytes; an empty
 * url writes nothing and reads back as "".
 */
package app.proto.im.basic.link;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Payload of a link message: the link url. Default values are not written. */
public final class LinkProto extends MessageNano {
    public String url = "";

    public LinkProto() {
        // -1 marks the serialized size as not yet computed; field defaults come from the
        // initializer, since there is no clear method.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        return size;
    }

    @Override
    public LinkProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited; if field 1 appears more than once, the last
            // value wins.
            if (tag == 10) {
                this.url = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
            output.writeString(1, this.url);
        }
        super.writeTo(output);
    }
}
