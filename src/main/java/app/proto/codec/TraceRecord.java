/*
 * Protobuf nano message with 23 fields: int64 and int32 numbers, strings, byte arrays, booleans,
 * single Measurement and Metadata messages, and two repeated Measurement lists.
 * computeSerializedSize and writeTo test each field with the same default check in the same field
 * order, so the reported size matches the bytes written, and a field left at zero, false, empty or
 * null costs nothing. mergeFrom switches on the raw tag: scalars keep the last value read, single
 * messages merge into the existing object, and repeated lists grow by appending.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Nano protobuf message with 23 fields; fields still at their default value are not written.
 */
public final class TraceRecord extends MessageNano {

	/**
	 * Shared zero-length array returned by emptyArray, which RecordBatch also uses as its initial
	 * records value.
	 */
	public static volatile TraceRecord[] emptyCache;
	public long startNanos;
	public long endNanos;
	public long durationNanos;
	public Measurement sender;
	public long sequence;
	public Measurement receiver;
	public String label;
	public int priority;
	public byte[] payload;
	public String description;
	/**
	 * Repeated field 11; null entries are skipped when encoding, and decoding appends.
	 */
	public Measurement[] children;
	public boolean sampled;
	public int retryCount;
	public int maxRetries;
	public int timeoutMillis;
	public boolean flagged;
	public int errorCode;
	public String errorMessage;
	/**
	 * Repeated field 19, handled the same way as children.
	 */
	public Measurement[] attachments;
	public boolean complete;
	public Metadata meta;
	public byte[] signature;
	public boolean verified;

	public TraceRecord() {
		super();
		startNanos = 0L;
		endNanos = 0L;
		durationNanos = 0L;
		sender = null;
		sequence = 0L;
		receiver = null;
		label = "";
		priority = 0;
		// Byte fields start as the library's shared empty array, which the encode checks treat as
		// absent.
		payload = WireFormatNano.EMPTY_BYTES;
		description = "";
		children = Measurement.emptyArray();
		sampled = false;
		retryCount = 0;
		maxRetries = 0;
		timeoutMillis = 0;
		flagged = false;
		errorCode = 0;
		errorMessage = "";
		attachments = Measurement.emptyArray();
		complete = false;
		meta = null;
		signature = WireFormatNano.EMPTY_BYTES;
		verified = false;
		cachedSize = -1;
	}

	/**
	 * Double-checked lazy initialisation: the volatile field lets the unlocked first check see a
	 * fully built array, and the locked second check keeps two threads from each creating one.
	 */
	public static TraceRecord[] emptyArray() {
		if (emptyCache == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyCache == null) {
					emptyCache = new TraceRecord[0];
				}
			}
		}
		return emptyCache;
	}

	@Override
	public int computeSerializedSize() {
		// Each term adds the tag plus the encoded value of one field; for example, durationNanos =
		// 1 in field 3 adds 1 tag byte and 1 varint byte, 2 in total.
		int size = super.computeSerializedSize();
		if (startNanos != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, startNanos);
		}
		if (endNanos != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(2, endNanos);
		}
		if (durationNanos != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(3, durationNanos);
		}
		if (sender != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(4, sender);
		}
		if (sequence != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(5, sequence);
		}
		if (receiver != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(6, receiver);
		}
		if (!label.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, label);
		}
		if (priority != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, priority);
		}
		if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(9, payload);
		}
		if (!description.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, description);
		}
		if (children != null && children.length > 0) {
			for (int i = 0; i < children.length; i++) {
				Measurement element = children[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(11, element);
				}
			}
		}
		// Booleans are written only when true, costing a tag and one byte.
		if (sampled) {
			size += CodedOutputByteBufferNano.computeBoolSize(12, sampled);
		}
		if (retryCount != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(13, retryCount);
		}
		if (maxRetries != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(14, maxRetries);
		}
		if (timeoutMillis != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(15, timeoutMillis);
		}
		// From field 16 on, the tag takes two varint bytes, since 16 << 3 = 128 does not fit in
		// the 7 bits of one byte.
		if (flagged) {
			size += CodedOutputByteBufferNano.computeBoolSize(16, flagged);
		}
		if (errorCode != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(17, errorCode);
		}
		if (!errorMessage.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(18, errorMessage);
		}
		if (attachments != null && attachments.length > 0) {
			for (int i = 0; i < attachments.length; i++) {
				Measurement element = attachments[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(19, element);
				}
			}
		}
		if (complete) {
			size += CodedOutputByteBufferNano.computeBoolSize(20, complete);
		}
		if (meta != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(21, meta);
		}
		// signature, like payload, is compared by content, so any zero-length array is skipped.
		if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(22, signature);
		}
		if (verified) {
			size += CodedOutputByteBufferNano.computeBoolSize(23, verified);
		}
		return size;
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		for (int tag = input.readTag();
			 tag != 0;
			 tag = input.readTag()) {
			// Each case is a tag of the form field << 3 | wireType; for example, 34 = 4 << 3 | 2
			// for the length-delimited sender message, and 184 = 23 << 3 | 0 for the verified
			// varint.
			switch (tag) {
				// Unrecognised tags are skipped, including a known field number with an unexpected
				// wire type; a false result for an end-group tag ends parsing with the fields read
				// so far.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					continue;
				}
				case 8: {
					startNanos = input.readInt64();
					continue;
				}
				case 16: {
					endNanos = input.readInt64();
					continue;
				}
				case 24: {
					durationNanos = input.readInt64();
					continue;
				}
				case 34: {
					// Reused if present, so repeated occurrences of field 4 merge into one
					// Measurement instead of the last one winning.
					if (sender == null) {
						sender = new Measurement();
					}
					input.readMessage(sender);
					continue;
				}
				case 40: {
					sequence = input.readInt64();
					continue;
				}
				case 50: {
					if (receiver == null) {
						receiver = new Measurement();
					}
					input.readMessage(receiver);
					continue;
				}
				case 58: {
					label = input.readString();
					continue;
				}
				case 64: {
					priority = input.readInt32();
					continue;
				}
				case 74: {
					payload = input.readBytes();
					continue;
				}
				case 82: {
					description = input.readString();
					continue;
				}
				case 90: {
					// Counts consecutive tag 90 entries without consuming them, so the array grows
					// once per run; with 1 existing child and 2 incoming entries, the new array
					// has 3 slots, filled at indexes 1 and 2.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
					int i = children == null ? 0 : children.length;
					Measurement[] newArray = new Measurement[i + arrayLength];
					if (i != 0) {
						System.arraycopy(children, 0, newArray, 0, i);
					}
					while (i < newArray.length - 1) {
						newArray[i] = new Measurement();
						input.readMessage(newArray[i]);
						// Skips the tag of the next entry in the run; the tag after the final
						// entry is read by the for loop instead.
						input.readTag();
						i++;
					}
					newArray[i] = new Measurement();
					input.readMessage(newArray[i]);
					children = newArray;
					continue;
				}
				case 96: {
					sampled = input.readBool();
					continue;
				}
				case 104: {
					retryCount = input.readInt32();
					continue;
				}
				case 112: {
					maxRetries = input.readInt32();
					continue;
				}
				case 120: {
					timeoutMillis = input.readInt32();
					continue;
				}
				case 128: {
					flagged = input.readBool();
					continue;
				}
				case 136: {
					errorCode = input.readInt32();
					continue;
				}
				case 146: {
					errorMessage = input.readString();
					continue;
				}
				case 154: {
					// Same append procedure as children, for tag 154 = 19 << 3 | 2; runs of this
					// tag separated by other fields each start a new append, so the entries keep
					// their order.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
					int i = attachments == null ? 0 : attachments.length;
					Measurement[] newArray = new Measurement[i + arrayLength];
					if (i != 0) {
						System.arraycopy(attachments, 0, newArray, 0, i);
					}
					while (i < newArray.length - 1) {
						newArray[i] = new Measurement();
						input.readMessage(newArray[i]);
						input.readTag();
						i++;
					}
					newArray[i] = new Measurement();
					input.readMessage(newArray[i]);
					attachments = newArray;
					continue;
				}
				case 160: {
					complete = input.readBool();
					continue;
				}
				case 170: {
					// meta merges across repeated occurrences of field 21, like sender and
					// receiver.
					if (meta == null) {
						meta = new Metadata();
					}
					input.readMessage(meta);
					continue;
				}
				case 178: {
					signature = input.readBytes();
					continue;
				}
				case 184: {
					verified = input.readBool();
					continue;
				}
			}
		}
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields go out in ascending field number, the same order in which computeSerializedSize
		// sums them; repeated elements keep their array order.
		if (startNanos != 0L) {
			output.writeInt64(1, startNanos);
		}
		if (endNanos != 0L) {
			output.writeInt64(2, endNanos);
		}
		if (durationNanos != 0L) {
			output.writeInt64(3, durationNanos);
		}
		if (sender != null) {
			output.writeMessage(4, sender);
		}
		if (sequence != 0L) {
			output.writeInt64(5, sequence);
		}
		if (receiver != null) {
			output.writeMessage(6, receiver);
		}
		if (!label.equals("")) {
			output.writeString(7, label);
		}
		if (priority != 0) {
			output.writeInt32(8, priority);
		}
		if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(9, payload);
		}
		if (!description.equals("")) {
			output.writeString(10, description);
		}
		// Null slots are left out here and in the size, so decoding this output yields a shorter
		// array with no nulls.
		if (children != null && children.length > 0) {
			for (int i = 0; i < children.length; i++) {
				Measurement element = children[i];
				if (element != null) {
					output.writeMessage(11, element);
				}
			}
		}
		if (sampled) {
			output.writeBool(12, sampled);
		}
		if (retryCount != 0) {
			output.writeInt32(13, retryCount);
		}
		if (maxRetries != 0) {
			output.writeInt32(14, maxRetries);
		}
		if (timeoutMillis != 0) {
			output.writeInt32(15, timeoutMillis);
		}
		if (flagged) {
			output.writeBool(16, flagged);
		}
		if (errorCode != 0) {
			output.writeInt32(17, errorCode);
		}
		if (!errorMessage.equals("")) {
			output.writeString(18, errorMessage);
		}
		if (attachments != null && attachments.length > 0) {
			for (int i = 0; i < attachments.length; i++) {
				Measurement element = attachments[i];
				if (element != null) {
					output.writeMessage(19, element);
				}
			}
		}
		if (complete) {
			output.writeBool(20, complete);
		}
		if (meta != null) {
			output.writeMessage(21, meta);
		}
		if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(22, signature);
		}
		if (verified) {
			output.writeBool(23, verified);
		}
		super.writeTo(output);
	}
}
