/*
 * Lets an object be given the RenderTarget it draws through.
 */
package camera.render;

public interface RenderThreadAware {

  void setRenderThread(RenderTarget renderTarget);
}
