/*
 * Holds a direct native-order float buffer of 3280 bytes, which is 820 floats, beside a public
 * count that nothing here updates.
 */
package app.face.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FloatBufferHolder {
    public FloatBuffer buffer = ByteBuffer.allocateDirect(3280).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int count = 0;
}
