/*
 * Holds a long under field 1 and an optional nested Quoted message under field 2, and converts
 * both to and from protobuf nano wire bytes. Quoted carries five scalar fields and a byte array
 * under fields 1 to 6. Each class sizes and writes its fields with the same default checks in the
 * same order; the outer message writes the nested one through writeMessage with a length prefix.
 * Parsing creates the nested object the first time tag 18 appears and merges later occurrences
 * into it.
 */
package app.proto.im.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Payload of a message that quotes another: the quoted message's seq and, once found, a copy of
 * the quoted message. Default values are not written.
 */
public final class ReferenceProto extends MessageNano {
    public long seq = 0L;
    /**
     * Stays null until it is set or parsed; null leaves field 2 out entirely.
     */
    public Quoted reference = null;

    public ReferenceProto() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.seq != 0L) {
            // Example: a seq of 300 takes three bytes, tag 8 plus the two-byte varint of 300.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.seq);
        }
        if (this.reference != null) {
            // Counts the tag, the length prefix and the nested size, which Quoted computes itself.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.reference);
        }
        return size;
    }

    @Override
    public ReferenceProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint.
            if (tag == 8) {
                this.seq = input.readInt64();
            } else if (tag == 18) {
                // A second field 2 merges into the existing Quoted, so only the fields it carries
                // overwrite earlier values.
                if (this.reference == null) {
                    this.reference = new Quoted();
                }
                input.readMessage(this.reference);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.seq != 0L) {
            output.writeInt64(1, this.seq);
        }
        if (this.reference != null) {
            output.writeMessage(2, this.reference);
        }
        super.writeTo(output);
    }

    /** The quoted message: sender, seqs, type, time and its own content bytes. */
    public static final class Quoted extends MessageNano {
        public String senderId = "";
        public long clientSeq = 0L;
        public long sortSeq = 0L;
        public int type = 0;
        public long timestamp = 0L;
        /**
         * Starts as the library's shared empty array; empty content is not written, and an absent
         * field 6 leaves this default in place.
         */
        public byte[] content = WireFormatNano.EMPTY_BYTES;

        public Quoted() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.senderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.senderId);
            }
            if (this.clientSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientSeq);
            }
            if (this.sortSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.sortSeq);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
            }
            // Tests the length rather than null, so content must stay non-null or sizing and
            // writing throw.
            if (this.content.length != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.content);
            }
            return size;
        }

        @Override
        public Quoted mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags follow field << 3 | wire type: 10 and 50 are length-delimited fields 1 and
                // 6, while 16, 24, 32 and 40 are varint fields 2 to 5.
                if (tag == 10) {
                    this.senderId = input.readString();
                } else if (tag == 16) {
                    this.clientSeq = input.readInt64();
                } else if (tag == 24) {
                    this.sortSeq = input.readInt64();
                } else if (tag == 32) {
                    this.type = input.readInt32();
                } else if (tag == 40) {
                    this.timestamp = input.readInt64();
                } else if (tag == 50) {
                    // The quoted payload is kept as raw bytes and is not parsed here.
                    this.content = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.senderId.equals("")) {
                output.writeString(1, this.senderId);
            }
            if (this.clientSeq != 0L) {
                output.writeInt64(2, this.clientSeq);
            }
            if (this.sortSeq != 0L) {
                output.writeInt64(3, this.sortSeq);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(5, this.timestamp);
            }
            if (this.content.length != 0) {
                output.writeBytes(6, this.content);
            }
            super.writeTo(output);
        }
    }
}
