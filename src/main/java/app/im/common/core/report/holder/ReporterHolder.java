package app.im.common.core.report.holder;

import com.kwai.chat.components.mylogger.MyLog;

/**
 * Holds the reporter the IM link sends its stat events to (channel, sub-business, event key and
 * JSON value). Until one is set, events go to the IM log.
 */
public class ReporterHolder {
    /** Takes one stat event. */
    public interface Reporter {
        void report(String channel, String subBiz, String eventKey, String value);
    }

    public static final Reporter LOG_REPORTER = (channel, subBiz, eventKey, value) ->
            MyLog.i("ReporterHolder", channel + " " + subBiz + " " + eventKey + " " + value);

    public static volatile Reporter sReporter;

    public static void set(Reporter reporter) {
        sReporter = reporter;
    }

    public static Reporter get() {
        Reporter reporter = sReporter;
        return reporter != null ? reporter : LOG_REPORTER;
    }
}
