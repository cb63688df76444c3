/*
 * Lets paged responses expose their items, which AbstractPagedDataSource appends without
 * duplicates.
 */
package app.ui.source;

import java.util.List;

/**
 * 提供数据列表的接口
 *
 */
public interface ListSource<MODEL> {
    List<MODEL> getItems();
}
