/*
 * Renders a PreviewPlayer onto a TextureView's SurfaceTexture from a dedicated GL thread.
 * TextureView callbacks and lifecycle calls (setPreviewPlayer, onPause, onResume) change shared
 * fields under mLock. The RenderThread reads those fields on each iteration: it rebuilds the EGL
 * context through EglContextManager when the player changes, rebuilds the window surface when the
 * size changes, runs queued tasks, and draws through PlayerRenderer, which attaches the player and
 * calls drawFrame. A destroyed SurfaceTexture is kept so it can be put back on the view.
 * releaseInternal asks the thread to exit, and the thread then detaches the player and releases
 * EGL itself.
 */
package com.kwai.video.editorsdk2;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PreviewSurfaceTextureDelegate implements TextureView.SurfaceTextureListener, IPreviewTexture {
    private final String TAG = "PreviewSurfaceTextureDelegate";
    /**
     * The single monitor that guards the player, the renderer, the keep-last-frame flag, the
     * surface fields, the thread's size fields and all PlayerRenderer state. The render thread
     * also holds it during EGL setup, so callers that take it can wait on a frame's setup.
     */
    public final Object mLock = new Object();
    public PreviewPlayer mPlayer;
    public PlayerRenderer mRenderer;
    /**
     * When true, the loop swaps buffers only if the player reports a new frame, so the view keeps
     * showing the previous frame in between.
     */
    public boolean mKeepLastFrame = true;
    public SurfaceTexture mSurfaceTexture;
    /**
     * Set in onSurfaceTextureDestroyed while a GL thread exists. onSurfaceTextureAvailable puts it
     * back on the view, and releaseInternal releases it.
     */
    public SurfaceTexture mPendingSurfaceTexture;
    public TextureView mTextureView;
    /**
     * Created in onSurfaceTextureAvailable and started there or in setPreviewPlayer once a player
     * exists. releaseInternal sets it to null after requesting exit.
     */
    public RenderThread mGLThread;

    public class RenderThread extends Thread {

        /**
         * Starts true, but the first context creation clears it after calling onSurfaceChanged
         * with the constructor size, so that size is not applied twice.
         */
        public volatile boolean mSizeChanged = true;
        public volatile boolean mExitRequested = false;

        /**
         * Guarded by its own monitor, not by mLock. runInternal runs at most one task per
         * iteration, while runPendingEvents drains all of them.
         */
        public final LinkedList<Runnable> pendingEvents = new LinkedList<>();

        public RenderThread(SurfaceTexture surfaceTexture, int width, int height) {
            surface = surfaceTexture;
            this.width = width;
            this.height = height;
        }

        /**
         * Runs the tasks in FIFO order while holding the queue's lock, so a task queued from
         * another thread during the drain waits until the drain ends.
         */
        private void runPendingEvents() {
            synchronized (this.pendingEvents) {
                while (! this.pendingEvents.isEmpty()) {
                    Runnable r = this.pendingEvents.removeFirst();
                    r.run();
                }
            }
        }

        /**
         * The loop checks the flag at its top and again under mLock, so the thread stops after the
         * current iteration, including that iteration's pacing wait.
         */
        public void requestExit() {
            synchronized (PreviewSurfaceTextureDelegate.this.mLock) {
                mExitRequested = true;
            }
        }

        /**
         * On the render thread itself, earlier queued tasks run first so order is kept, and then r
         * runs at once. From any other thread r is only appended and runs later on the render
         * thread.
         */
        public void queueEvent2(Runnable r) {
            if (Thread.currentThread() == this) {
                runPendingEvents();
                r.run();
                return;
            }

            synchronized (pendingEvents)
            {
                pendingEvents.add(r);
            }
        }

        /**
         * runInternal reads width and height under mLock. The flag makes the next iteration
         * rebuild the window surface and call onSurfaceChanged.
         */
        public void setSize(int width, int height) {
            synchronized(mLock) {
                this.height = height;
                this.width = width;
                mSizeChanged = true;
            }
        }

        @Override
        public void run() {
            try {
                runInternal();
            } finally {
                EditorSdkLogger.i(TAG, "glthread run done, into finally");
                if (eglHelper == null) {
                    EditorSdkLogger.e(TAG, "When gl thread terminate, player egl context is null!!! Might have gl memory leak!!!!!!!");
                } else {
                    if (! eglHelper.makeCurrent()) {
                        EditorSdkLogger.e(TAG, "When gl thread terminate, player egl context is current!!! Might have gl memory leak!!!!!!!");
                    }
                }
                try {
                    runPendingEvents();
                    if (mRenderer != null && mRenderer.isAttached()) {
                        EditorSdkLogger.i(TAG, "glthread finally detach player");
                        if (mPlayer != null) {
                            mPlayer.onDetachedView();
                        }
                        mRenderer.setAttached(false);
                    }
                } catch (Throwable e) {
                    EditorSdkLogger.e("Error detaching player! " + e);
                }
                if (eglHelper != null) {
                    eglHelper.release();
                }
            }
        }

        /**
         * Does nothing until the helper is initialized. It then hands the context to the player's
         * external filter listener as a preview-player request and gives the player the egl,
         * display, config and context. Called after each context creation and again before a draw
         * while the renderer is unattached.
         */
        private void notifyPlayerSurface(EglContextManager eglHelper) {
            if (eglHelper.isInitialized()) {
                if (mPlayer != null) {
                    ExternalFilterRequestListenerV2 externalFilterRequestListenerV2 = mPlayer.externalFilterRequestListener;
                    if (externalFilterRequestListenerV2 != null) {
                        ExternalFilterParams externalFilterParams = new ExternalFilterParams();
                        externalFilterParams.setEglContext(eglHelper.getContext());
                        externalFilterParams.setExternalFilterRequestType(ExternalFilterRequestType.EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER);
                        externalFilterRequestListenerV2.init(externalFilterParams);

                    }
                    mPlayer.setEglEnvironment(eglHelper.getEgl(), eglHelper.getDisplay(), eglHelper.getConfig(), eglHelper.getContext());
                }
            }
        }

        /**
         * Owned by the render thread. Null until the first player is seen, and replaced whenever
         * the player changes.
         */
        public EglContextManager eglHelper = null;
        private void runInternal() {
            // The player from the previous pass. Comparing it with mPlayer is how a switch is
            // detected, and it is updated only once setup and queued tasks are done.
            PreviewPlayer lastPlayer = null;
            while (!mExitRequested) {

                long updateStartTime = SystemClock.elapsedRealtime();
                boolean successDraw = false;
                boolean skipRender = false;
                try {
                    boolean playerChanged = false;
                    synchronized (mLock) {
                        if (mExitRequested) {
                            break;
                        }

                        // skip the frame while there is neither a player nor an EGL context
                        if (mPlayer != null || eglHelper != null) {
                            if (mPlayer != lastPlayer) {
                                playerChanged = true;
                            }
                        } else {
                            // continue still runs the finally, so an idle loop waits about one
                            // frame interval per pass instead of spinning.
                            continue;
                        }
                    }

                    // detach the previous player once a different one has been set
                    if (playerChanged && lastPlayer != null) {
                        try {
                            lastPlayer.storeMagicTouchDataToProject();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (EditorSdk2InternalErrorException e) {
                            e.printStackTrace();
                        }

                        EditorSdkLogger.i(TAG, "Player playerChanged detach player");
                        lastPlayer.onDetachedView();
                        synchronized (mLock) {
                            if (mRenderer != null) {
                                mRenderer.setAttached(false);
                            }
                        }
                    }

                    synchronized (mLock) {
                        // a new player gets a fresh EGL context, otherwise a size change updates the window surface
                        if (playerChanged) {
                            // Example: after a switch from player A to B, the old context is
                            // released and a new one is built on the same surface. If mPlayer
                            // became null instead, no context is built and the old eglHelper
                            // stays.
                            if (mPlayer != null) {
                                if (eglHelper != null) {
                                    eglHelper.release();
                                    eglHelper = null;
                                }
                                EglContextManager newEglHelper = new EglContextManager();
                                try {
                                    // A thrown init breaks out of the loop. The pacing finally
                                    // still runs, and then run's finally cleans up.
                                    newEglHelper.init(mPlayer, surface);
                                } catch (Exception e) {
                                    EditorSdkLogger.e(TAG, "Error initializing GL, exiting thread", e);
                                    // 如果GL init 失败, 就直接退出
                                    break;
                                }
                                // An init that returns without a usable context throws, which ends
                                // the thread through run's finally.
                                if (!newEglHelper.isInitialized()) {
                                    throw new RuntimeException("Error initializing GL, gl || eglConfig is null, exiting thread");
                                }
                                GL10 gl = (GL10) newEglHelper.getGL();
                                eglHelper = newEglHelper;
                                // onSurfaceCreated zeroes the renderer's size first, so
                                // onSurfaceChanged always sees a change and reattaches the player
                                // at the current size.
                                mRenderer.onSurfaceCreated(gl, eglHelper.getConfig());
                                mRenderer.onSurfaceChanged(gl, width, height);
                                mSizeChanged = false;
                                notifyPlayerSurface(eglHelper);
                            }
                        } else {
                            if (! eglHelper.makeCurrent()) {
                                EditorSdkLogger.e(TAG, "setRenderPaused player context makeCurrent failed!!! Might have gl memory leak!");
                            }
                            // Example: a rotation from 1080x1920 to 1920x1080 rebuilds the window
                            // surface on the same SurfaceTexture, and then onSurfaceChanged calls
                            // onAttachedView(1920, 1080).
                            if (mSizeChanged) {
                                if (eglHelper == null) {
                                    EditorSdkLogger.e(TAG, "Glthread size changed, but not found initialized egl context!!!");
                                    break;
                                }
                                GL10 gl = (GL10) eglHelper.getGL();
                                eglHelper.createWindowSurface(surface);
                                mRenderer.onSurfaceChanged(gl, width, height);
                                mSizeChanged = false;
                            }
                        }
                        // If the context cannot be made current, the loop ends.
                        if (! eglHelper.makeCurrent()) {
                            EditorSdkLogger.e(TAG, "checkCurrent failed!");
                            break;
                        }
                    }

                    // Only one queued task runs per pass, and continue skips drawing but still
                    // waits out the frame interval. A backlog of N tasks therefore takes about N
                    // intervals.
                    synchronized (pendingEvents) {
                        if (! pendingEvents.isEmpty()) {
                            Runnable r = pendingEvents.removeFirst();
                            r.run();
                            continue;
                        }
                    }

                    PreviewPlayer player;
                    PlayerRenderer renderer;
                    boolean keepLastFrame;
                    boolean actuallySkip;
                    // Takes a snapshot under mLock so that drawing runs without the lock. A
                    // missing or paused renderer counts as a skipped frame.
                    synchronized (mLock) {
                        lastPlayer = mPlayer;//update player reference
                        player = mPlayer;
                        renderer = mRenderer;
                        keepLastFrame = mKeepLastFrame;
                        actuallySkip = (mRenderer == null || mRenderer.isPaused());
                    }

                    GL10 gl = (GL10) eglHelper.getGL();
                    // A failure to make the context current matters only when a draw would happen.
                    // It sets skipRender, which notifies the player and then ends the loop.
                    if (! eglHelper.makeCurrent() && ((!actuallySkip))) {
                        EditorSdkLogger.e(TAG, "checkCurrent failed!");
                        skipRender = true;
                    }
                    if (!skipRender && !actuallySkip) {
                        try {
                            // While unattached, for example after a player switch, the EGL
                            // environment is sent to the player again before onDrawFrame attaches
                            // it.
                            if (!renderer.isAttached()){
                                synchronized (mLock) {
                                    notifyPlayerSurface(eglHelper);
                                }
                            }
                            renderer.onDrawFrame(gl);
                            // Without a player the surface is cleared to transparent black and
                            // swapped, and the frame counts as skipped.
                            if (player == null) {
                                // 还没有传入有效的player
                                GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
                                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                                eglHelper.getEgl().eglSwapBuffers(eglHelper.getDisplay(), eglHelper.getSurface());
                                actuallySkip = true;
                            } else if (!keepLastFrame || player.hasNewFrame()){
                                if (! eglHelper.getEgl().eglSwapBuffers(eglHelper.getDisplay(), eglHelper.getSurface())) {
                                    EditorSdkLogger.e(TAG, "Cannot swap buffers");
                                    skipRender = true;
                                }
                            } else {
                                actuallySkip = true;
                            }
                        } catch (Throwable e) {
                            if (player != null) {
                                player.notifyFrameDrawn(false);
                            }
                            if (skipRender) {
                                break;
                            }
                            if (!actuallySkip) {
                                throw e;
                            }
                            continue;
                        }
                        // True only when a player frame was swapped.
                        successDraw = !skipRender && !actuallySkip;
                    }
                    // Reached on every pass that gets this far, even a paused one, and reports
                    // false in that case.
                    if (lastPlayer != null) {
                        lastPlayer.notifyFrameDrawn(successDraw);
                    }
                    if (skipRender) {
                        break;
                    }
                }
                finally {
                    // The target is 1000 * 1 / 30 = 33 ms in integer math. Example: a 5 ms pass
                    // leaves 28 ms, so it sleeps 18 ms and then makes up to five parks of half the
                    // remaining time (about 5 ms, then about 2 ms). An interrupt during the sleep
                    // ends the loop.
                    long elapsedTime = SystemClock.elapsedRealtime() - updateStartTime;
                    long remainingTime = 1000 * 1 / 30 - elapsedTime;
                    if(remainingTime > 0){
                        if(remainingTime > 10) {
                            try {
                                Thread.sleep(remainingTime - 10);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                        for (int retries = 0; retries < 5; retries++) {
                            long elapsed = SystemClock.elapsedRealtime() - updateStartTime;
                            if (elapsed >= 1000 * 1 / 30) {
                                break;
                            }
                            LockSupport.parkNanos((1000 * 1 / 30 - elapsed) * 1000000 / 2);
                        }
                    }
                }
            }
            EditorSdkLogger.i(TAG, "RunInternal after while");

            // If the player is still attached, it saves and detaches here. run's finally then sees
            // the renderer unattached and skips its own detach.
            boolean playerIsAttached = false;
            synchronized (mLock) {
                playerIsAttached = mRenderer.isAttached();
            }

            if (lastPlayer != null && playerIsAttached) {
                try {
                    lastPlayer.storeMagicTouchDataToProject();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (EditorSdk2InternalErrorException e) {
                    e.printStackTrace();
                }
                EditorSdkLogger.i(TAG, "RunInternal after while detach player");
                lastPlayer.onDetachedView();
                synchronized (mLock) {
                    mRenderer.setAttached(false);
                }
            }

        }

        public int width;
        public int height;
        public final SurfaceTexture surface;
    }

    /**
     * Starts a GL thread that was created before any player existed. The NEW-state check matters
     * because Thread.start throws on a thread that was already started. The renderer is paused
     * before the swap, and its setPlayer unpauses it only for a non-null player.
     */
    @Override
    public void setPreviewPlayer(PreviewPlayer player) {
        synchronized (this.mLock) {
            boolean startThread = (player != null && this.mGLThread != null);
            if (startThread && !this.mGLThread.isAlive() && this.mGLThread.getState() == Thread.State.NEW) {
                this.mGLThread.start();
            }

            if (mRenderer != null && !mRenderer.isPaused() && mPlayer != null) {
                mRenderer.setPaused(true);
            }
            this.mPlayer = player;

            if (mRenderer != null) {
                mRenderer.setPlayer(this.mPlayer);
            }
        }
    }

    /**
     * Making the view non-opaque lets the transparent clear show whatever is behind it.
     * Registering this class as the listener makes the surface callbacks create and resize the
     * thread.
     */
    public void bindTextureView(TextureView  textureView) {
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(this);
        this.mTextureView = textureView;
    }

    /**
     * Every field is guarded by mLock. paused starts true, and a zero width or height means no
     * size is known yet.
     */
    public class PlayerRenderer implements GLSurfaceView.Renderer {
        public boolean paused = true;
        public int width = 0;
        public int height = 0;
        public PreviewPlayer player = null;
        public boolean attached = false;

        /**
         * Pauses before replacing the player. A non-null player is unpaused at once whatever the
         * size, and resumeIfReady repeats the unpause only when a size is known.
         */
        public void setPlayer(PreviewPlayer newPlayer) {
            synchronized (mLock) {
                if (!isPaused() && this.player != null) {
                    // 设置暂停后才能设另一个Player
                    setPaused(true);
                }

                this.player = newPlayer;

                if (this.player != null) {
                    setPaused(false);
                    resumeIfReady();
                }
            }
        }

        public boolean isPaused() {
            synchronized(mLock) {
                return paused;
            }
        }

        /**
         * Unpauses only when there is a player and both dimensions are positive.
         */
        public void resumeIfReady() {
            synchronized(mLock) {
                if (player != null && width > 0 && height > 0) {
                    setPaused(false);
                }
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // 获取有效宽高和当前的活跃的Player
            PreviewPlayer activePlayer = null;
            synchronized (mLock) {
                if (! isPaused()) {
                    if (mPlayer != this.player) {
                        setPlayer(mPlayer);
                    }
                    if (player != null) {
                        if(!attached) {
                            EditorSdkLogger.i(TAG, "Player onDrawFrame call onAttachedView");
                            player.onAttachedView(width, height);
                            attached = true;
                        }
                        activePlayer = player;
                    }
                } else {
                    return;
                }
            }

            if (activePlayer != null) {
                activePlayer.drawFrame();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // 在EGL初始化好之后会调用。
            synchronized (mLock) {
                EditorSdkLogger.i(TAG, "onSurfaceChanged, width=" + width + " height=" + height + " this.width=" + this.width + " this.height=" + this.height);
                if (this.width != width || this.height != height) {
                    this.width = width;
                    this.height = height;
                    if (this.player != null) {
                        EditorSdkLogger.i(TAG, "Player onSurfaceChanged call onAttachedView");
                        this.player.onAttachedView(this.width, this.height);
                        attached = true;
                        setPaused(false);
                    }
                }
            }

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // 创建之前先重置，来确保调用到了 onSurfaceChanged
            synchronized (mLock) {
                width = 0;
                height = 0;
            }
        }

        /**
         * Going through mLock makes the flag visible to the render thread, which reads it through
         * isPaused.
         */
        public void setPaused(boolean p) {
            synchronized (mLock) {
                if (p != this.paused) {
                    // 设置的值不同才改值
                    this.paused = p;
                }
            }
        }

        public boolean isAttached() {
            synchronized (mLock) {
                return attached;
            }
        }

        /**
         * The render thread clears this on a player switch or exit, so the next onDrawFrame calls
         * onAttachedView again.
         */
        public void setAttached(boolean attached) {
            synchronized (mLock) {
                this.attached = attached;
            }
        }
    }

    @Override
    public PreviewPlayer getPlayer() {
        synchronized (mLock) {
            return mPlayer;
        }
    }

    @Override
    public boolean isKeepLastFrame() {
        synchronized (mLock) {
            return mKeepLastFrame;
        }
    }

    /**
     * All teardown goes through releaseInternal.
     */
    public void onDetachedFromWindow() {
        releaseInternal();
    }

    @Override
    public void onPause() {
        EditorSdkLogger.i(TAG, "PreviewView onPause");
        synchronized (mLock) {
            if (mRenderer != null) {
                mRenderer.setPaused(true);
            }
        }
    }

    @Override
    public void onResume() {
        EditorSdkLogger.i(TAG, "PreviewView onResume");
        synchronized (mLock) {
            SurfaceTexture tempSurface = this.mSurfaceTexture;
            if (tempSurface == null && mTextureView != null) {
                tempSurface = mTextureView.getSurfaceTexture();
            }
            // The size passed is the view's current size, since no size change arrives while the
            // view keeps its size.
            if (tempSurface != null && mGLThread == null)  {
                // a surface is available but no GL thread is running, so start one on it
                onSurfaceTextureAvailable(tempSurface,
                        mTextureView != null ? mTextureView.getWidth() : 0,
                        mTextureView != null ? mTextureView.getHeight() : 0);
            }

            if (mRenderer != null) {
                mRenderer.setPaused(false);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        synchronized (mLock) {
            if (mPendingSurfaceTexture != null) {
                // the texture kept in onSurfaceTextureDestroyed is reattached instead of starting a new thread
                int curVersion = Build.VERSION.SDK_INT;
                mSurfaceTexture = mPendingSurfaceTexture;
                if(mTextureView != null) {
                    // The kept texture goes back on the view because the thread's EGL surface was
                    // built on it. In this case the supplied surfaceTexture is not used.
                    mTextureView.setSurfaceTexture(mPendingSurfaceTexture);
                }

                if (mRenderer != null) {
                    mRenderer.setPaused(false);
                }

                if (mGLThread != null) {
                    mGLThread.setSize(width, height);
                }
                mPendingSurfaceTexture = null;
                return;
            }

            // A thread is running and no texture is kept, so only the size is forwarded.
            if (mGLThread != null) {
                EditorSdkLogger.e(TAG, "Programming error! creating glThread while the old thread is still active!");
                mGLThread.setSize(width, height);
                return;
            }
            mSurfaceTexture = surfaceTexture;
            mRenderer = new PlayerRenderer();
            mGLThread = new RenderThread(surfaceTexture, width, height);
            mGLThread.setName("EditorGLThread");
            // Without a player the thread stays NEW until setPreviewPlayer starts it.
            if (mPlayer != null) {
                mGLThread.start();
                mRenderer.setPlayer(mPlayer);
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        synchronized (mLock) {
            if (mGLThread == null) {
                // 还没创建mGLThread
                return true;
            }

            if (mRenderer != null) {
                mRenderer.setPaused(true);
            }

            mPendingSurfaceTexture = surfaceTexture;
            return false;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (mLock) {
            mGLThread.setSize(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void queueEvent(Runnable r) {
        synchronized (mLock) {
            if (mGLThread != null) {
                mGLThread.queueEvent2(r);
            }
        }
    }

    @Override
    public void setKeepLastFrame(boolean keepLastFrame) {
        synchronized (mLock) {
            this.mKeepLastFrame = keepLastFrame;
        }
    }

    /**
     * Takes the same path as the availability callback, for callers that supply their own texture.
     */
    public void setSurfaceTexture(@NonNull SurfaceTexture surface, int width, int height) {
        onSurfaceTextureAvailable(surface, width, height);
    }

    /**
     * Pauses the renderer and asks the thread to exit without waiting for it, so detach and EGL
     * release finish later on that thread. Clearing mGLThread lets a later onResume or
     * availability callback create a new thread, and mSurfaceTexture is left as it is.
     */
    private void releaseInternal() {
        EditorSdkLogger.i(TAG, "releaseInternal before lock");
        synchronized (mLock) {
            if (mRenderer != null) {
                EditorSdkLogger.i(TAG, "releaseInternal mRenderer.setRenderPaused");
                mRenderer.setPaused(true);
            }

            if (mGLThread != null) {
                mGLThread.requestExit();
                mGLThread = null;
            }
            if (mPendingSurfaceTexture != null) {
                mPendingSurfaceTexture.release();
                mPendingSurfaceTexture = null;
            }
            EditorSdkLogger.i(TAG, "releaseInternal done");
        }
    }
}
