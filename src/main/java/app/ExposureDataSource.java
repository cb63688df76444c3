/*
 * Source that hands out its items as a list through getData.
 */
package app;

import java.util.List;

public interface ExposureDataSource<T> {
    List<T> getData();
}
