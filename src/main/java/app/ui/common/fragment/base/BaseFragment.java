package app.ui.common.fragment.base;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the app's fragments: an androidx Fragment that publishes its lifecycle as
 * FragmentEvents (rxlifecycle's RxFragment), so a stream composed with
 * bindUntilEvent(DESTROY_VIEW) or bindToLifecycle() ends with the fragment's view or at the
 * matching lifecycle step.
 */
public abstract class BaseFragment extends RxFragment {
}
