/*
 * Base presenter for list rows, with shortcuts to the holder context set before each bind. Those
 * shortcuts give the hosting fragment, the list extras, the holder's position and the host
 * activity. The constructor allows RecyclerPresenter itself, a direct subclass, or a subclass of a
 * direct subclass, and rejects anything deeper.
 */
package app.recycler;

import app.mvp.presenter.Presenter;
import app.profile.album.MiscUtils;
import app.quote.fragment.VisibleHintFragment;
import app.list.recycler.BaseListFragment;

import android.app.Activity;

public class RecyclerPresenter<MODEL>
    extends Presenter<MODEL, ItemViewHolder.HolderContext> {

    public RecyclerPresenter() {
        Class<?> superclass = this.getClass().getSuperclass();
        // For example, if A extends RecyclerPresenter and B extends A, then A and B pass, but C
        // extending B throws.
        if (getClass() != RecyclerPresenter.class
            && superclass != RecyclerPresenter.class
            && (superclass == null || superclass.getSuperclass() != RecyclerPresenter.class)) {
            throw new IllegalStateException("only allow extends RecyclerPresenter directly");
        }
    }


    public <FRAGMENT extends VisibleHintFragment> FRAGMENT createTarget() {
        return (FRAGMENT) getContextObject().fragment;
    }

    /** The list's extra under key, as HolderContext.getExtra. */
    public <E> E getExtra(int key) {
        return getContextObject().getExtra(key);
    }

    public int getItemCount() {
        return getContextObject().getItemCount();
    }

    public int getDataCount(){
        // The context fragment is cast to BaseListFragment to reach its adapter's header count.
        int headerCount = ((BaseListFragment) getContextObject().fragment).getAdapter().getHeaderCount();
        int itemCount = getItemCount();
        // getItemCount gives the holder's adapter position, so subtracting the headers gives a
        // data index: position 5 with 2 headers gives 3.
        return itemCount - headerCount;
    }

    public <EXTRA> EXTRA getExtra2(int key) {
        // Reads the context's extras directly, the same lookup as getExtra.
        return (EXTRA) getContextObject().extras.get(key);
    }

    /**
     * 获取所在的activity
     */
    public <ACTIVITY extends Activity> ACTIVITY createListener() {
        if (getContextObject() == null)
            return null;
        // With no fragment in the context, the activity is taken by unwrapping the view's Android
        // context, and any exception yields null.
        if (createTarget() == null) {
            try {
                return (ACTIVITY) MiscUtils.unwrapActivity(getAndroidContext());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        androidx.fragment.app.FragmentActivity activity = createTarget().getActivity();
        if (activity == null) {
            return null;
        }
        return (ACTIVITY) activity;
    }
}
