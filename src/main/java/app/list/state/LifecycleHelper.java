/*
 * Static hooks that LifecycleAdapter forwards each EmptyState callback to. Every hook has an empty
 * body and shouldIntercept returns false, so a callback left unoverridden has no effect.
 */
package app.list.state;

public final class LifecycleHelper {

    public static void notifyCreate(EmptyState emptyState){
    }
    public static void notifyStart(EmptyState emptyState){}
    public static void notifyResume(EmptyState emptyState){}

    public static void notifyPause(EmptyState emptyState){}

    public static void notifyStop(EmptyState emptyState){
    }
    public static void notifyDestroy(EmptyState emptyState){
    }
    public static boolean shouldIntercept(EmptyState emptyState){
        return false;
    }
    public static void notifyVisibility(EmptyState emptyState,boolean visible){
    }

    /**
     * The second argument receives the adapter's refresh flag.
     */
    public static void notifyError(EmptyState emptyState,boolean visible, Throwable throwable){
    }

}
