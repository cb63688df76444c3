// Stand-in for an unidentified outside interface (obfuscated a.a0.d.ValueSource) that
// CommonUtils.getValue reads a value from.
package a.a0.d;

public interface ValueSource {
    Object get();
}
