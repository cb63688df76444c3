package app.model2;

/**
 * An item of a server page that takes the page's llsid (the id of the recommendation request that
 * produced it), so the logs of its later use name that request.
 */
public interface LlsIdHolder {

    void setLlsId(long llsId);
}
