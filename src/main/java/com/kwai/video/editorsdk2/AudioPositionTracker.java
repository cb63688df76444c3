/*
 * Estimates how far an AudioTrack has played, in microseconds. getCurrentPositionUs prefers an
 * accepted timestamp from AudioTimestampPoller, extrapolated with the system clock once that
 * timestamp advances. Without one, it uses the averaged playhead-to-clock offset, or the raw
 * playhead if no offset has been sampled, minus the latency read through getLatency. setAudioTrack
 * must be called before the methods that read the track or the poller, and reset clears both
 * again. Suspect timestamps, excessive latency and underruns are reported to the PositionListener.
 */
package com.kwai.video.editorsdk2;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

public final class AudioPositionTracker {
  public AudioTrack audioTrack;
  /**
   * outputPcmFrameSize and bufferSize share a unit, because bufferSize / outputPcmFrameSize gives
   * the buffer length in frames.
   */
  public int outputPcmFrameSize;
  public int bufferSize;
  public AudioTimestampPoller timestampPoller;
  public int sampleRate;
  /**
   * Duration of the whole buffer; it is subtracted from the getLatency value and passed to
   * onUnderrun in ms.
   */
  public long bufferDurationUs;
  /**
   * Mean of up to 10 playhead-minus-system-time samples, held as a ring in playheadOffsets.
   */
  public long smoothedPlayheadOffsetUs;
  public long lastPlayheadSampleTimeUs;
  public long latencyUs;
  public boolean hasData;
  public long lastLatencyUpdateUs;
  public long lastPlaybackHead;
  public long playbackHeadWraps;
  public int nextPlayheadOffsetIndex;
  public int playheadOffsetCount;
  /**
   * -9223372036854775807L (one above Long.MIN_VALUE) marks this field and stallStartRealtimeMs as
   * unset. While a stop time is set, the head position is extrapolated from it.
   */
  public long stopTimestampUs;
  public long stallStartRealtimeMs;
  public long stopPlaybackHeadPosition;
  public long endPlaybackHeadPosition;
  public final PositionListener listener;
  public Method getLatencyMethod;
  public final long[] playheadOffsets;

  public AudioPositionTracker(PositionListener positionListener) {
    this.listener = positionListener;
    int sdkInt = Build.VERSION.SDK_INT;
    try {
      // Looked up by reflection; it stays null when the method is absent, which turns latency
      // updates off.
      this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
    } catch (NoSuchMethodException noSuchMethodException) {
      // getLatency is not available on this platform
    }
    this.playheadOffsets = new long[10];
  }

  // Samples the playhead offset relative to the system clock and keeps a moving average.
  private void maybeSampleSyncParams() {
    // A zero position yields no sample, so a track that has not moved does not skew the average.
    long playbackPositionUs = getPlaybackHeadPositionUs();
    if (playbackPositionUs == 0L) {
      return;
    }
    long systemTimeUs = System.nanoTime() / 1000L;
    // At most one sample is taken per 30000 us (30 ms).
    if (systemTimeUs - this.lastPlayheadSampleTimeUs >= 30000L) {
      this.playheadOffsets[this.nextPlayheadOffsetIndex] = playbackPositionUs - systemTimeUs;
      this.nextPlayheadOffsetIndex = (this.nextPlayheadOffsetIndex + 1) % 10;
      if (this.playheadOffsetCount < 10) {
        ++this.playheadOffsetCount;
      }
      this.lastPlayheadSampleTimeUs = systemTimeUs;
      this.smoothedPlayheadOffsetUs = 0L;
      for (int i = 0; i < this.playheadOffsetCount; ++i) {
        // Each sample is divided before summing, so the total cannot overflow. Integer division
        // truncates each term: samples -1000 and -1003 with count 2 give -500 + -501 = -1001.
        this.smoothedPlayheadOffsetUs = this.playheadOffsets[i] / this.playheadOffsetCount + this.smoothedPlayheadOffsetUs;
      }
    }
    // The timestamp check and latency update run on every call while playing, not only when a
    // sample is taken.
    maybePollAndCheckTimestamp(systemTimeUs, playbackPositionUs);
    maybeUpdateLatency(systemTimeUs);
  }

  private void resetSyncParams() {
    this.smoothedPlayheadOffsetUs = 0L;
    this.playheadOffsetCount = 0;
    this.nextPlayheadOffsetIndex = 0;
    this.lastPlayheadSampleTimeUs = 0L;
  }

  private long getPlaybackHeadPositionUs() {
    return framesToDurationUs(getPlaybackHeadPosition());
  }

  // Returns the playback head position in frames, extended past the 32-bit wrap-around.
  private long getPlaybackHeadPosition() {
    if (this.stopTimestampUs != -9223372036854775807L) {
      // Frames since the stop time: ms times 1000 gives us, then times sampleRate / 1000000. At
      // 48000 Hz, 500 ms later gives 24000 frames, capped at endPlaybackHeadPosition.
      long elapsedFrames = (SystemClock.elapsedRealtime() * 1000L - this.stopTimestampUs) * this.sampleRate / 1000000L;
      return Math.min(this.endPlaybackHeadPosition, this.stopPlaybackHeadPosition + elapsedFrames);
    }
    int playState = this.audioTrack.getPlayState();
    // State 1 is AudioTrack.PLAYSTATE_STOPPED and 3 is PLAYSTATE_PLAYING.
    if (playState == 1) {
      return 0L;
    }
    // The int head position is read as an unsigned 32-bit value.
    long rawPlaybackHeadPosition = 0xffffffffL & this.audioTrack.getPlaybackHeadPosition();
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      // The head position may briefly read as zero while playing; keep reporting the last value.
      if (rawPlaybackHeadPosition == 0L && this.lastPlaybackHead > 0L && playState == 3) {
        // The stall start is recorded once per stall and read by isStalled; any read that is not a
        // stalled zero clears it.
        if (this.stallStartRealtimeMs == -9223372036854775807L) {
          this.stallStartRealtimeMs = SystemClock.elapsedRealtime();
        }
        return this.lastPlaybackHead;
      }
      this.stallStartRealtimeMs = -9223372036854775807L;
    }
    // A drop in the raw value counts as one wrap: a last value of 4294967000 followed by a raw 100
    // gives 100 + 4294967296.
    if (this.lastPlaybackHead > rawPlaybackHeadPosition) {
      this.playbackHeadWraps += 1L;
    }
    this.lastPlaybackHead = rawPlaybackHeadPosition;
    return rawPlaybackHeadPosition + (this.playbackHeadWraps << 32);
  }

  public void setAudioTrack(AudioTrack audioTrack, int outputPcmFrameSize, int bufferSize) {
    this.audioTrack = audioTrack;
    this.outputPcmFrameSize = outputPcmFrameSize;
    this.bufferSize = bufferSize;
    this.timestampPoller = new AudioTimestampPoller(audioTrack);
    this.sampleRate = audioTrack.getSampleRate();
    // Example: 17640 bytes at 4 bytes per frame is 4410 frames, which at 44100 Hz is 100000 us.
    this.bufferDurationUs = framesToDurationUs(bufferSize / outputPcmFrameSize);
    this.lastPlaybackHead = 0L;
    this.playbackHeadWraps = 0L;
    this.hasData = false;
    this.stopTimestampUs = -9223372036854775807L;
    this.stallStartRealtimeMs = -9223372036854775807L;
    this.latencyUs = 0L;
  }

  public void start() {
    this.timestampPoller.reset();
  }

  public boolean isPlaying() {
    return this.audioTrack.getPlayState() == 3;
  }

  public boolean hasPendingData(long writtenFrames) {
    return writtenFrames > getPlaybackHeadPosition();
  }

  public void reset() {
    resetSyncParams();
    this.audioTrack = null;
    this.timestampPoller = null;
  }

  /**
   * Reports an underrun when the written frames were ahead of the head on the previous call but no
   * longer are, unless the track is stopped. Returns true in every case.
   */
  public boolean mayHandleBuffer(long writtenFrames) {
    int playState = this.audioTrack.getPlayState();
    boolean hadData = this.hasData;
    this.hasData = hasPendingData(writtenFrames);
    if (hadData && !this.hasData && playState != 1) {
      PositionListener positionListener = this.listener;
      if (positionListener != null) {
        positionListener.onUnderrun(this.bufferSize, usToMs(this.bufferDurationUs));
      }
    }
    return true;
  }

  /**
   * Stalled means the head has read zero while playing for at least 200 ms, with data already
   * written.
   */
  public boolean isStalled(long writtenFrames) {
    return this.stallStartRealtimeMs != -9223372036854775807L && writtenFrames > 0L
        && SystemClock.elapsedRealtime() - this.stallStartRealtimeMs >= 200L;
  }

  /**
   * Returns true, and resets the poller, only when no stop time is set.
   */
  public boolean pause() {
    resetSyncParams();
    if (this.stopTimestampUs == -9223372036854775807L) {
      this.timestampPoller.reset();
      return true;
    }
    return false;
  }

  private void maybeUpdateLatency(long systemTimeUs) {
    Method latencyMethod = this.getLatencyMethod;
    // Refreshed at most every 500000 us. getLatency returns ms, so 150 ms with a 100000 us buffer
    // gives 50000 us.
    if (latencyMethod != null && systemTimeUs - this.lastLatencyUpdateUs >= 500000L) {
      try {
        this.latencyUs = ((Integer) latencyMethod.invoke(this.audioTrack, (Object[]) null)).intValue() * 1000L - this.bufferDurationUs;
        this.latencyUs = Math.max(this.latencyUs, 0L);
        // A latency above 5 s is reported as invalid and replaced by 0.
        if (this.latencyUs > 5000000L) {
          this.listener.onInvalidLatency(this.latencyUs);
          this.latencyUs = 0L;
        }
      } catch (Exception e) {
        this.getLatencyMethod = null;
      }
      this.lastLatencyUpdateUs = systemTimeUs;
    }
  }

  public long getCurrentPositionUs() {
    // Sync samples are taken only while playing; otherwise the estimate uses what was gathered
    // earlier.
    if (this.audioTrack.getPlayState() == 3) {
      maybeSampleSyncParams();
    }
    long systemTimeUs = System.nanoTime() / 1000L;
    if (this.timestampPoller.hasTimestamp()) {
      long timestampPositionUs = framesToDurationUs(this.timestampPoller.getTimestampPositionFrames());
      if (!this.timestampPoller.hasAdvancingTimestamp()) {
        return timestampPositionUs;
      }
      // The timestamp's position plus the system time elapsed since it was taken; latency is not
      // subtracted on this path.
      return systemTimeUs - this.timestampPoller.getTimestampSystemTimeUs() + timestampPositionUs;
    }
    return (this.playheadOffsetCount == 0 ? getPlaybackHeadPositionUs() : systemTimeUs + this.smoothedPlayheadOffsetUs) - this.latencyUs;
  }

  private long framesToDurationUs(long frameCount) {
    // Truncates toward zero; for example, 441 frames at 44100 Hz give 10000 us.
    return frameCount * 1000000L / this.sampleRate;
  }

  public static long usToMs(long timeUs) {
    // The unset marker and Long.MIN_VALUE pass through unchanged; other values are truncated to
    // ms.
    return timeUs != -9223372036854775807L && timeUs != Long.MIN_VALUE ? timeUs / 1000L : timeUs;
  }

  // Polls a new timestamp and rejects it if it is too far off from the system clock or the playhead.
  private void maybePollAndCheckTimestamp(long systemTimeUs, long playbackPositionUs) {
    if (!this.timestampPoller.maybeUpdateTimestamp(systemTimeUs)) {
      return;
    }
    long timestampSystemTimeUs = this.timestampPoller.getTimestampSystemTimeUs();
    long timestampPositionFrames = this.timestampPoller.getTimestampPositionFrames();
    // A timestamp more than 5 s off is rejected, with the system clock checked before the
    // playhead.
    if (Math.abs(timestampSystemTimeUs - systemTimeUs) > 5000000L) {
      this.listener.onSystemTimeUsMismatch(timestampPositionFrames, timestampSystemTimeUs, systemTimeUs, playbackPositionUs);
      this.timestampPoller.rejectTimestamp();
    } else if (Math.abs(framesToDurationUs(timestampPositionFrames) - playbackPositionUs) > 5000000L) {
      this.listener.onPositionFramesMismatch(timestampPositionFrames, timestampSystemTimeUs, systemTimeUs, playbackPositionUs);
      this.timestampPoller.rejectTimestamp();
    } else {
      this.timestampPoller.acceptTimestamp();
    }
  }

  public interface PositionListener {
    void onUnderrun(int bufferSize, long bufferDurationMs);
    void onInvalidLatency(long latencyUs);
    void onPositionFramesMismatch(long timestampPositionFrames, long timestampSystemTimeUs, long systemTimeUs, long playbackPositionUs);
    void onSystemTimeUsMismatch(long timestampPositionFrames, long timestampSystemTimeUs, long systemTimeUs, long playbackPositionUs);
  }
}
