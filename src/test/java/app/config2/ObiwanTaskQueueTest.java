package app.config2;

import static org.junit.Assert.assertEquals;

import app.runtime.config.ConfigReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Upload tasks that arrive in the remote "obiwan" config run one at a time and each task id once,
 * wired the way LogManager.init4 wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class ObiwanTaskQueueTest {

    @Test
    public void tasksRunOneAtATimeAndOnlyOnce() {
        ObiwanConfigManager manager = new ObiwanConfigManager();
        List<String> started = new ArrayList<>();
        manager.listeners.add(task -> {
            manager.notifyStart();
            started.add(task.taskId);
        });
        ConfigReader config = new ConfigReader();
        config.addListener("obiwan", value -> ConfigUpdateHandler.handle(manager::onConfigChanged, value));

        config.setConfig("obiwan", "{\"tasks\":[{\"taskId\":\"t1\"},{\"taskId\":\"t2\"}]}");
        assertEquals(List.of("t1"), started);

        manager.notifyEnd();
        assertEquals(List.of("t1", "t2"), started);

        // The same ids again, and text that is no config, start nothing.
        manager.notifyEnd();
        config.setConfig("obiwan", "{\"tasks\":[{\"taskId\":\"t1\"},{\"taskId\":\"t2\"}]}");
        config.setConfig("obiwan", "not json");
        assertEquals(List.of("t1", "t2"), started);
    }
}
