package app.model2;

/** An item that takes the page-level llsid of the paged response it came in. */
public interface LlsIdHolder {
    void setLlsId(long llsId);
}
