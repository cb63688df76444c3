// Stand-in for an unidentified outside interface (obfuscated a.a0.d.g8.ValueResolver) that
// CommonUtils.getValue resolves a read value with.
package a.a0.d.g8;

public interface ValueResolver {
    int resolve(Object value, int index);
}
