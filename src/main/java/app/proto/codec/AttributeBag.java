/*
 * Encodes and decodes a protobuf nano message of four strings in fields 1 to 4 and a
 * string-to-string map in field 11. computeSerializedSize and writeTo skip empty strings and a
 * null map under the same tests, so the computed size matches the bytes written. mergeFrom reads
 * tags until the input ends, overwriting each string and merging entries into the existing map.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Four string fields plus a string-to-string map (field 11).
 */
public final class AttributeBag extends MessageNano {

	public String host;
	public String service;
	public String operation;
	public String status;
	/**
	 * Stays null until a map entry is read or a caller sets it; a null map writes nothing.
	 */
	public Map<String, String> attributes;

	public AttributeBag() {
		super();
		host = "";
		service = "";
		operation = "";
		status = "";
		attributes = null;
		cachedSize = -1;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!host.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, host);
		}
		if (!service.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, service);
		}
		if (!operation.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, operation);
		}
		if (!status.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, status);
		}
		if (attributes != null) {
			// 9 is the protobuf string type code, given for both the key and the value of each
			// entry.
			size += InternalNano.computeMapFieldSize(
					attributes, 11, 9, 9);
		}
		return size;
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// mergeMapEntry uses this factory to create the map when attributes is still null.
		MapFactories.MapFactory attributesMapFactory =
				MapFactories.getMapFactory();
		for (int tag = input.readTag();
			 tag != 0;
			 tag = input.readTag()) {
			// Each tag is field << 3 | 2, wire type 2 being length-delimited; for example, field 2
			// gives 2 << 3 | 2 = 18.
			if (tag == 10) {
				host = input.readString();
				continue;
			}
			if (tag == 18) {
				service = input.readString();
				continue;
			}
			if (tag == 26) {
				operation = input.readString();
				continue;
			}
			if (tag == 34) {
				status = input.readString();
				continue;
			}
			// Each tag 90 (11 << 3 | 2) carries one entry, with its key in entry field 1 (tag 10)
			// and its value in entry field 2 (tag 18); a repeated key replaces the earlier value.
			if (tag == 90) {
				attributes = InternalNano.mergeMapEntry(
						input,
						attributes,
						attributesMapFactory,
						9,
						9,
						null,
						10,
						18);
				continue;
			}
			// Other tags are skipped; a false result, given for an end-group tag, stops parsing
			// and keeps what was read so far.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (!host.equals("")) {
			output.writeString(1, host);
		}
		if (!service.equals("")) {
			output.writeString(2, service);
		}
		if (!operation.equals("")) {
			output.writeString(3, operation);
		}
		if (!status.equals("")) {
			output.writeString(4, status);
		}
		if (attributes != null) {
			InternalNano.serializeMapField(
					output, attributes, 11, 9, 9);
		}
		super.writeTo(output);
	}
}
