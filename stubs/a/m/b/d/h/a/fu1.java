// Stand-in for an unidentified Google Mobile Ads internal class (play-services-ads-lite, obfuscated
// as fu1; not on Maven Central). CommonUtils.putRequiredEntry only passes it through as a map value.
package a.m.b.d.h.a;

public class fu1 {
}
