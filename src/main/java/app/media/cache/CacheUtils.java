/*
 * Gathers static helpers used around the app: hook slots that the onXxxAssembly methods and
 * scheduleRunnable consult before handing an object back, error routing to a handler or to the
 * thread's uncaught-exception handler, app storage directories created on demand, network state
 * queries, Gson JSON reading and writing, small array and list helpers, and player setup. Each
 * hook method reads its volatile field once into a local and applies it through applyFunction, so
 * a concurrent setter only affects later calls. The directory getters log a failed mkdir and still
 * return the File. initPlayer prepares the loaders and the cache path before the native library
 * calls and the player manager's init.
 */
package app.media.cache;

import app.AppConfig;
import app.AppContext;
import app.model2.MvTemplate;
import app.player.loader.AwesomeCacheSoLoader;
import app.player.loader.CacheInitializer;
import app.player.loader.IjkSoLoader;
import app.player.loader.SoLoader;
import app.player.manager.PlayerManager;
import app.player.ui.StringResources;
import app.tempcache.TempCacheDir;
import app.util2.ResourceUtils;
import app.support.text.StringHelper;
import app.util.FileUtils2;
import app.util6.CommonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.observables.ConnectableObservable;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.reactivestreams.Subscriber;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;
import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;

public class CacheUtils {
    /**
     * Read by onError, which calls it before anything else. When it is null, or when it throws,
     * the error goes to the current thread's uncaught-exception handler.
     */
    public static volatile Consumer<? super Throwable> errorHandler;
    /**
     * Applied by scheduleRunnable to each non-null Runnable. A null value means the Runnable is
     * returned unchanged.
     */
    public static volatile Function<? super Runnable, ? extends Runnable> scheduleHook;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> computationHook;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> ioHook;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> singleHook;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> newThreadHook;
    public static volatile Function<? super Scheduler, ? extends Scheduler> computationSchedulerHook;
    public static volatile Function<? super Scheduler, ? extends Scheduler> ioSchedulerHook;
    public static volatile Function<? super Scheduler, ? extends Scheduler> singleSchedulerHook;
    public static volatile Function<? super Scheduler, ? extends Scheduler> newThreadSchedulerHook;
    /**
     * Read by onFlowableAssembly. The other assembly hooks below pair the same way with their
     * onXxxAssembly method.
     */
    public static volatile Function<? super Flowable, ? extends Flowable> flowableAssemblyHook;
    public static volatile Function<? super Observable, ? extends Observable> observableAssemblyHook;
    public static volatile Function<? super ConnectableObservable, ? extends ConnectableObservable> connectableAssemblyHook;
    public static volatile Function<? super Maybe, ? extends Maybe> maybeAssemblyHook;
    public static volatile Function<? super Single, ? extends Single> singleAssemblyHook;
    public static volatile Function<? super Completable, ? extends Completable> completableAssemblyHook;
    public static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> flowableSubscribeHook;
    public static volatile BiFunction<? super Maybe, ? super MaybeObserver, ? extends MaybeObserver> maybeSubscribeHook;
    public static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> observableSubscribeHook;
    public static volatile BiFunction<? super Single, ? super SingleObserver, ? extends SingleObserver> singleSubscribeHook;
    public static volatile BiFunction<? super Completable, ? super CompletableObserver, ? extends CompletableObserver> completableSubscribeHook;
    /**
     * Starts null and is replaced only through setCacheLoader.
     */
    public static volatile SoLoader cacheLoader = null;
    /**
     * Written by setCacheEnabled and read by isEnabled.
     */
    public static boolean enabled;

    /**
     * Lives under the temp cache dir. An IOException from forceMkdir is only printed, so callers
     * can receive a File whose directory does not exist.
     */
    public static File getLiveDetectDir() {
        File file = new File(TempCacheDir.getTempCacheDir(), "live_detect");
        try {
            FileUtils2.forceMkdir(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Arrays.asList returns a fixed-size view backed by the array, so writes go through to the
     * array, and add or remove throw UnsupportedOperationException.
     */
    public static final <T> List<T> asList(T[] array) {
        List<T> list = Arrays.asList(array);
        // Throws if the list is null, which Arrays.asList never returns, so this check always
        // passes.
        Intrinsics.checkExpressionValueIsNotNull(list, "ArraysUtilJVM.asList(this)");
        return list;
    }

    public static final void setRelation(MvTemplate mvTemplate, boolean related) {
        if (mvTemplate == null) {
            return;
        }
        // A related template gets relation 2, any other gets 0. A null template is ignored without
        // error.
        mvTemplate.relation = related ? 2 : 0;
    }

    public static <T> Maybe<T> onMaybeAssembly(Maybe<T> maybe) {
        // The field is copied into a local so that a hook cleared between the null check and the
        // call cannot cause an NPE. Anything the hook throws surfaces as applyFunction rethrows
        // it.
        Function<? super Maybe, ? extends Maybe> function = maybeAssemblyHook;
        return function != null ? (Maybe) applyFunction(function, maybe) : maybe;
    }

    public static Runnable scheduleRunnable(Runnable runnable) {
        // A null Runnable fails here with "run is null" before any hook sees it.
        ObjectHelper.requireNonNull(runnable, "run is null");
        Function<? super Runnable, ? extends Runnable> function = scheduleHook;
        if (function == null) {
            return runnable;
        }
        return (Runnable) applyFunction(function, runnable);
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        enabled = cacheEnabled;
    }

    /**
     * Both a null file and any exception from getSize give 0, so 0 does not tell an empty file
     * apart from a failed lookup.
     */
    public static final long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        try {
            return CommonUtils.getSize(file);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static File getYcnnLandmarkDir() {
        // Context.getDir with mode 0 (private) creates the app-private directory if it is missing,
        // so no mkdir step is needed here, unlike the external dirs.
        return AppContext.getApp().getDir("ycnn_landmark", 0);
    }

    public static final <T> Sequence<T> asSequence(T[] array) {
        // An empty array maps to the shared empty sequence instead of being wrapped.
        return array.length == 0 ? SequencesKt.emptySequence() : ArraysKt.asSequence(array);
    }

    public static boolean isConnected() {
        // Gives false both when there is no active network and when getActiveNetworkInfo caught an
        // exception.
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void onError(Throwable error) {
        Consumer<? super Throwable> consumer = errorHandler;
        // A null error is replaced with an NPE. The listed exception types are passed on
        // unchanged, and every other type is wrapped. For example, an IOException arrives as
        // UndeliverableException(IOException), while an IllegalStateException arrives as it is.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException)
                && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException)
                && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            // Errors that are not known bugs are wrapped before being reported
            error = new UndeliverableException(error);
        }
        // If the handler accepts the error, processing stops. If the handler itself throws, that
        // failure goes to the uncaught handler first, and then the code falls through so that the
        // original error is reported as well.
        if (consumer != null) {
            try {
                consumer.accept(error);
                return;
            } catch (Throwable handlerError) {
                handlerError.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, handlerError);
            }
        }
        error.printStackTrace();
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, error);
    }

    public static boolean isWifi() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile network returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1;
    }

    public static final <T> boolean contains(T[] array, T element) {
        // A null element is matched by identity against null slots and any other element by
        // equality. For example, contains(["a", null], null) returns true, and contains(["a"],
        // "b") scans the whole array and returns false.
        if (element != null) {
            for (int i = 0; i < array.length; i++) {
                if (Intrinsics.areEqual(element, array[i])) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static File getUploadDir() {
        return AppContext.getApp().getDir("upload", 0);
    }

    public static <T> Flowable<T> onFlowableAssembly(Flowable<T> flowable) {
        Function<? super Flowable, ? extends Flowable> function = flowableAssemblyHook;
        return function != null ? (Flowable) applyFunction(function, flowable) : flowable;
    }

    /**
     * RxJava's wrapOrThrow throws Errors directly, returns RuntimeExceptions to be thrown as they
     * are, and wraps checked exceptions in RuntimeException. That lets callers skip declaring
     * throws.
     */
    public static <T, U, R> R applyBiFunction(BiFunction<T, U, R> biFunction, T first, U second) {
        try {
            return biFunction.apply(first, second);
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    public static File getExternalFilesDir2(String type) {
        File externalFilesDir = AppContext.getApp().getExternalFilesDir(type);
        // getExternalFilesDir gives null when external storage is unavailable. The fallback then
        // builds <external storage>/Android/data/<packageName>/files/<type> by hand. For example,
        // type "video" ends in /files/video.
        if (externalFilesDir == null) {
            String path = StringHelper.append(new StringBuilder()
                    .append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/data/"),
                    AppConfig.packageName, "/files");
            externalFilesDir = new File(path, type);
        }
        try {
            FileUtils2.forceMkdir(externalFilesDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return externalFilesDir;
    }

    public static Scheduler applyScheduler(Function<? super Callable<Scheduler>, ? extends Scheduler> function, Callable<Scheduler> callable) {
        Object scheduler = applyFunction(function, callable);
        // A hook that returns null fails here with an NPE instead of yielding a null Scheduler.
        ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
        return (Scheduler) scheduler;
    }

    public static final int lastIndex(int[] array) {
        // An empty array gives -1.
        return array.length - 1;
    }

    public static String getNetworkType() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            // For mobile (type 0), the subtype name is preferred and the type name is used when
            // the subtype is empty. Wifi (type 1) gives its type name. Any other type, such as
            // ethernet, falls through to "unknown", as does having no network.
            if (type == 0) {
                String subtypeName = activeNetworkInfo.getSubtypeName();
                return TextUtils.isEmpty(subtypeName) ? activeNetworkInfo.getTypeName() : subtypeName;
            }
            if (type == 1) {
                return activeNetworkInfo.getTypeName();
            }
        }
        return "unknown";
    }

    public static JsonElement readJson(JsonReader jsonReader) throws JsonParseException {
        // isEmpty stays true only if peek() throws. That lets the EOF handler tell an empty input,
        // which reads as JsonNull, from input cut off after its first token, which is a syntax
        // error.
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(jsonReader);
        } catch (EOFException e) {
            // An empty document reads as JSON null
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e2) {
            throw new JsonSyntaxException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
    }

    public static void initPlayer(Context context, String cachePath) {
        // Runs first because its cacheOption is passed to the cache init below.
        CacheInitializer.getInstance().initialize();
        AwesomeCacheInitConfig.setSoLoader(new AwesomeCacheSoLoader(context));
        // An empty or null path defaults to <external cache dir>/ACache. When the external cache
        // dir is unavailable, it uses ACache inside the private "vodCache" dir instead.
        if (TextUtils.isEmpty(cachePath)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = StringHelper.append(new StringBuilder().append(externalCacheDir.getAbsolutePath()),
                        File.separator, "ACache");
            } else {
                cachePath = StringHelper.append(new StringBuilder().append(context.getDir("vodCache", 0)),
                        File.separator, "ACache");
            }
        }
        AwesomeCacheInitConfig.init(context, cachePath, CacheInitializer.getInstance().cacheOption);
        // The player's so-loader is set before its init, just as the cache's loader is set before
        // the cache init above.
        IjkMediaPlayerInitConfig.setSoLoader(new IjkSoLoader(context));
        IjkMediaPlayerInitConfig.init(context);
        IjkMediaPlayer.native_profileBegin("libkwaiplayer.so");
        KwaiMediaPlayer.native_setLogLevel(4);
        KwaiMediaPlayer.native_setKwaiLogLevel(4);
        AwesomeCache.globalEnableCache(true);
        AwesomeCache.enableCacheV2(true);
        TextUtils.isEmpty(null);
        // The player manager is initialised last, after both native libraries and the cache flags
        // are set.
        PlayerManager.getInstance().init(context);
    }

    public static File getCacheDir() {
        // getExternalCacheDir can return null. new File(null, ".awesome_cache") then yields the
        // relative path ".awesome_cache".
        File file = new File(AppContext.getApp().getExternalCacheDir(), ".awesome_cache");
        try {
            FileUtils2.forceMkdir(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getFaceModelDir() {
        return AppContext.getApp().getDir("face_magic_models", 0);
    }

    public static void setCacheLoader(SoLoader soLoader) {
        cacheLoader = soLoader;
    }

    // Bits 2, 4 and 8 of mask select the default destination offset, start index and end index
    public static Object[] arrayCopy(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        // For example, with mask 10 (bits 2 and 8), startIndex 1 and a 5-element source, the
        // destination offset becomes 0, the end becomes 5, and 4 elements are copied into
        // destination[0..3]. Bit 1 and other bits have no effect here.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        // The copy length is end minus start. A range outside either array makes System.arraycopy
        // throw IndexOutOfBoundsException, and mismatched element types throw ArrayStoreException.
        System.arraycopy(source, startIndex, destination, destinationOffset, ((mask & 8) != 0 ? source.length : endIndex) - startIndex);
        return destination;
    }

    public static void setErrorHandler(Consumer<? super Throwable> consumer) {
        errorHandler = consumer;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any exception, such as
            // a SecurityException when the permission is missing, is printed and turned into null,
            // which every network query treats as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getApp().getSystemService("connectivity");
            if (connectivityManager == null) {
                return null;
            }
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getMvMusicDir() {
        return AppContext.getApp().getDir("MV_MUSIC", 0);
    }

    public static String getTemplateFontsPath() {
        // As in getCacheDir, a null external cache dir gives a relative path, and the path is
        // returned even when mkdir failed.
        File file = new File(AppContext.getApp().getExternalCacheDir(), ".template_fonts");
        try {
            FileUtils2.forceMkdir(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static <T> Class<T> wrapPrimitive(Class<T> cls) {
        // Maps each primitive class token to its wrapper, for example int.class to Integer.class
        // and void.class to Void.class. Any other class, including the wrappers themselves, is
        // returned unchanged.
        return Boolean.TYPE.equals(cls) ? (Class<T>) Boolean.class : Character.TYPE.equals(cls) ? (Class<T>) Character.class : Byte.TYPE.equals(cls) ? (Class<T>) Byte.class : Short.TYPE.equals(cls) ? (Class<T>) Short.class : Integer.TYPE.equals(cls) ? (Class<T>) Integer.class : Float.TYPE.equals(cls) ? (Class<T>) Float.class : Long.TYPE.equals(cls) ? (Class<T>) Long.class : Double.TYPE.equals(cls) ? (Class<T>) Double.class : Void.TYPE.equals(cls) ? (Class<T>) Void.class : cls;
    }

    public static void writeJson(JsonElement jsonElement, JsonWriter jsonWriter) throws IOException {
        // Gson's JSON_ELEMENT adapter writes a JSON null for both a null element and JsonNull.
        TypeAdapters.JSON_ELEMENT.write(jsonWriter, jsonElement);
    }

    public static File getMvResDir(long id) {
        // Only the parent MV_RES dir is created, by getDir. The "mv_" child named from the id is
        // not created.
        return new File(AppContext.getApp().getDir("MV_RES", 0), StringHelper.concat("mv_", id));
    }

    public static <T> ConnectableObservable<T> onConnectableAssembly(ConnectableObservable<T> connectableObservable) {
        Function<? super ConnectableObservable, ? extends ConnectableObservable> function = connectableAssemblyHook;
        return function != null ? (ConnectableObservable) applyFunction(function, connectableObservable) : connectableObservable;
    }

    public static final <T> List<T> singletonList(T element) {
        // Collections.singletonList returns an immutable list, so set, add and remove all throw.
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    /**
     * Requires exactly one element. An empty array throws NoSuchElementException, and two or more
     * throw IllegalArgumentException.
     */
    public static final char single(char[] array) {
        int length = array.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length == 1) {
            return array[0];
        }
        throw new IllegalArgumentException("Array has more than one element.");
    }

    public static Completable onCompletableAssembly(Completable completable) {
        Function<? super Completable, ? extends Completable> function = completableAssemblyHook;
        return function != null ? (Completable) applyFunction(function, completable) : completable;
    }

    public static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            // A null Scheduler throws an NPE inside the try. wrapOrThrow passes it on unchanged
            // because it is already a RuntimeException.
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    public static <T> Observable<T> onObservableAssembly(Observable<T> observable) {
        Function<? super Observable, ? extends Observable> function = observableAssemblyHook;
        return function != null ? (Observable) applyFunction(function, observable) : observable;
    }

    public static <T> Single<T> onSingleAssembly(Single<T> single) {
        Function<? super Single, ? extends Single> function = singleAssemblyHook;
        return function != null ? (Single) applyFunction(function, single) : single;
    }

    /**
     * Used for every hook application in this class, so a failing hook propagates like an
     * unchecked exception.
     */
    public static <T, R> R applyFunction(Function<T, R> function, T value) {
        try {
            return function.apply(value);
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }

    public static final <T> List<T> toArrayList(T[] array) {
        // Unlike asList, this copies into a resizable ArrayList that no longer shares the array's
        // storage.
        return new ArrayList(Arrays.asList(array));
    }

    public static Writer asWriter(Appendable appendable) {
        // A Writer is returned as it is. Any other Appendable is adapted by Gson's Streams helper.
        return appendable instanceof Writer ? (Writer) appendable : Streams.writerForAppendable(appendable);
    }

    public static File getVerifyUploadTempDir() {
        File file = new File(TempCacheDir.getTempCacheDir(), ".verify_upload_temp");
        try {
            FileUtils2.forceMkdir(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getVideoDirPath() {
        // Creates a public DCIM subdirectory. A mkdir failure is only printed, and the path is
        // still returned.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "mvmaster/video/");
        try {
            FileUtils2.forceMkdir(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static final String getActionLabel(MvTemplate mvTemplate) {
        // The "mv_interactive" check runs first, so it wins even for magic-face templates. A null
        // template throws an NPE here, while a null templateType simply fails the comparison.
        if (Intrinsics.areEqual((Object) mvTemplate.templateType, (Object) "mv_interactive")) {
            return ResourceUtils.getString(StringResources.challenge, new Object[0]);
        }
        if (mvTemplate.isMagicFaceTemplate()) {
            return ResourceUtils.getString(StringResources.shoot, new Object[0]);
        }
        return ResourceUtils.getString(StringResources.use, new Object[0]);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
