// Stand-in for the vendor media player's QoS result (native player core, not served by any
// registry): the summary the player hands its QoS listeners when it is released.
package com.kwai.player.qos;

public class KwaiPlayerResultQos {
    /** The QoS summary as the player reports it (JSON text). */
    public String videoStatJson;
}
