package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The remote "obiwan" config: log upload tasks the server asks this device to run. */
public class ObiwanConfig {
    @SerializedName("tasks")
    public List<Task> tasks;

    /** One upload task: its id and the extra info sent back with the logs. */
    public static class Task {
        @SerializedName("taskId")
        public String taskId;

        @SerializedName("extraInfo")
        public String extraInfo;
    }
}
