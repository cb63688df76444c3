/*
 * Presents a list as a list of consecutive pages of pageSize elements, each page a subList view of
 * the source. size works out the page count by ceiling division, and get uses that count to return
 * an empty list for any index past the last page. The class extends raw AbstractList, so pages
 * come back typed as Object.
 */
package app.file.upload;

import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public class ListPartition<T> extends AbstractList {
    public final List<T> source;
    public final int pageSize;

    /**
     * A pageSize of 0 is accepted here; size, and therefore get, then throws ArithmeticException.
     */
    public ListPartition(List<T> source, int pageSize) {
        this.source = source;
        this.pageSize = pageSize;
    }

    @Override
    public Object get(int index) {
        boolean isInRangeEx = index >= size();
        if(isInRangeEx) {
            return Collections.emptyList();
        } else {
            // For example, 10 items with pageSize 3 at index 3 give fromIndex 9 and toIndex
            // min(12, 10) = 10, a last page of one element.
            int fromIndex = index * pageSize;
            int toIndex = Math.min(fromIndex + pageSize, source.size());
            return source.subList(fromIndex, toIndex);
        }
    }

    @Override
    public boolean isEmpty() {
        // Agrees with size for any non-zero pageSize: an empty source has 0 pages.
        return source.isEmpty();
    }

    // Number of pages: the source size divided by the page size, rounded up.
    @Override
    public int size() {
        int size = source.size();
        int pageSize = this.pageSize;
        // The mode is fixed at CEILING, so only that branch of the switch runs. For example, 10 /
        // 3 gives quotient 3, remainder 1 and signum 1, so increment is true and size returns 4; 9
        // / 3 has remainder 0 and stays at 3.
        RoundingMode mode = RoundingMode.CEILING;
        if (pageSize == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int quotient = size / pageSize;
        int remainder = size - pageSize * quotient;
        if (remainder != 0) {
            boolean increment;
            // -1 when the exact quotient is negative, 1 otherwise
            int signum = (size ^ pageSize) >> 31 | 1;
            switch (mode) {
                case UNNECESSARY:
                    if (remainder != 0) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    increment = false;
                    break;
                case DOWN:
                    increment = false;
                    break;
                case UP:
                    increment = true;
                    break;
                case CEILING:
                    increment = signum > 0;
                    break;
                case FLOOR:
                    increment = signum < 0;
                    break;
                case HALF_EVEN:
                case HALF_DOWN:
                case HALF_UP: {
                    int absRemainder = Math.abs(remainder);
                    // compares the remainder with half of the page size
                    int overHalf = absRemainder - (Math.abs(pageSize) - absRemainder);
                    if (overHalf == 0) {
                        increment = mode == RoundingMode.HALF_UP
                                || (mode == RoundingMode.HALF_EVEN & (quotient & 1) != 0);
                    } else {
                        increment = overHalf > 0;
                    }
                    break;
                }
                default:
                    throw new AssertionError();
            }
            if (increment) {
                quotient += signum;
            }
        }
        return quotient;
    }
}
