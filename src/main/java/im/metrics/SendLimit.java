/*
 * Three send limits, each with an int value; NO_LIMIT's value is zero.
 */
package im.metrics;

public enum SendLimit {
    NO_LIMIT(0),

    LIMIT_NORMAL_S(1000),
    LIMIT_SLOW_S(2000);


    private SendLimit(int value) {
        this.value = value;
    }


    public int value;

    public int getValue() {
        return value;
    }

}
