package app.pelteto;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share stats are key/value pairs: an odd count is refused before anything is reported. */
@RunWith(RobolectricTestRunner.class)
public class StatLoggerTest {

    @Test
    public void oddValueCountIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> StatLogger.Holder.INSTANCE.addStatEvents("share_start", "request", "{}", "platform"));
    }
}
