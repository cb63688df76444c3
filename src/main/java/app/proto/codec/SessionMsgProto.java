/*
 * Encodes and decodes a four-field protobuf reply with the nano runtime: a repeated SessionInfo
 * list, a bool flag, a nested SessionInfoProto, and an int32 status. Parsing a reply descends
 * through mergeFrom into each SessionInfo and from there into its nested lists. Writing runs the
 * same tree through computeSerializedSize, which supplies every length prefix, and then through
 * writeTo. Each field is omitted when it is null, empty, false or zero.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Session-list sync reply: the sessions, whether to reset everything first, the next offset and the folded-session support.
 */
public final class SessionMsgProto extends MessageNano {
    public static volatile SessionMsgProto[] _emptyArray;
    /**
     * This starts as SessionInfo's shared empty array after clear, and parsing replaces it with a
     * new array.
     */
    public SessionInfo[] sessions;
    public boolean resetAll;
    public SessionInfoProto sessionInfo;
    public int foldSessionStatus;

    public SessionMsgProto() {
        clear();
    }

    public static SessionMsgProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionMsgProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public SessionMsgProto clear() {
        // Sharing this empty array is safe because mergeFrom copies into a new array before it
        // appends.
        this.sessions = SessionInfo.emptyArray();
        this.resetAll = false;
        this.sessionInfo = null;
        this.foldSessionStatus = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null session counts as its own tag-1 record with a length prefix. Null entries
        // are skipped here and in writeTo alike.
        if (this.sessions != null && this.sessions.length > 0) {
            for (SessionInfo item : this.sessions) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        // The flag is sent only when true, at 2 bytes, so a reader gets false both when it is
        // absent and when it is false.
        if (this.resetAll) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.resetAll);
        }
        // Only null omits this field; a present but all-zero SessionInfoProto still writes an
        // empty entry.
        if (this.sessionInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.sessionInfo);
        }
        if (this.foldSessionStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.foldSessionStatus);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sessions != null && this.sessions.length > 0) {
            for (SessionInfo item : this.sessions) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        if (this.resetAll) {
            output.writeBool(2, this.resetAll);
        }
        if (this.sessionInfo != null) {
            output.writeMessage(3, this.sessionInfo);
        }
        if (this.foldSessionStatus != 0) {
            output.writeInt32(4, this.foldSessionStatus);
        }
        super.writeTo(output);
    }

    @Override
    public SessionMsgProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // This counts the run of consecutive tag-10 records, including the one just
                    // read, and rewinds the input. For example, a run of 4 sessions added to an
                    // empty array gives items of length 4: three are parsed in the loop and the
                    // fourth after it.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.sessions == null ? 0 : this.sessions.length;
                    SessionInfo[] items = new SessionInfo[index + length];
                    if (index != 0) {
                        System.arraycopy(this.sessions, 0, items, 0, index);
                    }
                    for (; index < items.length - 1; index++) {
                        items[index] = new SessionInfo();
                        input.readMessage(items[index]);
                        // Inside the run, this consumes the next element's tag 10. The last
                        // element skips this step, so the outer loop reads the following tag.
                        input.readTag();
                    }
                    items[index] = new SessionInfo();
                    input.readMessage(items[index]);
                    this.sessions = items;
                    break;
                }
                case 16:
                    this.resetAll = input.readBool();
                    break;
                case 26:
                    // An existing sessionInfo is reused, so repeated field-3 records merge, and
                    // the last offset read wins.
                    if (this.sessionInfo == null) {
                        this.sessionInfo = new SessionInfoProto();
                    }
                    input.readMessage(this.sessionInfo);
                    break;
                case 32:
                    this.foldSessionStatus = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and discarded; false means an end-group tag,
                    // which ends the reply.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SessionMsgProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SessionMsgProto(), data);
    }
}
