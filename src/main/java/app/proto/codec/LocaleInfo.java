/*
 * Protobuf nano message of four strings in fields 1 to 4; each is written only when non-empty and,
 * on decoding, holds the last occurrence read.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LocaleInfo extends MessageNano {

	/**
	 * Shared zero-length array created lazily by emptyArray; volatile so that the double-checked
	 * lock publishes a fully built array to other threads.
	 */
	public static volatile LocaleInfo[] emptyCache;
	public String name;
	public String locale;
	public String region;
	public String version;

	public LocaleInfo() {
		super();
		name = "";
		locale = "";
		region = "";
		version = "";
		cachedSize = -1;
	}

	/**
	 * Returns the same empty array on every call; the second null check inside the lock keeps two
	 * racing threads from each creating an array.
	 */
	public static LocaleInfo[] emptyArray() {
		if (emptyCache == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyCache == null) {
					emptyCache = new LocaleInfo[0];
				}
			}
		}
		return emptyCache;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// equals is called on the field, so each string must be non-null before sizing or writing.
		if (!name.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, name);
		}
		if (!locale.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, locale);
		}
		if (!region.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, region);
		}
		if (!version.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, version);
		}
		return size;
	}

	@Override
	public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
		for (int tag = input.readTag();
			 tag != 0;
			 tag = input.readTag()) {
			// Tags are field << 3 | 2, so 10, 18, 26 and 34 are fields 1 to 4 as length-delimited
			// strings.
			if (tag == 10) {
				name = input.readString();
				continue;
			}
			if (tag == 18) {
				locale = input.readString();
				continue;
			}
			if (tag == 26) {
				region = input.readString();
				continue;
			}
			if (tag == 34) {
				version = input.readString();
				continue;
			}
			// Any other tag is skipped; parsing stops early when the skip reports an end-group
			// tag.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (!name.equals("")) {
			output.writeString(1, name);
		}
		if (!locale.equals("")) {
			output.writeString(2, locale);
		}
		if (!region.equals("")) {
			output.writeString(3, region);
		}
		if (!version.equals("")) {
			output.writeString(4, version);
		}
		super.writeTo(output);
	}
}
