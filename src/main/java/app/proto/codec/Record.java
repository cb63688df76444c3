/*
 * Encodes and decodes a protobuf-nano message with twelve fields: strings, varint integers, a byte
 * array, a boolean and four optional sub-messages (Wrapper, Detail, Extra and Meta).
 * computeSerializedSize and writeTo check the same conditions in field-number order. Empty
 * strings, zero numbers, zero-length payloads, false and null sub-messages are left out, and both
 * methods must agree for nested length prefixes to be correct. mergeFrom dispatches on the raw tag
 * in a switch, merges repeated sub-message entries into the instance already held, and skips
 * unknown fields.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class Record extends MessageNano {

    public String key;
    public long version;
    public int flags;
    /**
     * Any zero-length array counts as unset, because Arrays.equals compares contents rather than
     * identity.
     */
    public byte[] payload;
    /**
     * Sub-messages stay null until they are set or decoded. A null one is omitted entirely, but a
     * non-null empty one is still written as a tag followed by a zero length.
     */
    public Wrapper info;
    public int level;
    public Detail detail;
    public Extra extra;
    public String text;
    public Meta meta;
    public String source;
    public boolean enabled;

    public Record() {
        this.key = "";
        this.version = 0L;
        this.flags = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.info = null;
        this.level = 0;
        this.detail = null;
        this.extra = null;
        this.text = "";
        this.meta = null;
        this.source = "";
        this.enabled = false;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.version);
        }
        if (this.flags != 0) {
            // flags uses uint32 encoding, so -1 takes a 5-byte varint. An int32 such as level
            // takes 10 bytes for -1, because negatives are sign-extended to 64 bits.
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.flags);
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
        }
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.info);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.level);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.detail);
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.extra);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.text);
        }
        if (this.meta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.meta);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.source);
        }
        // Only true is encoded, so a decoded false and a flag that was never sent look the same.
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, this.enabled);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case tag is the field number shifted left by 3, plus wire type 0 for varints
            // and bools or 2 for strings, bytes and messages. For example, 82 = (10 << 3) | 2.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.readString();
                    continue;
                case 16:  // Field 2
                    this.version = input.readInt64();
                    continue;
                case 24:  // Field 3
                    this.flags = input.readUInt32();
                    continue;
                case 34:  // Field 4
                    this.payload = input.readBytes();
                    continue;
                case 42:  // Field 5
                    // An existing sub-message is merged into rather than replaced, so two field-5
                    // entries combine their contents. The same applies to detail, extra and meta.
                    if (this.info == null) {
                        this.info = new Wrapper();
                    }
                    input.readMessage(this.info);
                    continue;
                case 48:  // Field 6
                    this.level = input.readInt32();
                    continue;
                case 58:  // Field 7
                    if (this.detail == null) {
                        this.detail = new Detail();
                    }
                    input.readMessage(this.detail);
                    continue;
                case 66:  // Field 8
                    if (this.extra == null) {
                        this.extra = new Extra();
                    }
                    input.readMessage(this.extra);
                    continue;
                case 74:  // Field 9
                    this.text = input.readString();
                    continue;
                case 82:  // Field 10
                    if (this.meta == null) {
                        this.meta = new Meta();
                    }
                    input.readMessage(this.meta);
                    continue;
                case 90:  // Field 11
                    this.source = input.readString();
                    continue;
                case 96:  // Field 12
                    this.enabled = input.readBool();
                    continue;
                // Every known case continues the loop. Only an unknown tag reaches here; it is
                // skipped, and a false result ends the merge.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (this.version != 0) {
            output.writeInt64(2, this.version);
        }
        if (this.flags != 0) {
            output.writeUInt32(3, this.flags);
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, this.payload);
        }
        if (this.info != null) {
            output.writeMessage(5, this.info);
        }
        if (this.level != 0) {
            output.writeInt32(6, this.level);
        }
        if (this.detail != null) {
            output.writeMessage(7, this.detail);
        }
        if (this.extra != null) {
            output.writeMessage(8, this.extra);
        }
        if (!this.text.equals("")) {
            output.writeString(9, this.text);
        }
        if (this.meta != null) {
            output.writeMessage(10, this.meta);
        }
        if (!this.source.equals("")) {
            output.writeString(11, this.source);
        }
        if (this.enabled) {
            output.writeBool(12, this.enabled);
        }
        super.writeTo(output);
    }
}
