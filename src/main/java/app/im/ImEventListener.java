/*
 * Empty interface: declares no methods for implementers to provide.
 */
package app.im;

public interface ImEventListener {
}
