package lib.ui.base.activity.support;

import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

/**
 * Base of the pass-through screens that only bind their Rx work to their own lifecycle; unlike
 * the app's BaseActivity it logs no page.
 */
public class LifecycleActivity extends RxFragmentActivity {
}
