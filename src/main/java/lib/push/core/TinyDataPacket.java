package lib.push.core;

/** A small piece of statistics data uploaded through the push link. */
public class TinyDataPacket extends ThriftBase<TinyDataPacket, String> {
    public String name;
    public String category;
    public String data;
    public long timestamp;
}
