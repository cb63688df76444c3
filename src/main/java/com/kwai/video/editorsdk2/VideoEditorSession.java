/*
 * Owns one native editing session and creates the preview players, thumbnail generators, cover
 * selectors and export tasks that run on it. The constructor can create the session while a
 * caller-supplied EGL context is current, which marks it as shared. Each created object is tracked
 * in a weak map so later setProject and listener changes reach those still alive, and new objects
 * start with the current project and listener. After release the handle is zero and every create
 * method returns null.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VideoEditorSession {
    public EditorSdk2.VideoEditorProject project;
    public volatile long nativeSession;
    public ExternalFilterRequestListener externalFilterRequestListener = null;

    /**
     * Weak keys let the garbage collector reclaim created objects the caller drops, since this
     * session does not keep them alive; the values are ids from idCounter.
     */
    public WeakHashMap<PreviewPlayer, Integer> previewPlayers = new WeakHashMap<>();
    public WeakHashMap<ExportTask, Integer> exportTasks = new WeakHashMap<>();
    public WeakHashMap<ThumbnailGenerator, Integer> thumbnailGenerators = new WeakHashMap<>();
    public WeakHashMap<IntelligentCoverSelector, Integer> intelligentCoverSelectors = new WeakHashMap<>();

    /**
     * Shared by all four maps, so ids are unique across object kinds within one session.
     */
    public AtomicInteger idCounter = new AtomicInteger(0);

    public VideoEditorSession() throws EditorSdk2InternalErrorException {
        this(null, null);
    }

    public VideoEditorSession(EGLContextData eglContextData) throws EditorSdk2InternalErrorException {
        this(eglContextData, null);
    }

    public VideoEditorSession(EGLContextData eglContextData, EditorSdk2.VideoEditorSessionConfig config) throws EditorSdk2InternalErrorException {

        // A null config is replaced by a newly constructed one, so toByteArray is never given
        // null.
        if(config == null){
            config = new EditorSdk2.VideoEditorSessionConfig();
        }

        // remember the current EGL state so it can be restored after the session is created
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLSurface oldDrawSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        EGLSurface oldReadSurface = egl.eglGetCurrentSurface(EGL10.EGL_READ);
        EGLContext oldContext = egl.eglGetCurrentContext();
        EGLDisplay oldDisplay = egl.eglGetCurrentDisplay();
        // Makes the supplied display, surfaces and context current while the native session is
        // created.
        if(eglContextData != null) {
            egl.eglMakeCurrent(
                    eglContextData.display,
                    eglContextData.drawSurface,
                    eglContextData.readSurface,
                    eglContextData.context);
        }

        if(eglContextData != null) {
            EGLContext currentContext = egl.eglGetCurrentContext();
            // If eglMakeCurrent did not take effect, the current context differs and construction
            // fails with EditorSdk2InternalErrorException before any native session exists.
            if (!currentContext.equals(eglContextData.context)) {
               Throwable t = new Throwable("failed in make shared context");
               throw new EditorSdk2InternalErrorException( "Error creating VideoEditorSession", t);
            }
        }

        // isShared tells the native call whether a caller EGL context was made current.
        boolean isShared = eglContextData != null;
        nativeSession = newNativeVideoSession(MessageNano.toByteArray(config), isShared);

        if(eglContextData != null){
            // Restores the EGL state saved above, so the caller's thread ends with the context it
            // started with; skipped when no context was supplied, since nothing was switched.
            egl.eglMakeCurrent(oldDisplay, oldDrawSurface, oldReadSurface, oldContext);
        }
    }

    public synchronized PreviewPlayer createPreviewPlayer(Context context) {
        if (nativeSession == 0) {
            return null;
        }
        PreviewPlayer player = new PreviewPlayer(context, nativeSession);
        if (this.externalFilterRequestListener != null) {
            player.setExternalFilterRequestListener(this.externalFilterRequestListener);
        }
        if (this.project != null) {
            player.setProject(this.project);
        }
        // The map entry is what lets later setProject and setExternalFilterRequestListener calls
        // reach this player.
        previewPlayers.put(player, idCounter.incrementAndGet());
        return player;
    }

    public synchronized ThumbnailGenerator createThumbnailGenerator(
            Context context, double timestamp, int width, int height, int imageFormat) {
        if (nativeSession == 0) {
            return null;
        }
        ThumbnailGenerator generator = new ThumbnailGenerator(context, timestamp,
                width, height, imageFormat, nativeSession);
        if (this.project != null) {
            generator.setProject(this.project);
        }
        thumbnailGenerators.put(generator, idCounter.incrementAndGet());
        return generator;
    }

    @Deprecated
    public synchronized void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
        // The project goes to players, generators and cover selectors; export tasks are not
        // updated, as each got its project when created.
        for (PreviewPlayer player : previewPlayers.keySet()) {
            player.setProject(project);
        }
        for (ThumbnailGenerator generator : thumbnailGenerators.keySet()) {
            generator.setProject(project);
        }
        for (IntelligentCoverSelector selector : intelligentCoverSelectors.keySet()) {
            selector.setProject(project);
        }
    }

    public synchronized void setExternalFilterRequestListener(ExternalFilterRequestListener listener) {
        this.externalFilterRequestListener = listener;
        // The listener reaches players and export tasks only; thumbnail generators and cover
        // selectors are not given it.
        for (PreviewPlayer player : previewPlayers.keySet()) {
            player.setExternalFilterRequestListener(this.externalFilterRequestListener);
        }
        for (ExportTask task : exportTasks.keySet()) {
            task.setExternalFilterRequestListener(this.externalFilterRequestListener);
        }
    }

    public synchronized ThumbnailGeneratorRequestBuilder newThumbnailGeneratorRequestBuilder() {
        return new ThumbnailGeneratorRequestBuilderImpl();
    }

    public synchronized IntelligentCoverSelector createIntelligentCoverSelector() {
        if (nativeSession == 0) {
            return null;
        }

        IntelligentCoverSelector selector = new IntelligentCoverSelector(nativeSession);
        if (this.project != null) {
            selector.setProject(this.project);
        }

        intelligentCoverSelectors.put(selector, idCounter.incrementAndGet());
        return selector;
    }

    public synchronized ExportTask createExportTask(
            Context androidContext,
            EditorSdk2.VideoEditorProject project,
            String outPath,
            EditorSdk2.ExportOptions options) {
        if (nativeSession == 0) {
            return null;
        }

        ExportTask task = null;
        try {
            // Null options are replaced by EditorSdk2Utils defaults, and any exception while
            // building the task is printed and turned into a null return instead of being thrown.
            if (options == null) {
                options = EditorSdk2Utils.createDefaultExportOptions();
            }
            task = new ExportTask(androidContext,
                    project, outPath, options, nativeSession);
        } catch (Exception ei) {
            ei.printStackTrace();
            return null;
        }

        if (this.externalFilterRequestListener != null) {
            task.setExternalFilterRequestListener(this.externalFilterRequestListener);
        }

        exportTasks.put(task, idCounter.incrementAndGet());
        return task;
    }

    synchronized public void release() {
        // A second call finds the handle at zero and skips the native delete; clearing the maps
        // stops later setProject calls from reaching objects made earlier.
        if (nativeSession != 0) {
            deleteNativeVideoSession(nativeSession);
        }
        nativeSession = 0;
        previewPlayers.clear();
        exportTasks.clear();
        thumbnailGenerators.clear();
        intelligentCoverSelectors.clear();
    }

    @Override
    public void finalize() throws Throwable {
        // Finalization runs release, so a session dropped without release still deletes its native
        // session.
        super.finalize();
        release();
    }

    private native long newNativeVideoSession(byte[] config, boolean isShared);
    private native void deleteNativeVideoSession(long nativeSession);

    /**
     * Holds the EGL display, draw and read surfaces and context that the session constructor makes
     * current; all four go to eglMakeCurrent as given.
     */
    public static class EGLContextData {
        public EGLContext context;

        public EGLSurface drawSurface;
        public EGLSurface readSurface;

        public EGLDisplay display;

        public EGLContextData(EGLContext context,
                              EGLSurface drawSurface,
                              EGLSurface readSurface,
                              EGLDisplay display) {
            this.context = context;
            this.drawSurface = drawSurface;
            this.readSurface = readSurface;
            this.display = display;
        }
    }
}
