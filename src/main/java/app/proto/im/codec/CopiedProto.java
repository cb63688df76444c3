/*
 * Holds a string and two ints under fields 1 to 3 and converts them to and from protobuf nano wire
 * bytes. The size and write methods test the same fields in the same order and skip empty strings
 * and zeros. As a result, a zero width or height is never written and reads back as 0.
 */
package app.proto.im.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Payload of a copied image file: its uri and pixel size. Default values are not written. */
public final class CopiedProto extends MessageNano {
    public String path = "";
    public int width = 0;
    public int height = 0;

    public CopiedProto() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
        }
        if (this.width != 0) {
            // Example: a width of 1080 takes three bytes, tag 16 plus the two-byte varint of 1080.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
        }
        return size;
    }

    @Override
    public CopiedProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by three plus the wire type: 10 is field 1
            // as a string, 16 is field 2 as a varint, 24 is field 3 as a varint.
            if (tag == 10) {
                this.path = input.readString();
            } else if (tag == 16) {
                this.width = input.readInt32();
            } else if (tag == 24) {
                this.height = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.path.equals("")) {
            output.writeString(1, this.path);
        }
        if (this.width != 0) {
            output.writeInt32(2, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(3, this.height);
        }
        super.writeTo(output);
    }
}
