/*
 * Holds a string under field 1, an int under field 2 and a string under field 3, and converts them
 * to and from protobuf nano wire bytes. computeSerializedSize and writeTo test the same conditions
 * in field order, so the size matches the bytes written. mergeFrom dispatches on tags and skips
 * any it does not know.
 */
package app.proto.im.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Payload of a file message: the file uri, its type and its extension. Default values are not written. */
public final class FileProto extends MessageNano {
    public String path = "";
    public int type = 0;
    public String ext = "";

    public FileProto() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
        }
        if (this.type != 0) {
            // Example: a type of 2 adds two bytes, tag 16 and varint 2; a type of 0 adds nothing.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (!this.ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ext);
        }
        return size;
    }

    @Override
    public FileProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.path = input.readString();
            } else if (tag == 16) {
                this.type = input.readInt32();
            } else if (tag == 26) {
                this.ext = input.readString();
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
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        if (!this.ext.equals("")) {
            output.writeString(3, this.ext);
        }
        super.writeTo(output);
    }
}
