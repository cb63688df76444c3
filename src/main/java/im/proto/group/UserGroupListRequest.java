/*
 * Carries an optional SyncSession as embedded message field 1. clear leaves it null. The size and
 * write passes include it only when it is set. mergeFrom creates it on first sight and merges
 * later entries into it.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the groups of the signed-in user from a sync offset.
 */
public final class UserGroupListRequest extends MessageNano {
    public static volatile UserGroupListRequest[] _emptyArray;
    /**
     * Null means no session is sent. A session that is set but has offset 0 is still written as a
     * tag and a zero length, 2 bytes, so a null session and a zero offset differ on the wire.
     */
    public im.proto.basic.SyncSession session;

    public UserGroupListRequest() {
        clear();
    }

    public static UserGroupListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserGroupListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserGroupListRequest clear() {
        this.session = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.session);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.session != null) {
            output.writeMessage(1, this.session);
        }
        super.writeTo(output);
    }

    @Override
    public UserGroupListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second tag-10 entry merges into the same SyncSession rather than replacing
                    // it, so its offset changes only if that entry carries one.
                    if (this.session == null) {
                        this.session = new im.proto.basic.SyncSession();
                    }
                    input.readMessage(this.session);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges into a new request, so data with no session field leaves session null.
     */
    public static UserGroupListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserGroupListRequest(), data);
    }
}
