/*
 * Collects log lines in a concurrent queue with a running character count and copies them to a
 * Writer through a fixed char array. Appends may come from any thread; clearing is left to the
 * owner.
 */
package app.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LogBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> lines = null;
    /**
     * Total chars of all appended lines, compared by FileTracer against its buffer size; reset
     * only by clear.
     */
    public AtomicInteger size = null;

    public LogBuffer() {
        this.lines = new ConcurrentLinkedQueue<>();
        this.size = new AtomicInteger(0);
    }

    public int append(String line) {
        int length = line.length();
        this.lines.add(line);
        return this.size.addAndGet(length);
    }

    public void clear() {
        this.lines.clear();
        this.size.set(0);
    }

    @Override // java.lang.Iterable
    public Iterator<String> iterator() {
        return this.lines.iterator();
    }

    /**
     * Writes charBuffer each time it fills, then the remainder, then flushes. Example with 8192
     * chars: lines of 5000 and 5000 give a full write of 8192 and a final write of 1808. The queue
     * is not cleared; a null writer or null or empty array writes nothing, and IOException
     * propagates.
     */
    public void flushTo(Writer writer, char[] charBuffer) throws IOException {
        if (writer != null && charBuffer != null && charBuffer.length != 0) {
            int offset = 0;
            int capacity = charBuffer.length;
            int remain = capacity;
            try {
                // The queue's iterator is weakly consistent, so lines appended during the copy may
                // or may not be included.
                Iterator<String> iterator = iterator();
                while (iterator.hasNext()) {
                    String line = iterator.next();
                    int srcBegin = 0;
                    int lineRemain = line.length();
                    // Copies the line into the buffer, writing out each time the buffer fills up
                    while (lineRemain > 0) {
                        int count = remain > lineRemain ? lineRemain : remain;
                        int srcEnd = srcBegin + count;
                        line.getChars(srcBegin, srcEnd, charBuffer, offset);
                        remain -= count;
                        offset += count;
                        lineRemain -= count;
                        srcBegin = srcEnd;
                        if (remain == 0) {
                            writer.write(charBuffer, 0, capacity);
                            remain = capacity;
                            offset = 0;
                        }
                    }
                }
                if (offset > 0) {
                    writer.write(charBuffer, 0, offset);
                }
                writer.flush();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public int getSize() {
        return this.size.get();
    }
}
