package app.download.config;

import java.io.Serializable;

/**
 * version is a primitive, so it stays 0 when unset.
 */
public class ResourceInfo implements Serializable {

    @a.m.f.d0.c("name")
    public String mName;

    @a.m.f.d0.c("version")
    public int version;

    @a.m.f.d0.c("data")
    public String mData;
}
