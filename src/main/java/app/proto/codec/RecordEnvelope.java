/*
 * Protobuf nano message holding one TraceRecord in field 1 and a nested Payload in field 2, each
 * written only when non-null. When a message field appears more than once in the input, its bytes
 * merge into the object already present rather than replacing it. Payload holds an int32 in field
 * 1 and bytes in field 2, and skips zero and empty values.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Carries a single {@link TraceRecord} and an optional {@link Payload}.
 */
public final class RecordEnvelope extends MessageNano {

	public TraceRecord record;
	public Payload info;

	public RecordEnvelope() {
		super();
		record = null;
		info = null;
		cachedSize = -1;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (record != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, record);
		}
		if (info != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(2, info);
		}
		return size;
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		for (int tag = input.readTag();
				tag != 0;
				tag = input.readTag()) {
			if (tag == 10) {
				// Creates the record only the first time it is seen, so later occurrences merge
				// into it.
				if (record == null) {
					record = new TraceRecord();
				}
				input.readMessage(record);
				continue;
			}
			if (tag == 18) {
				if (info == null) {
					info = new Payload();
				}
				input.readMessage(info);
				continue;
			}
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (record != null) {
			output.writeMessage(1, record);
		}
		if (info != null) {
			output.writeMessage(2, info);
		}
		super.writeTo(output);
	}

	/**
	 * An int32 code and a byte payload.
	 */
	public static final class Payload extends MessageNano {

		public int code;
		public byte[] body;

		public Payload() {
			super();
			code = 0;
			body = WireFormatNano.EMPTY_BYTES;
			cachedSize = -1;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Zero is the default and is not written; a negative code still costs a 10-byte varint
			// because int32 values are sign-extended to 64 bits.
			if (code != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, code);
			}
			// Compared by content, so any zero-length array counts as empty, not only the shared
			// EMPTY_BYTES instance.
			if (!Arrays.equals(body, WireFormatNano.EMPTY_BYTES)) {
				size += CodedOutputByteBufferNano.computeBytesSize(2, body);
			}
			return size;
		}

		@Override
		public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
			for (int tag = input.readTag();
					tag != 0;
					tag = input.readTag()) {
				// Tag 8 is field 1 with wire type 0 (varint), and tag 18 is field 2
				// length-delimited.
				if (tag == 8) {
					code = input.readInt32();
					continue;
				}
				if (tag == 18) {
					body = input.readBytes();
					continue;
				}
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (code != 0) {
				output.writeInt32(1, code);
			}
			if (!Arrays.equals(body, WireFormatNano.EMPTY_BYTES)) {
				output.writeBytes(2, body);
			}
			super.writeTo(output);
		}
	}
}
