/*
 * Callbacks a page fragment gets when PageChangeListener hides or shows it.
 */
package app.ui.tabs;

public interface PageVisibilityListener {

    void onPageShown();

    void onPageHidden();
}
