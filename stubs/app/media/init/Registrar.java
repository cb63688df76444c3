// Stand-in for the outside media cache SDK's registrar (native, no registry serves it): register
// records that the SDK's parts were registered, once per process.
package app.media.init;

public final class Registrar {
    private static volatile boolean registered;

    private Registrar() {
    }

    public static void register() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
