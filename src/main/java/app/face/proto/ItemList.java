/*
 * Wraps a repeated list of ConfigMessage entries as field 1 of a protobuf nano message. Each entry
 * is written as its own length-prefixed nested message, and parsing appends entries to the current
 * array instead of replacing it.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemList extends MessageNano {
    /**
     * Begins as the array from ConfigMessage.emptyArray(); the length check below makes an empty
     * list write nothing.
     */
    public ConfigMessage[] items = ConfigMessage.emptyArray();

    public ItemList() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ConfigMessage[] current = this.items;
        if (current != null && current.length > 0) {
            int i = 0;
            while (true) {
                ConfigMessage[] all = this.items;
                if (i >= all.length) {
                    break;
                }
                ConfigMessage configMessage = all[i];
                // Null slots are skipped here and in writeTo alike, so the computed size still
                // matches the output.
                if (configMessage != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, configMessage);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // Counts the consecutive tag-10 entries starting here, so a run of items grows the
                // array once; for example 2 existing items plus a run of 3 gives 5 slots.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                ConfigMessage[] oldItems = this.items;
                int length = oldItems == null ? 0 : oldItems.length;
                ConfigMessage[] newItems = new ConfigMessage[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(oldItems, 0, newItems, 0, length);
                }
                // Each nested message but the last is followed by reading the next tag, which in
                // the run is another 10; the last one leaves the following tag to the outer loop.
                while (length < newItems.length - 1) {
                    // A fresh ConfigMessage is made per entry and filled by readMessage, which
                    // reads the length prefix and parses only that many bytes.
                    newItems[length] = new ConfigMessage();
                    codedInputByteBufferNano.readMessage(newItems[length]);
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newItems[length] = new ConfigMessage();
                codedInputByteBufferNano.readMessage(newItems[length]);
                this.items = newItems;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ConfigMessage[] current = this.items;
        if (current != null && current.length > 0) {
            int i = 0;
            while (true) {
                ConfigMessage[] all = this.items;
                if (i >= all.length) {
                    break;
                }
                ConfigMessage configMessage = all[i];
                if (configMessage != null) {
                    codedOutputByteBufferNano.writeMessage(1, configMessage);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
