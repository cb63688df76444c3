/*
 * Wraps a list of message records in a final field that is set once, at construction.
 */
package app.msg.request;

import app.msg.model.MessageRecord;

import java.util.List;

public class RecordBatch {
    public final List<MessageRecord> records;

    public RecordBatch(List<MessageRecord> records) {
        this.records = records;
    }
}
