package lib.app.common.service.info;

/** The signed-in user and the install channel, for the logs' common packages. */
public interface AppInfoProvider {
    /** The user's id, or null/"0" when signed out. */
    String getUserId();

    String getChannel();
}
