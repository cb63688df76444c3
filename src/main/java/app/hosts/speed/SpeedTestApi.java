package app.hosts.speed;

import h0.d0_2;

import k0.j0.l;
import k0.j0.w_2;

/**
 * Each call receives the complete test URL built by SpeedTestRequestImpl.
 */
public interface SpeedTestApi {
    @l
    k0.b< d0_2 > speedTest(@w_2 String url);
}
