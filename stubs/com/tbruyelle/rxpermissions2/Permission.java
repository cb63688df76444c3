// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions, not served by the
// registries here): the outcome of one runtime permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
