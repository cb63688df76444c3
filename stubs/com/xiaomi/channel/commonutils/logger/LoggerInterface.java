// Stand-in for Xiaomi MiPush's logger callback (MiPush_SDK_Client, not on Maven Central): the SDK
// hands its log lines to the app through this interface.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
