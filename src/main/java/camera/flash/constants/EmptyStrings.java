/*
 * Shared zero-length String array; having no elements, one instance serves every caller.
 */
package camera.flash.constants;

public class EmptyStrings {

    public static final String[] EMPTY = new String[0];
}
