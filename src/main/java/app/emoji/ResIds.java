/*
 * Resource id constants: the first is read from the generated R class, and the other three are
 * fixed ints.
 */
package app.emoji;

public final class ResIds
{
    public static final int com_google_android_gms_fonts_certs = app.R.array.com_google_android_gms_fonts_certs;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
    public static final int constellations = 2130903043;
}
