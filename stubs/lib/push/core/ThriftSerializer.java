// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: ThriftSerializer.
package lib.push.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import lib.log.LogHelper;

/** Turns push messages into bytes and fills a message from bytes. */
public class ThriftSerializer {
    /** The message's bytes, or null when it cannot be written. */
    public static byte[] serialize(ThriftBase message) {
        if (message == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(message);
            objectOut.close();
            return out.toByteArray();
        } catch (Exception e) {
            LogHelper.error("convertThriftObjectToBytes catch TException.", e);
            return null;
        }
    }

    /** Reads a message of the target's type from bytes and copies its fields into target. */
    public static void deserialize(ThriftBase target, byte[] bytes) throws Exception {
        if (bytes == null) {
            throw new IllegalArgumentException("the message byte is empty.");
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        Object read;
        try {
            read = in.readObject();
        } finally {
            in.close();
        }
        if (read == null || read.getClass() != target.getClass()) {
            throw new IllegalArgumentException("the message bytes hold " + (read == null ? "null" : read.getClass().getName())
                    + ", not " + target.getClass().getName());
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                field.set(target, field.get(read));
            }
        }
    }
}
