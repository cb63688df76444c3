// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: TinyDataPacket.
package lib.push.core;

/** A small piece of statistics data uploaded through the push link. */
public class TinyDataPacket extends ThriftBase<TinyDataPacket, String> {
    public String name;
    public String category;
    public String data;
    public long timestamp;
}
