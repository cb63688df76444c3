package app.im.sdk.internal.uri;

public class ResourceUri {

    public String path;
    public int index;

    public ResourceUri(String url) {
        // ks://path/inx
        if (!url.startsWith("ks://")) {
            throw new IllegalArgumentException("Invalid uri format.");
        }

        int lastIndexOf = url.lastIndexOf('/');

        path = url.substring(5, lastIndexOf);
        index = Integer.valueOf(url.substring(lastIndexOf + 1));

    }
}
