package lib.support.android.core.permission.model;

/**
 * The state of one runtime permission: granted or not, whether the system would show a rationale,
 * and how often the user has denied it so far.
 */
public class PermissionInfo {
    public String name;
    public boolean granted;
    public boolean showRationale;
    public int denyCount;

    @Override
    public String toString() {
        return "PermissionInfo{name=" + name + ", granted=" + granted + ", showRationale="
                + showRationale + ", denyCount=" + denyCount + "}";
    }
}
