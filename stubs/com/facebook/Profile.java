// Stand-in for the Facebook SDK's Profile (facebook-core, not served by Maven Central here): the
// signed-in user's id and name.
package com.facebook;

public final class Profile {
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
