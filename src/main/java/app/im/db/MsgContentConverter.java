/*
 * Encodes a MsgContent as a FlatBuffers table inside a byte array and decodes it back.
 * convertToDatabaseValue first creates all strings, byte vectors and the nested reminder table,
 * then writes a 16-field root table. convertToEntityProperty reads the same 16 fields by vtable
 * slot, and RemindBytesConverter handles the reminder list in both directions. Writer field n is
 * read at slot 4 + 2n, so the two methods must change together.
 */
package app.im.db;

import app.file.upload.CallbackWrapper;
import app.im.reminder.flat.ByteVectorBuilder;
import app.im.reminder.flat.ReminderTable;
import app.util6.CommonUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;
import com.kwai.imsdk.internal.db.MsgContent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.flatbuffers.FlatBufferBuilder;

public class MsgContentConverter implements PropertyConverter<MsgContent, byte[]> {
    @Override
    public MsgContent convertToEntityProperty(byte[] databaseValue) {
        ByteBuffer buffer = ByteBuffer.wrap(databaseValue);
        ByteVectorBuilder msgContent = new ByteVectorBuilder();
        // FlatBuffers data is little-endian; the first int is the root table's offset from the
        // buffer start, and reset uses it to find the table.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int rootOffset = buffer.getInt(buffer.position());
        msgContent.__reset(buffer.position() + rootOffset, buffer);
        MsgContent result = new MsgContent();
        // Slot 4 is writer field 0: each __offset(4 + 2n) finds writer field n and returns 0 when
        // that field was not stored, in which case the default 0 or null is used. Fields equal to
        // their default are not written, so a stored 0 comes back as 0 through that path.
        int offset = msgContent.__offset(4);
        result.msgId = offset != 0 ? msgContent.getByteBuffer().getLong(offset + msgContent.position()) : 0L;
        offset = msgContent.__offset(6);
        result.sender = offset != 0 ? msgContent.__string(offset + msgContent.position()) : null;
        offset = msgContent.__offset(8);
        result.seq = offset != 0 ? msgContent.getByteBuffer().getLong(offset + msgContent.position()) : 0L;
        offset = msgContent.__offset(10);
        result.clientSeq = offset != 0 ? msgContent.getByteBuffer().getLong(offset + msgContent.position()) : 0L;
        offset = msgContent.__offset(12);
        result.msgType = offset != 0 ? msgContent.getByteBuffer().getInt(offset + msgContent.position()) : 0;
        offset = msgContent.__offset(14);
        result.readStatus = offset != 0 ? msgContent.getByteBuffer().getInt(offset + msgContent.position()) : 0;
        offset = msgContent.__offset(16);
        result.outboundStatus = offset != 0 ? msgContent.getByteBuffer().getInt(offset + msgContent.position()) : 0;
        offset = msgContent.__offset(18);
        result.text = offset != 0 ? msgContent.__string(offset + msgContent.position()) : null;
        offset = msgContent.__offset(20);
        result.unknownTip = offset != 0 ? msgContent.__string(offset + msgContent.position()) : null;
        offset = msgContent.__offset(22);
        // Slot 22 is writer field 9, the content byte vector; its length sizes the array that the
        // next line fills.
        byte[] contentBytes = new byte[offset != 0 ? msgContent.__vector_len(offset) : 0];
        msgContent.__vector_as_bytebuffer(22, 1).get(contentBytes);
        result.content = contentBytes;
        offset = msgContent.__offset(24);
        result.sendTime = offset != 0 ? msgContent.getByteBuffer().getLong(offset + msgContent.position()) : 0L;
        ReminderTable reminder = new ReminderTable();
        offset = msgContent.__offset(26);
        // Slot 26 is writer field 11, an offset to the one-field table that wraps the reminder
        // vector; __indirect follows it, and an absent slot passes null to parseKwaiReminder.
        if (offset != 0) {
            reminder.reset(msgContent.__indirect(offset + msgContent.position()), msgContent.getByteBuffer());
        } else {
            reminder = null;
        }
        result.reminders = RemindBytesConverter.parseKwaiReminder(reminder);
        offset = msgContent.__offset(28);
        // Slot 28 is writer field 12, the extra bytes written through createBytesVector.
        byte[] extra = new byte[offset != 0 ? msgContent.__vector_len(offset) : 0];
        msgContent.__vector_as_bytebuffer(28, 1).get(extra);
        result.extra = extra;
        offset = msgContent.__offset(30);
        result.target = offset != 0 ? msgContent.__string(offset + msgContent.position()) : null;
        offset = msgContent.__offset(32);
        result.targetType = offset != 0 ? msgContent.getByteBuffer().getInt(offset + msgContent.position()) : 0;
        offset = msgContent.__offset(34);
        // Slot 34 is writer field 15, the last one, with impactUnread stored as an int.
        result.impactUnread = offset != 0 ? msgContent.getByteBuffer().getInt(offset + msgContent.position()) : 0;
        return result;
    }

    @Override
    public byte[] convertToDatabaseValue(MsgContent entityProperty) {
        // Starts at capacity 0 and grows as data is added. Strings, vectors and the reminder table
        // must all be created before startTable(16), because FlatBuffers does not allow building
        // other objects while a table is open.
        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        int sender = builder.createString(StringUtils.getStringNotNull(entityProperty.getSender()));
        int text = builder.createString(StringUtils.getStringNotNull(entityProperty.getText()));
        int unknownTips = builder.createString(StringUtils.getStringNotNull(entityProperty.getUnknownTips()));
        int target = builder.createString(StringUtils.getStringNotNull(entityProperty.getTarget()));
        // A null extra or content array becomes an empty one, so both vectors are always written.
        int extras = ByteVectorBuilder.createBytesVector(builder, CallbackWrapper.wrap(entityProperty.getExtra()).orElse(new byte[0]));
        byte[] bytes = CallbackWrapper.wrap(entityProperty.getContentBytes()).orElse(new byte[0]);
        // FlatBufferBuilder fills its buffer from back to front, so the bytes are added last to
        // first: for content {1, 2, 3} the calls add 3, 2, 1, and the vector reads back as {1, 2,
        // 3}.
        builder.startVector(1, bytes.length, 1);
        for (int length = bytes.length - 1; length >= 0; length--) {
            builder.addByte(bytes[length]);
        }
        int bytes2 = builder.endVector();
        KwaiReminder reminder = entityProperty.reminders;
        // A null reminder encodes an empty body list; the resulting vector goes into field 0 of a
        // one-field wrapper table, and the wrapper's offset becomes root field 11.
        int reminders = RemindBytesConverter.encodeReminders(builder, reminder != null ? reminder.bodies : Collections.emptyList());
        builder.startTable(1);
        builder.addOffset(0, reminders, 0);
        int reminders2 = builder.endTable();
        builder.startTable(16);
        // getId() must not return null; unboxing a null id throws NullPointerException before any
        // bytes are returned.
        builder.addLong(0, entityProperty.getId().longValue(), 0L);
        builder.addOffset(1, sender, 0);
        builder.addLong(2, entityProperty.getSeq(), 0L);
        builder.addLong(3, entityProperty.getClientSeq(), 0L);
        builder.addInt(4, entityProperty.getMsgType(), 0);
        builder.addInt(5, entityProperty.getReadStatus(), 0);
        builder.addInt(6, entityProperty.getOutboundStatus(), 0);
        builder.addOffset(7, text, 0);
        builder.addOffset(8, unknownTips, 0);
        builder.addOffset(9, bytes2, 0);
        builder.addLong(10, entityProperty.getSentTime(), 0L);
        builder.addOffset(11, reminders2, 0);
        builder.addOffset(12, extras, 0);
        builder.addOffset(13, target, 0);
        builder.addInt(14, entityProperty.getTargetType(), 0);
        builder.addInt(15, entityProperty.impactUnread, 0);
        int root = builder.endTable();
        // Finish the buffer with the root table
        builder.finish(root);
        // sizedByteArray copies only the finished bytes out of the back-filled buffer, so the
        // array starts with the root offset that the reader's first getInt reads.
        return builder.sizedByteArray();
    }
}
