/*
 * Holds integer identifiers as public constants; one of them is assigned in the static block
 * instead of where it is declared.
 */
package app.widget;

public final class LayoutIds {
    public static final int carousel_item;
    public static final int notification_action = 2131558746;
    public static final int notification_action_tombstone = 2131558747;
    public static final int notification_template_custom_big = 2131558754;
    public static final int notification_template_icon_group = 2131558755;
    public static final int notification_template_part_chronometer = 2131558759;
    public static final int notification_template_part_time = 2131558760;

    static {
        // Because carousel_item is set here, it is not a compile-time constant, so other classes
        // read it at run time and do not copy the number in.
        carousel_item = 2131558495;
    }
}
