// Stand-in for the native effect engine's (westeros) effect session, which renders magic effects,
// beauty and lookup filters over camera frames. No engine is present here: the session keeps the
// state the app sets on it (paused, enabled effect kinds, loaded effect, last command, beauty) so
// the app's code runs and can be checked, and describes a loaded effect folder to its listener.
package com.kwai.video.westeros;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.video.westeros.models.EffectCommand;
import com.kwai.video.westeros.models.EffectDescription;
import com.kwai.video.westeros.models.EffectSlot;
import com.kwai.video.westeros.models.EffectType;
import com.kwai.video.westeros.v2.faceless.FaceMagicController;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;

public class EffectSession {
    private boolean paused;
    private boolean released;
    private final EnumSet<EffectType> enabledEffects = EnumSet.noneOf(EffectType.class);
    private String effectPath = "";
    private EffectCommand lastCommand;
    private boolean beautyEnabled;
    private int commandCount;
    private boolean audioEnabled = true;
    private FaceMagicController.ElreRixListener listener;

    /** Commands after release are dropped. */
    public synchronized void sendEffectCommand(EffectCommand command) {
        if (released || command == null) return;
        lastCommand = command;
        commandCount++;
    }

    public synchronized void setEffectEnable(EffectType type, boolean enable) {
        if (enable) enabledEffects.add(type); else enabledEffects.remove(type);
    }

    public synchronized boolean isEffectEnabled(EffectType type) {
        return enabledEffects.contains(type);
    }

    /** Hears the loaded effect's hints and description. */
    public synchronized void setElreRixListener(FaceMagicController.ElreRixListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the effect resource folder at path; an empty path unloads the effect. The listener
     * hears the folder's description, or none when no folder is there.
     */
    public void loadEffect(String path) {
        FaceMagicController.ElreRixListener current;
        synchronized (this) {
            effectPath = path == null ? "" : path;
            current = listener;
        }
        if (current != null) {
            current.onEffectDescriptionUpdated(describe(effectPath), EffectSlot.kEffectSlotMain);
        }
    }

    /**
     * What an effect folder describes: it has sound when its config.json's settings name a
     * backgroundAudio file that the folder holds. Null for a missing folder.
     */
    private static EffectDescription describe(String path) {
        File folder = new File(path);
        if (path.isEmpty() || !folder.isDirectory()) return null;
        boolean hasAudio = false;
        File config = new File(folder, "config.json");
        if (config.isFile()) {
            try {
                JsonObject settings = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("settings");
                JsonElement audio = settings == null ? null : settings.get("backgroundAudio");
                hasAudio = audio != null && new File(folder, audio.getAsString()).isFile();
            } catch (IOException | RuntimeException e) {
                hasAudio = false;
            }
        }
        return EffectDescription.newBuilder().setEffectHasAudio(hasAudio).build();
    }

    public synchronized String getEffectPath() {
        return effectPath;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    /** Restarts the loaded effect from its first frame; the effect itself stays loaded. */
    public synchronized void reset() {
        lastCommand = null;
    }

    public synchronized void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public synchronized boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    /** Silences the loaded effect's own sound (music plays instead). */
    public synchronized void closeMagicAudio() {
        audioEnabled = false;
    }

    /** Lets the loaded effect play its own sound again. */
    public synchronized void resumeMagicAudio() {
        audioEnabled = true;
    }

    public synchronized boolean isAudioEnabled() {
        return audioEnabled;
    }

    public synchronized EffectCommand getLastCommand() {
        return lastCommand;
    }

    public synchronized int getCommandCount() {
        return commandCount;
    }

    public synchronized void release() {
        released = true;
        effectPath = "";
        enabledEffects.clear();
    }
}
