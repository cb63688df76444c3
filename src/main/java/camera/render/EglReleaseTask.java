package camera.render;

/**
 * Task for cleaning up EGL on the render thread.
 */
public class EglReleaseTask implements Runnable {
  public final GlRenderer owner;
  public final Runnable task;
  public EglReleaseTask(GlRenderer owner, Runnable task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void run() {
    // The EGL calls are skipped when no EglBase exists, but task always runs, so a waiter is
    // released either way.
    if (owner.eglBase != null) {
      // The native drawer's GL objects go with the context, so it is destroyed first.
      owner.frameDrawer.drawer.release();
      owner.eglBase.releaseSurface();
      owner.eglBase.release();
    }
    task.run();
  }
}
