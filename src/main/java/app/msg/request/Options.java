/*
 * Holds no fields; its only constructor takes a single boolean.
 */
package app.msg.request;

public class Options {
    public Options(boolean flag) {
    }
}
