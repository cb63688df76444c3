// Stand-in for an unidentified outside interface (obfuscated a.c.a.a.n.MessageWriter) that
// CommonUtils.flushAndStart/flushAndSend write a numbered text to.
package a.c.a.a.n;

public interface MessageWriter {
    void write(int index, String text);
}
