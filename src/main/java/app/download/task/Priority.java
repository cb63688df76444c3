package app.download.task;

/** Order in which queued downloads start: higher first. */
public enum Priority {
    LOW, MEDIUM, HIGH
}
