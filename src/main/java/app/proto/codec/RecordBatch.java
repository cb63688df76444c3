/*
 * Protobuf nano message carrying a list of TraceRecord messages, each sent as a separate field 1
 * entry. Decoding appends to the existing records array, so merging two batches keeps the records
 * of both. Encoding skips null slots.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Repeated {@link TraceRecord} messages in field 1.
 */
public final class RecordBatch extends MessageNano {

	public TraceRecord[] records;

	public RecordBatch() {
		super();
		records = TraceRecord.emptyArray();
		cachedSize = -1;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (records != null && records.length > 0) {
			for (int i = 0; i < records.length; i++) {
				TraceRecord element = records[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, element);
				}
			}
		}
		return size;
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		for (int tag = input.readTag();
			 tag != 0;
			 tag = input.readTag()) {
			if (tag != 10) {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				continue;
			}
			// Counts how many tag 10 entries follow back to back without consuming them; for
			// example, 2 existing records and 3 consecutive entries give a new array of 5 slots,
			// filled at indexes 2 to 4.
			int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
			int i = records == null ? 0 : records.length;
			TraceRecord[] newArray = new TraceRecord[i + arrayLength];
			if (i != 0) {
				System.arraycopy(records, 0, newArray, 0, i);
			}
			while (i < newArray.length - 1) {
				newArray[i] = new TraceRecord();
				input.readMessage(newArray[i]);
				// Consumes the next tag, known from the count to be 10, before reading the
				// following record; the tag after the last record is left to the for loop.
				input.readTag();
				i++;
			}
			newArray[i] = new TraceRecord();
			input.readMessage(newArray[i]);
			records = newArray;
		}
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (records != null && records.length > 0) {
			for (int i = 0; i < records.length; i++) {
				TraceRecord element = records[i];
				if (element != null) {
					output.writeMessage(1, element);
				}
			}
		}
		super.writeTo(output);
	}
}
