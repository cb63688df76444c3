package app.common.widget.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter that hands every call on to the adapter it wraps, and tells its own observers
 * (and the pager it is set on) when the wrapped adapter's data changes. Subclasses change the
 * positions on the way through.
 */
public class PagerAdapterWrapper extends PagerAdapter {

    @NonNull
    public final PagerAdapter wrappedAdapter;

    public PagerAdapterWrapper(@NonNull PagerAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // A change of the wrapped data is a change of this adapter's data.
        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                PagerAdapterWrapper.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                PagerAdapterWrapper.super.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrappedAdapter.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrappedAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return wrappedAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrappedAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrappedAdapter.getPageWidth(position);
    }
}
