/*
 * The same pages as ListPartition, marked RandomAccess so callers may walk them by index.
 */
package app.file.upload;

import java.util.List;
import java.util.RandomAccess;

public class RandomAccessListPartition<T> extends ListPartition<T> implements RandomAccess {
    public RandomAccessListPartition(List<T> source, int pageSize) {
        super(source, pageSize);
    }
}
