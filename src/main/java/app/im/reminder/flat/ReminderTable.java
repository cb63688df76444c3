package app.im.reminder.flat;

import a.m.e.a_2;
import a.m.e.b;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class ReminderTable extends b {
  /**
   * Pushes elements from last to first, each 4 bytes wide.
   */
  public static int createIdVector(a_2 builder, int[] data) { builder.c(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.b(data[i]); return builder.b(); }

  public ReminderTable reset(int _i, ByteBuffer _bb) {
    a(_i, _bb);
    return this;
  }

  // Reads element j of the bodies vector in slot 0, or null when absent
  public RemindBodyBuilder getBody(int j) {
    RemindBodyBuilder body = new RemindBodyBuilder();
    int o = b(4);
    if (o != 0) {
      // Each vector entry is a 4-byte offset, so element j sits j * 4 bytes past the vector start.
      body.a(a(j * 4 + d(o)), b);
    } else {
      body = null;
    }
    return body;
  }

}
