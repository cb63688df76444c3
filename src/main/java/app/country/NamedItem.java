package app.country;

import y.a.a_2;

/**
 * Country implements this by returning its "en" field.
 */
public interface NamedItem {

    @a_2
    String getName();
}
