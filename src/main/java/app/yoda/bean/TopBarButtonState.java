package app.yoda.bean;

/** What the page is told when a title bar button is tapped: the slot, view type, role and action. */
public class TopBarButtonState {
    public String mId;
    public String mViewType;
    public String mRole;
    public String mBehavior;
}
