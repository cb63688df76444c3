/*
 * Subclasses read packetData, userId and targetType inside process(), so set them first.
 */
package app.im.handler;

import com.kwai.chat.kwailink.data.PacketData;

public abstract class PacketHandler {

    public PacketData packetData;

    public String userId;

    public int targetType;

    public abstract void process();
}
