package app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import a.a.a.abconfig.AbConfigManager;
import a.a.a.startup.OptionalTasks;
import a.a.a.startup.StartupTasks;

import app.config.AbConfigs;
import app.download.DownloadManager;
import app.h2.notice.cache.NoticeCountManager;
import app.init.InitManager;
import app.init.LifecycleCallback;
import app.log3.LogManager;
import app.media.MediaCacheSdk;
import app.notify.NotifyDialogHelper;
import app.restserver.LinkServer;
import app.restserver.RestServer;
import app.storage.StorageProvider;
import app.tempcache.TempCacheDir;
import app.upload.TicketManager;
import app.user.session.UserManager;
import app.util2.JsonDiskCache;

import com.drabelia.mvmaster.PackageApplication;
import com.jakewharton.disklrucache.DiskLruCache;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.xyz.push.core.GalroRen;
import com.kwai.yoda.Yoda;

import home.flags.FeatureFlags;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's own application with the REST replacement started first, so that the services its
 * start-up tasks build (once per test sandbox) point at the replacement. Each test's app gets its
 * own log thread, as each process has: the sandbox keeps statics between tests, and a thread left
 * from a torn-down test dies on its next bind. For the same reason each test's app starts with an
 * empty task list and new start-up task objects, as a new process does, rather than with the
 * tasks (and their state) of every app before it, and with none of those earlier tasks still
 * subscribed to the event bus (each cold start woke every earlier app's A/B task, say), and
 * with the web container's config request clock at zero, as each test's clock starts there.
 * The IM link server replacement starts too, and the manifest's link service answers the app's
 * bind (Robolectric binds no service by itself). Push is set up afresh for each test's app.
 * As Android does between attachBaseContext and onCreate, it creates every provider the manifest
 * declares (Robolectric creates one only when a resolver first asks for its authority), so the
 * lifecycle-process initializer and the download library's context provider run in every test;
 * the process lifecycle starts as a new process's does, with no activity counted and no observer
 * of an earlier test's app; the event bus's main-thread queue and sticky events (an earlier
 * app's cold start, say, which a test would take for this app's) and the notice dialog's last
 * config start empty. The JSON disk cache and the notice count's refresh clock start as a new
 * install's and process's do, and the A/B config and the home flags are read anew, as a new
 * process's first read does; so are the signed-in user (from the account store) and the media
 * cache SDK's parts, and no security ticket request or download is in flight.
 * {@link #nextLaunch()} starts the app again within a test, as the user's next launch.
 */
public class ServerApplication extends PackageApplication {

    /** The A/B and home flags' and the databases' first-read computations, taken before any read of the sandbox. */
    private static final Map<Field, Object> AB_FLAG_READS = new HashMap<>();

    /** The holders that open a database or store of the app once per process (Room, on first use). */
    private static final String[] DATABASE_HOLDERS = {
        "app.locale.LocalePrefs", "app.util2.ConfigPreferences",
        "app.mv.template.database.TemplateDatabaseHolder", "app.download.database.DownloadDatabaseHolder",
        "app.magic.model.db.ElreRixModelRecordDbHolderKt", "app.music.effect.db.LanvaRoDbProviderKt",
        "a.a.a.b.a1.filterdb.EditRecordDbHolderKt", "a.a.a.face.scan.db.FaceImageDbHolderKt",
    };

    @Override
    public void attachBaseContext(Context base) {
        RestServer.start();
        LinkServer.start();
        if (LogManager.handler != null) {
            LogManager.handler.getLooper().quitSafely();
            LogManager.handler = null;
        }
        if (!InitManager.INSTANCE.getListeners().isEmpty()) {
            // an earlier test's app loaded the task lists (the first load must wait for the app's
            // own start: the lists read the build settings)
            newTasks(OptionalTasks.INSTANCE.getOptionalStartupTasks());
            newTasks(StartupTasks.INSTANCE.getStartupTasks());
            InitManager.INSTANCE.getListeners().clear();
        }
        Yoda.get().mLastRequestTimestamp = 0;
        endDroppedCommits();
        freshTempCacheLatch();
        // the main thread's animation clock starts anew, as a new process's main thread does (it
        // kept the last frame time of an earlier test, whose clock ran further: a later test's
        // scrolls and animations stood still until its own clock got there)
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        newProcessLifecycle();
        freshPush();
        freshMainThreadPoster();
        NotifyDialogHelper.INSTANCE.setNotifyConfig(null);
        NotifyDialogHelper.INSTANCE.setNotifyShown(false);
        EventBus.getDefault().removeAllStickyEvents();
        freshAbConfig();
        MediaCacheSdk.initialized = false;
        MediaCacheSdk.cacheStore = null;
        ReflectionHelpers.setStaticField(MediaCacheSdk.class, "started", false);
        TicketManager.instance = null;
        // an earlier app's download that ended after its test (its end is handed to a main looper
        // since emptied) would hold its url as running, and a later download of it would wait for ever
        DownloadManager.downloadJobs.clear();
        DownloadManager.downloadCallbacks.clear();
        super.attachBaseContext(base);
        UserManager.getInstance().loadUserInfo();
    }

    /**
     * The user's next launch of the app, once this launch has stored its cold start and the A/B
     * config it served: as a new process does, a new application object starts over the data the
     * first one kept, the same way as the test's own launch, and becomes the app that the system
     * hands out. The first launch's application keeps its base context, so that its background
     * work still running (as it would until its process ends) never meets an app with none.
     */
    public static void nextLaunch() throws InterruptedException {
        Waits.waitFor("the cold start's A/B config stored", 30_000,
                () -> !StorageProvider.openPreferences("ab_config").getString("ab", "").isEmpty());
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        ServerApplication app = new ServerApplication();
        try {
            ReflectionHelpers.setField(ReflectionHelpers.getField(base, "mPackageInfo"), "mApplication", app);
            ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"),
                    "currentActivityThread"), "mInitialApplication", app);
            RuntimeEnvironment.application = app;
            ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, app));
            // a new process's resources start from the device's configuration (its locale, say)
            Configuration configuration = base.getResources().getConfiguration();
            configuration.setLocales(Resources.getSystem().getConfiguration().getLocales());
            base.getResources().updateConfiguration(configuration, base.getResources().getDisplayMetrics());
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.onCreate();
    }

    /**
     * The A/B manager loads its stored config once a process and each flag of AbConfigs and of the
     * home's FeatureFlags keeps its first read, as the database holders keep the database that
     * they opened first (an earlier test's template, download and model records): each app starts
     * with none of them done, as a new process does.
     */
    private static void freshAbConfig() {
        try {
            synchronized (AbConfigManager.INSTANCE) {
                Field initialized = AbConfigManager.class.getDeclaredField("initialized");
                initialized.setAccessible(true);
                initialized.setBoolean(null, false);
                for (String map : new String[] {"defaultConfigMap", "mConfigMap"}) {
                    Field f = AbConfigManager.class.getDeclaredField(map);
                    f.setAccessible(true);
                    ((Map<?, ?>) f.get(null)).clear();
                }
            }
            Object unread = Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null);
            List<Field> flags = new ArrayList<>(Arrays.asList(AbConfigs.class.getDeclaredFields()));
            flags.addAll(Arrays.asList(FeatureFlags.class.getDeclaredFields()));
            for (String holder : DATABASE_HOLDERS) {
                flags.addAll(Arrays.asList(Class.forName(holder).getDeclaredFields()));
            }
            for (Field f : flags) {
                if (!kotlin.Lazy.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                Object lazy = f.get(null);
                Field read = lazy.getClass().getDeclaredField("initializer");
                Field value = lazy.getClass().getDeclaredField("_value");
                read.setAccessible(true);
                value.setAccessible(true);
                synchronized (lazy) {
                    if (!AB_FLAG_READS.containsKey(f)) {
                        AB_FLAG_READS.put(f, java.util.Objects.requireNonNull(read.get(lazy), f.getName() + " read before the first app"));
                    }
                    read.set(lazy, AB_FLAG_READS.get(f));
                    value.set(lazy, unread);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A shared-preferences commit off the main thread waits for its disk write, which may go through
     * the system's queued work; the sandbox empties that queue between tests, so a commit that an
     * earlier test's app left waiting there (a web config write on the io pool, say) waits for ever
     * and holds its pool thread (the IM tests wait for that pool to go idle). It ends with that
     * app's process, as the thread would: interrupted, the commit returns false.
     */
    private static void endDroppedCommits() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean latch = false;
            for (StackTraceElement frame : thread.getValue()) {
                latch |= frame.getClassName().equals("java.util.concurrent.CountDownLatch");
                if (latch && frame.getClassName().equals("android.app.SharedPreferencesImpl$EditorImpl")
                        && frame.getMethodName().endsWith("commit")) {
                    thread.getKey().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * The temp cache folder waits (up to 3 s) for the start's cleanup of it once a process: its
     * latch, counted down by the first app's cleanup, is set back to one for each app, as a new
     * process's is (else a later app's cleanup, which nothing waited for, deleted that app's
     * downloads into the folder while they ran: a model or template package lost half-way).
     * The latch object is kept (a constant); its count is reset through the JDK's Unsafe.
     */
    private static void freshTempCacheLatch() {
        TempCacheDir.Companion.getInstance(); // initialized, so that its static field holds the latch
        try {
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method offset = unsafe.getClass().getMethod("objectFieldOffset", Field.class);
            Method getObject = unsafe.getClass().getMethod("getObject", Object.class, long.class);
            Field latchField = TempCacheDir.class.getDeclaredField("tempDirReady");
            Object latch = getObject.invoke(unsafe, unsafe.getClass().getMethod("staticFieldBase", Field.class).invoke(unsafe, latchField),
                    unsafe.getClass().getMethod("staticFieldOffset", Field.class).invoke(unsafe, latchField));
            Object sync = getObject.invoke(unsafe, latch, offset.invoke(unsafe, CountDownLatch.class.getDeclaredField("sync")));
            unsafe.getClass().getMethod("putIntVolatile", Object.class, long.class, int.class).invoke(unsafe, sync,
                    offset.invoke(unsafe, AbstractQueuedSynchronizer.class.getDeclaredField("state")), 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Push (GalroRen) keeps its per-process state in its object: each test's app sets it up again, as a new process does. */
    private static void freshPush() {
        try {
            for (String[] field : new String[][] {{"mHasInitialized", "false"}, {"mIsColdStart", "true"}}) {
                java.lang.reflect.Field f = GalroRen.class.getDeclaredField(field[0]);
                f.setAccessible(true);
                f.setBoolean(null, Boolean.parseBoolean(field[1]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, KwaiLinkService.class), new KwaiLinkService().onBind(null));
        // a device's network has a type name, which the app's common "net" header carries
        // (Robolectric's default network has none, and OkHttp refuses the null header)
        HostNetwork.connectWifi(this);
        // a device has an Android id (Robolectric's has none, so the app made a random one in each
        // sandbox and its A/B groups, social mode among them, changed from run to run)
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "1234567890abcde0");
        // a device has free storage (Robolectric's reports 0 bytes, and every download of the app
        // ends in a pre-allocation error): 16 GB, 4 GB of it free, in 4 KB blocks
        ShadowStatFs.registerStats("/", 4_000_000, 1_000_000, 1_000_000);
        // a phone's shared storage holds its public folders (Robolectric puts DCIM and the others
        // in another folder than the storage directory it reports), and the FileProvider reads its
        // roots anew in each process (its cache holds an earlier test's temporary folders)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        installProviders();
        freshJsonCache();
        freshNoticeCount();
        super.onCreate();
    }

    /**
     * The app's JSON disk cache opens once per process in the external cache folder of the app it
     * first sees: each test's app opens its own, empty as a fresh install's is (else a later home
     * starts on an earlier test's cached lists, then jumps when its own list arrives).
     */
    private void freshJsonCache() {
        try {
            Field field = JsonDiskCache.class.getDeclaredField("diskCache");
            field.setAccessible(true);
            DiskLruCache cache = (DiskLruCache) field.get(null);
            File dir = new File(getExternalCacheDir(), ".cache");
            if (cache == null || !cache.getDirectory().equals(dir)) {
                dir.mkdirs();
                field.set(null, DiskLruCache.open(dir, 1, 1, 10 * 1024 * 1024L));
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The notice count's last refresh time starts at zero in each process (the clock starts anew in each test). */
    private static void freshNoticeCount() {
        try {
            Field field = NoticeCountManager.class.getDeclaredField("lastRefreshTime");
            field.setAccessible(true);
            field.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void installProviders() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void newTasks(List<? extends LifecycleCallback> tasks) {
        List<LifecycleCallback> list = (List<LifecycleCallback>) tasks;
        try {
            for (int i = 0; i < list.size(); i++) {
                if (EventBus.getDefault().isRegistered(list.get(i))) {
                    EventBus.getDefault().unregister(list.get(i));
                }
                list.set(i, list.get(i).getClass().getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The default event bus outlives each test's app: its main-thread poster may still hold events
     * an earlier app posted (a cold start after a sign-out, say) whose delivery message went with
     * that app's main looper queue, and then waits for that message for ever. Each app starts
     * with it empty, as a new process's bus does.
     */
    private static void freshMainThreadPoster() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            if (!(poster instanceof HandlerPoster)) {
                return;
            }
            synchronized (poster) {
                Field queueField = HandlerPoster.class.getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(poster);
                Method poll = queue.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                while (poll.invoke(queue) != null) {
                    // drop the earlier app's events
                }
                Field active = HandlerPoster.class.getDeclaredField("handlerActive");
                active.setAccessible(true);
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void newProcessLifecycle() {
        try {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
            set(owner, "mRegistry", new LifecycleRegistry(owner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
