// Stand-in for an unidentified outside interface (obfuscated a.a0.d.ValueConverter) that
// CommonUtils.getValue converts the resolved value with.
package a.a0.d;

public interface ValueConverter {
    int convert(int value);
}
