package app.hosts.speed;

/** Outcome of one speed-test request; responseCode stays 0 when the request failed. */
public class SpeedTestRequestResult {
    public int responseCode;
}
