/*
 * Holds three strings and three ints under fields 1 to 6 and converts them to and from protobuf
 * nano wire bytes. computeSerializedSize and writeTo apply the same default checks in field order,
 * so the size matches the bytes written. On reading, any default that was left out comes back as
 * "" or 0. mergeFrom dispatches each tag to its field and skips the rest.
 */
package app.proto.im.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Payload of a video message: video and cover uris, size, duration and extension. Default values are not written. */
public final class VideoProto extends MessageNano {
    public String path = "";
    public String cover = "";
    public int width = 0;
    public int height = 0;
    public int duration = 0;
    public String ext = "";

    public VideoProto() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
        }
        if (!this.cover.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.cover);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
        }
        if (this.duration != 0) {
            // Example: a duration of 15 adds two bytes, tag 40 and varint 15; a zero duration adds
            // none.
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.duration);
        }
        if (!this.ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.ext);
        }
        return size;
    }

    @Override
    public VideoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags follow field << 3 | wire type: 10, 18 and 50 are length-delimited fields 1, 2
            // and 6, while 24, 32 and 40 are varint fields 3, 4 and 5.
            if (tag == 10) {
                this.path = input.readString();
            } else if (tag == 18) {
                this.cover = input.readString();
            } else if (tag == 24) {
                this.width = input.readInt32();
            } else if (tag == 32) {
                this.height = input.readInt32();
            } else if (tag == 40) {
                this.duration = input.readInt32();
            } else if (tag == 50) {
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
        if (!this.cover.equals("")) {
            output.writeString(2, this.cover);
        }
        if (this.width != 0) {
            output.writeInt32(3, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(4, this.height);
        }
        if (this.duration != 0) {
            output.writeInt32(5, this.duration);
        }
        if (!this.ext.equals("")) {
            output.writeString(6, this.ext);
        }
        super.writeTo(output);
    }
}
