package lib.push.client;

/** Settings of wake-up reporting; reporting is on until the online config turns it off. */
public class AwakeConfig {
    public boolean enabled = true;
}
