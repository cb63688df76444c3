/*
 * Hosts a tab bar and a ViewPager for browsing material categories. After its views are bound, it
 * loads the tabs from its view model and builds one MaterialListFragment per tab. Each fragment
 * gets arguments for the history flag, its index and its category id. The fragment then wires the
 * pager to the tab host and a page listener, and opens the second tab when there are at least two.
 * On destroy it schedules a refresh task on the IO scheduler if MaterialBankStore.REFRESH is not
 * empty.
 */
package com.kwai.photoselector.material;

import app.core.base.LayoutIds;
import app.core.base.network.error.ErrorConsumer;
import app.net.client.RxSchedulers;
import app.core.main.util.CollectionUtils;
import app.core.selector.material.MaterialBankStore;
import app.core.selector.material.MaterialBankViewModel;
import app.core.selector.material.MaterialListFragment;
import app.core.selector.material.MaterialPageChangeListener;
import app.core.selector.material.RefreshMaterialTask;
import app.module.main.ui.base.BaseViewModelFragment;
import app.module.main.widget.pager.FragmentListPagerAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.kwai.mv.component.widget.MultiTabHost;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import io.reactivex.functions.Consumer;

public class MaterialBankTabHostFragment extends BaseViewModelFragment<MaterialBankViewModel> {

    /**
     * Assigned by the ButterKnife binding in onViewCreated. It is null before binding and after
     * unbind.
     */
    public MultiTabHost mTabHost;

    public ViewPager mViewPager;

    @Override
    public Class<MaterialBankViewModel> getViewModelClass() {
        return MaterialBankViewModel.class;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.fragment_material_tabhost, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh runs only when REFRESH holds entries, and it runs on the IO scheduler after
        // this fragment is destroyed.
        if (!CollectionUtils.isEmpty(MaterialBankStore.REFRESH)) {
            RefreshMaterialTask task = new RefreshMaterialTask();
            RxSchedulers.io.scheduleDirect(task);
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come before the subscription, because its callback uses mTabHost and
        // mViewPager.
        ButterKnife.bind(this, view);
        ((MaterialBankViewModel) mViewModel).loadTabs().compose(bindToLifecycle()).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                List list = (List) result;
                MaterialBankTabHostFragment.this.mTabHost.setTabs(list);
                List<Fragment> fragments = new ArrayList<>();
                for (MultiTabHost.TabData tabData : (List<MultiTabHost.TabData>) list) {
                    Fragment materialFragment = new MaterialListFragment();
                    Bundle arguments = new Bundle();
                    // A category id of -1 marks the history tab, and every other id is a normal
                    // category.
                    if (tabData.categoryId == -1) {
                        arguments.putBoolean("is_history", true);
                    } else {
                        arguments.putBoolean("is_history", false);
                    }
                    // The index is the tab's position in the loaded list, and the id is its
                    // category, which the list fragment receives in its arguments.
                    arguments.putInt("index", list.indexOf(tabData));
                    arguments.putLong("id", tabData.categoryId);
                    materialFragment.setArguments(arguments);
                    fragments.add(materialFragment);
                }
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them.
                MaterialBankTabHostFragment.this.mViewPager.setOffscreenPageLimit(3);
                FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(MaterialBankTabHostFragment.this.getChildFragmentManager(), fragments);
                MaterialBankTabHostFragment.this.mViewPager.setAdapter(adapter);
                MaterialBankTabHostFragment materialBankTabHostFragment = MaterialBankTabHostFragment.this;
                materialBankTabHostFragment.mTabHost.bindViewPager(materialBankTabHostFragment.mViewPager);
                MaterialBankTabHostFragment.this.mViewPager.addOnPageChangeListener(new MaterialPageChangeListener(MaterialBankTabHostFragment.this, list));
                // With one tab, or with none, the pager stays at index 0.
                if (list.size() >= 2) {
                    MaterialBankTabHostFragment.this.mViewPager.setCurrentItem(1);
                }
            }
        }, new ErrorConsumer());
    }
}
