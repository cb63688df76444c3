/*
 * Pairs a string value with an integer count, both public and mutable.
 */
package app.msg.request;

public class ValueCount {
    public String value;
    public int count;

    public ValueCount(String value, int count) {
        this.value = value;
        this.count = count;
    }

}
