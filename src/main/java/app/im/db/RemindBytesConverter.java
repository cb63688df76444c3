package app.im.db;

import app.im.reminder.flat.ReminderTable;
import app.file.upload.SessionSyncUtils;
import app.util6.CommonUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the bodies as a binary table whose root holds the bodies vector. Reading it back sorts
 * them the same way as the JSON converter.
 */
public class RemindBytesConverter implements PropertyConverter<List<KwaiRemindBody>, byte[]> {
    @Override
    public byte[] convertToDatabaseValue(List<KwaiRemindBody> entityProperty) {
        FlatBufferBuilder fbb = new FlatBufferBuilder(200);
        int bodies = CommonUtils.encodeReminders(fbb, entityProperty);

        // Root table with the bodies vector in slot 0, then finish the buffer
        fbb.startTable(1);
        fbb.addOffset(0, bodies, 0);
        int endObject = fbb.endTable();
        fbb.finish(endObject);
        return fbb.sizedByteArray();
    }
    // Orders by type first, then by msgId descending
    public static final Comparator<KwaiRemindBody> ORDER_COMPARATOR = (body1, body2) -> {
        int result = SessionSyncUtils.compareChangeType(body1.type, body2.type);
        if (result != 0) {
            return result;
        }
        if (body1.msgId == body2.msgId) {
            return 0;
        }
        return body1.msgId < body2.msgId ? 1 : -1;
    };

    @Override
    public List<KwaiRemindBody> convertToEntityProperty(byte[] databaseValue) {
        // A null or zero-length column reads back as an empty immutable list.
        if (databaseValue == null || databaseValue.length == 0) {
            return Collections.emptyList();
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(databaseValue);
            ReminderTable reminderTable = new ReminderTable();

            // Offsets are little-endian. The root table starts at the current position plus the
            // int stored there.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            reminderTable.reset(buffer.position() +
                    buffer.getInt(buffer.position()), buffer);

            KwaiReminder reminder = CommonUtils.parseKwaiReminder(reminderTable);
            // Sorts the parsed list in place and returns that same list, not a copy.
            Collections.sort(reminder.bodies, ORDER_COMPARATOR);
            return reminder.bodies;
        } catch (Exception e) {
            // Any decoding failure is logged and yields an empty list instead of throwing.
            MyLog.e(e);
            return Collections.emptyList();
        }
    }
}
