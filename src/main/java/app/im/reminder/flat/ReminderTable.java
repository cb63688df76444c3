package app.im.reminder.flat;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class ReminderTable extends Table {
  /**
   * Pushes elements from last to first, each 4 bytes wide.
   */
  public static int createIdVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }

  public ReminderTable reset(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  // Reads element j of the bodies vector in slot 0, or null when absent
  public RemindBodyBuilder getBody(int j) {
    RemindBodyBuilder body = new RemindBodyBuilder();
    int o = __offset(4);
    if (o != 0) {
      // Each vector entry is a 4-byte offset, so element j sits j * 4 bytes past the vector start.
      body.reset(__indirect(j * 4 + __vector(o)), bb);
    } else {
      body = null;
    }
    return body;
  }

  /** Number of entries of the bodies vector; 0 when absent. */
  public int bodiesLength() {
    int o = __offset(4);
    return o != 0 ? __vector_len(o) : 0;
  }
}
