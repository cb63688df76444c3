/*
 * Shows a carousel of MV templates, previews whichever one is centred, and routes its buttons to
 * the editor launch, the library screen, the user's profile and the feed. onCreate reads an
 * optional templateId from the launch URI, binds views and listeners, then calls loadTemplates,
 * which picks a template source from a test preference and delivers the list on the main thread.
 * The first list goes to showTemplates, which builds the picker layout manager and adapter; later
 * lists and EventBus MediaItem events go to refreshTemplates, which rebuilds the adapter only when
 * contents change or a reorder is asked for. Shared fields such as templates, pendingTemplate,
 * currentTemplate and clickCount tie these paths together, and playTemplate updates the cover,
 * progress bar, analytics and preview for each newly selected template.
 */
package com.kwai.mv.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.util.StringUtils2;
import app.eltedor.ElteDorLauncher;
import app.core.mv.DrawableIds;
import app.base.LayoutIds;
import app.base.ResourceIds;
import app.account.UserSessionManager;
import app.base.adapter.LoopListAdapter;
import app.core.mv.analytics.Analytics;
import app.analytics.EventReporter;
import app.analytics.PageSource;
import app.analytics.UiHelper;
import app.core.mv.data.LibraryQuery;
import app.core.mv.data.RealShowData;
import app.core.mv.data.page.PageListFactory;
import app.dialog.ColdStartNotifier;
import app.dialog.TestApiConfig;
import app.watermark.view.WatermarkHelper2;
import app.build.BuildEnv;
import app.event.MediaItem;
import app.ui.snap.SnapScrollHelper;
import app.home.widget.ActivityContext;
import app.home.widget.HomePresenters;
import app.imageresize.ThumbSize;
import app.ui.listener.FeedOpenClickListener;
import app.ui.listener.MainFlingListener;
import app.ui.listener.MainLongClickListener;
import app.media2.MvTemplate;
import app.network.api.ApiServices;
import app.net.client.RxSchedulers;
import app.edit.adapter.TemplateAdapter;
import app.core.mv.prefs.AppPrefs;
import app.profile2.ProfileRouter;
import app.profile2.ProfileRouterImpl;
import app.content.repo.TemplateRepository;
import app.template.TemplateHelper;
import app.util6.CommonUtils;
import app.core.util.asset.AssetCopier;
import app.service.locator.core.ServiceHandle;
import app.service.ServiceLocator;
import app.ui.common.base.activity.BaseActivity;
import app.ui.util.AppUtils;

import com.kwai.cache.AwesomeCache;
import com.kwai.kanas.Kanas;
import com.kwai.mv.picker.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Screen bound to TemplateRepository; the inherited presenter is used for parseTemplateId,
 * getDefaultPosition, indexOfSelected and, cast to TemplateRepository, loadTemplates.
 */
public class MainActivity extends BaseActivity<TemplateRepository> {

    public ImageView coverView;
    public RecyclerView recyclerView;
    public TextView startMakingButton, libraryButton, selectText;
    public ProgressBar progressBar;
    public ImageView mineButton, featuredButton;
    public View libraryPoint, libraryGuide, libraryGuideShadow;
    public HomePresenters previewHelper;
    public AnimatorSet animatorSet;
    /**
     * Counts distinct template plays up to 10 and is reset to 0 by the start button; once it has
     * reached 10, each further play checks whether the library guide animation should run.
     */
    public int clickCount = 0;
    public Handler handler;
    public PickerLayoutManager pickerManager;
    public TemplateAdapter templateAdapter;
    public RealShowData carouselHelper;
    public MvTemplate currentTemplate;
    public GestureDetector gestureDetector;
    public View currentView;
    /**
     * Template ID from the deep link; the default load path consumes it once and sets it back to
     * null.
     */
    public String templateId;
    public ActivityContext tabController;
    /**
     * Template delivered by a MediaItem event; every list that is shown has it removed by
     * templateId and reinserted right after the selected index.
     */
    public MvTemplate pendingTemplate = null;
    /**
     * Last ID typed into the test dialog that matched a template, used to prefill the dialog next
     * time.
     */
    public String lastTemplateId = "";
    /**
     * List behind the current adapter; null until the first load, which the test long-press relies
     * on.
     */
    public List<MvTemplate> templates;
    private Disposable templatesDisposable;

    @Override
    public Class<TemplateRepository> getRepositoryClass() {
        return TemplateRepository.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_main);

        // With no intent or no data URI, templateId stays null and loadTemplates skips the by-ID
        // request.
        Intent intent = getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                templateId = uri.getQueryParameter("templateId");
            }
        }

        // Must run before the listeners below, since they are set on the view fields it assigns;
        // it also creates carouselHelper, which every adapter needs.
        initViews();

        startMakingButton.setOnClickListener(v -> {
            // Before showTemplates runs, pickerManager is null, so a tap does nothing; only a
            // centred view tagged with an MvTemplate launches the editor.
            if (pickerManager != null
                    && pickerManager.getCenterView() != null
                    && pickerManager.getCenterView().getTag() != null
                    && pickerManager.getCenterView().getTag() instanceof MvTemplate) {
                MvTemplate template = (MvTemplate) pickerManager.getCenterView().getTag();
                // Restarts the play count, so the library guide needs another ten plays before it
                // can appear.
                clickCount = 0;
                TemplateRepository.markTemplateShown((MvTemplate) pickerManager.getCenterView().getTag());
                ElteDorLauncher.INSTANCE.launch(this, template, "Home");
            }
        });

        libraryButton.setOnClickListener(v -> {
            LibraryTabHostActivityV2.start(this);
            // Clearing this flag stops showTemplates from showing the red point on later loads.
            AppPrefs.prefs.edit().putBoolean("ShowLibraryRed", false).apply();
            libraryPoint.setVisibility(View.GONE);
        });

        mineButton.setOnClickListener(v -> {
            // The handle is cast to ProfileRouterImpl to reach startProfileWithUser, which opens
            // the current user's profile with HOME as the page source.
            ServiceHandle serviceHandle = ServiceLocator.get(ProfileRouter.class);
            ((ProfileRouterImpl) serviceHandle).startProfileWithUser(this,
                    PageSource.HOME,
                    UserSessionManager.INSTANCE.getUserInfo(),
                    0);
        });

        featuredButton.setOnClickListener(new FeedOpenClickListener(this));

        // Page views are reported by hand, with the current page fixed to HOME.
        Kanas.get().disableAutoPageView();
        Kanas.get().setCurrentPage("HOME");

        // Main-looper handler; onDestroy removes its callbacks, so the cold-start notice posted
        // here for 500 ms later does not run if the activity is destroyed first.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> ColdStartNotifier.showColdStartNotify(MainActivity.this), 500);

        presenter.parseTemplateId(getIntent());
        // Fed from onTouchEvent so fling gestures on the screen reach MainFlingListener.
        gestureDetector = new GestureDetector(MainActivity.this, new MainFlingListener(this));

        // Test builds only: a long press on the start button opens a launch-by-ID dialog, a long
        // press on the profile button gets its own listener, and the start button text shows which
        // template API option is active.
        if (BuildEnv.isTestBuild()) {
            startMakingButton.setOnLongClickListener(v -> {
                // Before the first list arrives there is nothing to search, so the press is
                // consumed without a dialog.
                if (templates == null) {
                    return true;
                }
                EditText editText = new EditText(this);
                editText.setText(lastTemplateId);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(this).setTitle("请输入要使用的模板ID")
                        .setIcon(android.R.drawable.sym_def_app_icon)
                        .setView(editText)
                        .setPositiveButton("确定", (dialog, which) -> {
                            try {
                                // Empty or non-numeric input throws NumberFormatException and is
                                // caught below; a number that matches no template does nothing.
                                // Entering 123 launches the first template whose templateId is 123
                                // and remembers "123".
                                long templateId = Long.parseLong(editText.getText().toString());
                                for (MvTemplate template : templates) {
                                    if (template.templateId == templateId) {
                                        ElteDorLauncher.INSTANCE.launch(this, template, "Home");
                                        lastTemplateId = editText.getText().toString();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            });
            mineButton.setOnLongClickListener(new MainLongClickListener(this));
            // Option "0" or any unknown value leaves the button text unchanged.
            switch (TestApiConfig.getMvTemplateApi()) {
                case "0":
                    break;
                case "1":
                    startMakingButton.setText("分国家接口");
                    break;
                case "2":
                    startMakingButton.setText("所有测试模板");
                    break;
            }
        }

        loadTemplates();
        // MediaItem events then reach onMessageEvent on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Counts every creation of this screen in preferences.
        AppPrefs.prefs.edit().putInt("MainCreateCount", AppPrefs.prefs.getInt("MainCreateCount", 0) + 1).apply();

        // Runs only on the first create ever: the flag is cleared at once, and three seconds later
        // the template playing by then is reported; if none is playing, nothing is reported and it
        // is never retried.
        if (AppPrefs.prefs.getBoolean("isLogFirstShowTemplate", true)) {
            StringUtils2.putBooleanPref(AppPrefs.prefs, "isLogFirstShowTemplate", false);
            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(RxSchedulers.mainThread)
                    .subscribe(timerTaskTemplateId -> {
                        if (currentTemplate != null) {
                            EventReporter.reportFirstShowTemplate(currentTemplate);
                        }
                    });
        }

        // playTemplate calls previewHelper.bindTemplate with tabController, so both must exist
        // before a template is played.
        previewHelper = new HomePresenters();
        previewHelper.bindRootView(findViewById(ResourceIds.root_view));

        tabController = new ActivityContext(this);

    }

    @Override
    public void onDestroy() {
        // Listeners are detached so picker callbacks no longer reach this activity, and the
        // running guide animation is ended before the preview helper is released.
        super.onDestroy();
        if (pickerManager != null) {
            pickerManager.setOnCenterChangeListener(null);
            pickerManager.setOnItemSelectListener(null);
        }
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
        if (templatesDisposable != null) {
            templatesDisposable.dispose();
        }
        previewHelper.release();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back sends the task to the background instead of finishing; if that throws, the
            // default back behaviour runs.
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaItem mediaItem) {
        // Events without a template are ignored; otherwise the template is kept even if no list is
        // loaded yet, and showTemplates will insert it.
        if (mediaItem.user == null) {
            return;
        }
        pendingTemplate = mediaItem.user;
        // 首页已经加载成功，需要立即重新排布
        if (templateAdapter != null && !UiHelper.isEmptyObject(templateAdapter.items)) {
            // sortOnly is true so the list is rearranged around the pending template even when its
            // contents are unchanged.
            refreshTemplates(templateAdapter.items, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Recreating reloads the screen so new language resources are used.
        if (intent.getBooleanExtra("language_change", false)) {
            recreate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector only observes; the result still comes from the default handler.
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void initViews() {
        coverView = findViewById(ResourceIds.cover_view);
        recyclerView = findViewById(ResourceIds.recycler_view);
        startMakingButton = findViewById(ResourceIds.start_making_btn);
        progressBar = findViewById(ResourceIds.play_buffer_view);
        mineButton = findViewById(ResourceIds.iv_mine);
        featuredButton = findViewById(ResourceIds.iv_featured);
        libraryButton = findViewById(ResourceIds.tv_library);
        libraryPoint = findViewById(ResourceIds.library_point);
        libraryGuide = findViewById(ResourceIds.library_guide);
        libraryGuideShadow = findViewById(ResourceIds.library_guide_shadow);
        selectText = findViewById(ResourceIds.tv_select);
        // The position mapper wraps raw adapter positions into the item list: with 5 items,
        // position 13 maps to 3; before an adapter exists the raw position is returned.
        carouselHelper = PageListFactory.create(recyclerView,
                new LibraryQuery(6, -2, "", ""),
                false,
                position -> templateAdapter != null
                        ? position % templateAdapter.items.size()
                        : position);
        selectText.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    public void loadTemplates() {
        progressBar.setVisibility(View.VISIBLE);
        // Chooses the source from the "mv_template_api" preference, "0" by default.
        String currApi = TestApiConfig.prefs.getString("mv_template_api", "0");
        Observable<List<MvTemplate>> getTemplates;
        switch (currApi) {
            case "1":
                // 使用新的分国家接口
                getTemplates = ApiServices.getMasterApiService2().getTemplateListV2(TemplateHelper.minSupportVersion)
                        .map(response -> response.getItems());
                break;
            case "2":
                // 使用所有测试模板接口
                getTemplates = ApiServices.getMasterApiService2().getAllTestTemplates(TemplateHelper.minSupportVersion)
                        .map(response -> response.getItems());
                break;
            default:
                // 使用之前的接口，然后同时查询其他模板接口
                Observable<List<MvTemplate>> getTestTemplates;
                // Failures of the by-ID request become an empty list so the zip below still emits
                // the normal templates; clearing templateId keeps later reloads from asking again.
                if (!TextUtils.isEmpty(templateId)) {
                    // 链接中的模板ID只加载一次
                    getTestTemplates = ApiServices.getMasterApiService2()
                            .getTemplateById(TemplateHelper.minSupportVersion, templateId)
                            .map(response -> response.getItems())
                            .onErrorReturnItem(Collections.emptyList());
                    templateId = null;
                } else {
                    getTestTemplates = null;
                }
                getTemplates = ((TemplateRepository) presenter).loadTemplates();
                if (getTestTemplates != null) {
                    // Keeps the normal order and appends test templates not already present by
                    // equals: normal [A, B] and test [B, C] give [A, B, C].
                    getTemplates = Observable.zip(getTemplates, getTestTemplates, (normalTemplates, testTemplates) -> {
                        List<MvTemplate> unionTemplates = new ArrayList<>(normalTemplates);
                        for (MvTemplate template : testTemplates) {
                            if (!unionTemplates.contains(template)) {
                                unionTemplates.add(template);
                            }
                        }
                        return unionTemplates;
                    });
                }
                break;
        }

        // The first result builds the carousel; later results go through refreshTemplates without
        // forced reordering. Errors are only printed, so the progress bar set above stays visible.
        templatesDisposable = getTemplates.observeOn(RxSchedulers.mainThread)
                .subscribe(list -> {
                    if (pickerManager == null) {
                        hideProgress();
                        showTemplates(list);
                    } else { // 已经有列表数据
                        refreshTemplates(list, false);
                    }
                }, Throwable::printStackTrace);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showTemplates(final List<MvTemplate> newTemplate) {
        // The same list instance is kept and later mutated by the pending-template insertion.
        this.templates = newTemplate;
        libraryButton.setVisibility(View.VISIBLE);
        if (AppPrefs.prefs.getBoolean("ShowLibraryRed", true)) {
            libraryPoint.setVisibility(View.VISIBLE);
        }
        SnapScrollHelper scrollHelper = new SnapScrollHelper();
        scrollHelper.attachToRecyclerView(recyclerView);
        scrollHelper.maxFlingVelocity = 5500;
        scrollHelper.durationFactor = 2.0f;
        scrollHelper.distanceFactor = 0.3f;
        pickerManager = new PickerLayoutManager(this, 0, false);
        pickerManager.setInfiniteLoop(false);
        pickerManager.setMaxScale(0.9f);
        pickerManager.setMinScale(0.7f);
        pickerManager.setOnCenterChangeListener((view, position) -> {
            // Re-centring the same view with the same template returns early, so the preview and
            // overlay are not redone.
            if (currentView == view && currentTemplate == view.getTag()) {
                // 再次选中相同的Item
                return;
            }
            currentView = view;
            if (view.getTag() instanceof MvTemplate) {
                playTemplate((MvTemplate) view.getTag());
                setCollectVisible(view, true);
            }
        });
        // The collect overlay is hidden on the card leaving the centre and shown on the one
        // arriving.
        pickerManager.setOnItemSelectListener(new PickerLayoutManager.OnItemSelectListener() {
            @Override
            public void onItemLeave(View view) {
                if (view.getTag() instanceof MvTemplate) {
                    updateCollectState(MainActivity.this, view, false);
                }
            }

            @Override
            public void onItemCenter(View view) {
                if (view.getTag() instanceof MvTemplate) {
                    updateCollectState(MainActivity.this, view, true);
                }
            }
        });
        // Removing first prevents a duplicate; with a default position of 2 the pending template
        // lands at index 3. A position outside the list leaves it out.
        removeTemplate(templates, pendingTemplate);
        int position = presenter.getDefaultPosition(templates);
        if (pendingTemplate != null && position >= 0 && position < templates.size()) {
            templates.add(position + 1, pendingTemplate);
        }
        recyclerView.setLayoutManager(pickerManager);
        templateAdapter = new TemplateAdapter(carouselHelper);
        templateAdapter.items = templates;
        recyclerView.setAdapter(templateAdapter);
        // Starts from half the adapter's item count plus the default index: a count of 10 and
        // index 2 select position 7. The offset is (screen width - 85 dp) / 2, e.g. (1080 - 255) /
        // 2 = 412 px at 3x density.
        int middle = templateAdapter.getItemCount() / 2;
        int selectPosition = middle + position;
        pickerManager.scrollToPositionWithOffset(selectPosition, (CommonUtils.getScreenWidth() - UiHelper.dpToPx(85f)) / 2);
        // Taps on the centred card or with no centre view are ignored; any other card is scrolled
        // to the centre using the real widths and played.
        templateAdapter.listener = (template, selectPosition1) -> {
            if (pickerManager.getCenterView() == null) {
                return;
            }
            if (pickerManager.getCenterView().getTag() == template) {
                return;
            }
            int offset = (recyclerView.getWidth() - pickerManager.getCenterView().getWidth()) / 2;
            pickerManager.scrollToPositionWithOffset(selectPosition1, offset);
            playTemplate(template);
        };
        templateAdapter.dataObserver.notifyDataChanged();
        // playTemplate returns early if this template's ID already matches currentTemplate.
        playTemplate((MvTemplate) templateAdapter.getItem(selectPosition));
    }

    /**
     * 刷新模版列表
     */
    public final void refreshTemplates(List<MvTemplate> list, boolean sortOnly) {
        // Nothing to compare before the first show, when templates is still null.
        if (UiHelper.isEmptyObject(list) || UiHelper.isEmptyObject(templates)) {
            return;
        }
        boolean change = false;
        // Change means a different size or an incoming ID missing from the shown list; the same
        // IDs in a new order count as unchanged, so only sortOnly callers rebuild then.
        if (templates.size() != list.size()) {
            change = true;
        } else {
            for (MvTemplate template : list) {
                if (!containsTemplate(templates, template)) {
                    change = true;
                    break;
                }
            }
        }
        if (!change && !sortOnly) {
            return;
        }
        if (pickerManager == null) {
            return;
        }
        // Mutates the passed list; from onMessageEvent that list is templateAdapter.items, which
        // is also templates.
        removeTemplate(list, pendingTemplate);
        // When the presenter finds no selected template, the centred template keeps its place: it
        // is appended if missing, else located by templateId; with no centre view the index stays
        // 0.
        int index = presenter.indexOfSelected(list);
        if (index < 0) {
            index = 0;
            if (pickerManager.getCenterView() != null && pickerManager.getCenterView().getTag() instanceof MvTemplate) {
                MvTemplate template = (MvTemplate) pickerManager.getCenterView().getTag();
                if (!containsTemplate(list, template)) {
                    list.add(template);
                    index = list.indexOf(template);
                } else {
                    for (MvTemplate target : list) {
                        if (target.templateId == template.templateId) {
                            index = list.indexOf(target);
                            break;
                        }
                    }

                }
            }
        }
        // Same insertion rule as showTemplates: the pending template goes right after the chosen
        // index.
        if (pendingTemplate != null && index >= 0 && index < list.size()) {
            list.add(index + 1, pendingTemplate);
        }
        // A fresh adapter is built and attached each refresh, with the same scroll and tap setup
        // as showTemplates.
        templateAdapter = new TemplateAdapter(carouselHelper);
        templates = list;
        templateAdapter.items = list;
        recyclerView.setAdapter(templateAdapter);
        int middle = templateAdapter.getItemCount() / 2;
        int selectPosition = middle + index;
        pickerManager.scrollToPositionWithOffset(selectPosition, (CommonUtils.getScreenWidth() - UiHelper.dpToPx(85f)) / 2);
        templateAdapter.listener = (template, selectPosition1) -> {
            if (pickerManager.getCenterView() == null) {
                return;
            }
            if (pickerManager.getCenterView().getTag() == template) {
                return;
            }
            int offset = (recyclerView.getWidth() - pickerManager.getCenterView().getWidth()) / 2;
            pickerManager.scrollToPositionWithOffset(selectPosition1, offset);
            playTemplate(template);
        };
        templateAdapter.dataObserver.notifyDataChanged();
        playTemplate((MvTemplate) templateAdapter.getItem(selectPosition));
    }

    /**
     * Removes only the first entry with the same templateId, in place; an empty list or null
     * template leaves the list unchanged.
     */
    public final void removeTemplate(List<MvTemplate> templates, MvTemplate template) {
        if (UiHelper.isEmptyObject(templates) || template == null) {
            return;
        }
        MvTemplate findTemplate = null;
        // 移除拉取到的模板中 的临时加入的
        for (MvTemplate temp : templates) {
            if (temp.templateId == template.templateId) {
                findTemplate = temp;
                break;
            }
        }
        if (findTemplate != null) {
            templates.remove(findTemplate);
        }
    }

    /**
     * Matches on templateId alone, unlike the equals-based contains used when merging test
     * templates.
     */
    public final boolean containsTemplate(List<MvTemplate> templates, MvTemplate template) {
        if (UiHelper.isEmptyObject(templates) || template == null) {
            return false;
        }
        for (MvTemplate temp : templates) {
            if (template.templateId == temp.templateId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static bridge used from the anonymous item-select listener.
     */
    public static void updateCollectState(MainActivity activity, View view, boolean visible) {
        activity.setCollectVisible(view, visible);
    }

    public final void setCollectVisible(View view, boolean visible) {
        // The view must be a child of recyclerView whose holder is a TemplateViewHolder, or the
        // cast fails.
        TemplateAdapter.TemplateViewHolder viewHolder = (TemplateAdapter.TemplateViewHolder) recyclerView.getChildViewHolder(view);
        if (visible) {
            MvTemplate template = (MvTemplate) view.getTag();
            viewHolder.grayBackground.setVisibility(View.VISIBLE);
            viewHolder.collectIcon.setVisibility(View.VISIBLE);
            // A relation of 2 shows the collected icon; any other value shows the uncollected one.
            if (template.relation == 2) {
                viewHolder.collectIcon.setImageResource(DrawableIds.mv_template_collect);
            } else {
                viewHolder.collectIcon.setImageResource(DrawableIds.mv_template_un_collect);
            }
        } else {
            viewHolder.grayBackground.setVisibility(View.INVISIBLE);
            viewHolder.collectIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void playTemplate(MvTemplate template) {
        // A null template or one with the current templateId is ignored, so repeated callbacks for
        // the same item do nothing.
        if (template == null) {
            return;
        }
        if (currentTemplate != null && currentTemplate.templateId == template.templateId) {
            return;
        }
        // After a reset, plays one to ten bring the count to 10; the eleventh play and later ones
        // show the guide if it has never been shown.
        if (clickCount < 10) {
            clickCount += 1;
        } else {
            if (!AppPrefs.prefs.getBoolean("HasShowLibraryTip", false)) {
                libraryGuide.setVisibility(View.VISIBLE);
                ObjectAnimator libraryGuideTranslationY1 = ObjectAnimator.ofFloat(libraryGuide, "translationY", UiHelper.dpToPx(83f), 0);
                libraryGuideTranslationY1.setDuration(410L);
                ObjectAnimator libraryGuideTranslationY2 = ObjectAnimator.ofFloat(libraryGuide, "translationY", 0, UiHelper.dpToPx(60f));
                libraryGuideTranslationY2.setDuration(330L);
                ObjectAnimator libraryGuideTranslationY3 = ObjectAnimator.ofFloat(libraryGuide, "translationY", UiHelper.dpToPx(60f), 0);
                libraryGuideTranslationY3.setDuration(330L);
                ObjectAnimator libraryGuideTranslationY4 = ObjectAnimator.ofFloat(libraryGuide, "translationY", 0, UiHelper.dpToPx(83f));
                libraryGuideTranslationY4.setDuration(410L);
                ObjectAnimator libraryGuideShadowAlpha1 = ObjectAnimator.ofFloat(libraryGuideShadow, "alpha", 0, 1);
                libraryGuideShadowAlpha1.setDuration(410L);
                ObjectAnimator libraryGuideShadowAlpha2 = ObjectAnimator.ofFloat(libraryGuideShadow, "alpha", 1, 0);
                libraryGuideShadowAlpha2.setDuration(410L);
                // The guide rises from 83 dp with the shadow fading in (410 ms), dips to 60 dp and
                // back (330 ms each), then drops to 83 dp as the shadow fades out (410 ms), about
                // 1.48 s in all; the saved flag makes it a one-time guide.
                animatorSet = new AnimatorSet();
                animatorSet.playSequentially(libraryGuideTranslationY1, libraryGuideTranslationY2, libraryGuideTranslationY3, libraryGuideTranslationY4);
                animatorSet.playTogether(libraryGuideTranslationY1, libraryGuideShadowAlpha1);
                animatorSet.playTogether(libraryGuideTranslationY4, libraryGuideShadowAlpha2);
                animatorSet.start();
                StringUtils2.putBooleanPref(AppPrefs.prefs, "HasShowLibraryTip", true);
            }
        }

        EventReporter.reportSelectTemplate(template);

        currentTemplate = template;
        coverView.setVisibility(View.VISIBLE);
        // Index within the adapter's item list, or -1 if the template is not there.
        int position = ((LoopListAdapter) recyclerView.getAdapter()).items.indexOf(template);

        // The category ID is put explicitly as null, and templateMode is sent as its ordinal only
        // when set.
        Map<String, Object> params = new androidx.collection.ArrayMap<>();
        params.put("id", template.templateId);
        params.put("type", 6);
        params.put("position", position);
        params.put("librarycategoryId", null);
        if (template.templateMode != null) {
            params.put("templateMode", template.templateMode.ordinal());
        }
        Analytics.INSTANCE.track("Show", "FrameShow", params);

        // The built-in cover loads from assets; network covers load only while the activity is
        // alive, with a 160 x 214 resized thumbnail shown until the big image arrives.
        if ("template_build_in_cover.jpg".equals(template.coverUrl)) {
            com.bumptech.glide.RequestBuilder<Drawable> overlayImageLoader = com.bumptech.glide.Glide.with(this).asDrawable();
            overlayImageLoader.load(AssetCopier.getAssetUri(template.coverUrl));
            overlayImageLoader.into(coverView);
        } else if (!this.isFinishing() && !this.isDestroyed()) {
            com.bumptech.glide.RequestBuilder<Drawable> overlayImageLoader = com.bumptech.glide.Glide.with(this).asDrawable();
            com.bumptech.glide.RequestBuilder<Drawable> thumbnailLoader = com.bumptech.glide.Glide.with(this).asDrawable();
            WatermarkHelper2.loadResizedImage(thumbnailLoader, template.coverThumbnailUrl, 160, 214, 90);
            overlayImageLoader.thumbnail(thumbnailLoader);

            WatermarkHelper2.loadScaledImage(overlayImageLoader, template, ThumbSize.BIG);
            overlayImageLoader.into(coverView);
        }
        if (!TextUtils.isEmpty(template.videoUrl)) {
            // Test templates from tools and the built-in video hide the progress and cover at
            // once; a network video not fully cached under the MD5 of its URL shows the progress
            // bar instead.
            if (BuildEnv.isTestBuild() && "FromTools".equalsIgnoreCase(template.videoMd5)) {
                hideProgress();
                coverView.setVisibility(View.INVISIBLE);
            } else if ("template_build_in_video.mp4".equals(template.videoUrl)) {
                hideProgress();
                coverView.setVisibility(View.INVISIBLE);
            } else if (!AwesomeCache.isFullyCached(AppUtils.md5(template.videoUrl))) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // Hands the template and tab controller to the preview presenter for playback.
        previewHelper.bindTemplate(template, tabController);

    }

}
