package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

/** What the app tells Kanas at each event: the user's location and its A/B groups. */
public interface KanasAgent {
    /** The current location, or null when unknown. */
    Location location();

    /** Experiment name to group, or null. */
    Map<String, String> abTestConfig();
}
