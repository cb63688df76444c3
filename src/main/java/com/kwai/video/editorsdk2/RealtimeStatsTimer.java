/*
 * Polls a PreviewPlayer on a java.util.Timer thread. Every period milliseconds it refreshes the
 * player's realtime stats, and it passes the player's QoS info to the listener at most once per
 * delay milliseconds. start and stop both check running, so a repeated call does nothing.
 */
package com.kwai.video.editorsdk2;

import java.util.Timer;
import java.util.TimerTask;

public class RealtimeStatsTimer {
    public long lastReportTime;
    public PreviewPlayer.RealtimeStatsListener listener;
    /**
     * Set to the current time on both start and stop and not read in this class.
     */
    public long startTime;
    public Timer timer;
    public TimerTask timerTask;

    public long delay;
    public PreviewPlayer player;

    public long period;
    public boolean running;

    public RealtimeStatsTimer(long delay, long period, PreviewPlayer previewPlayer) {
        this.lastReportTime = 0;
        this.startTime = 0;
        this.delay = delay;
        this.period = period;
        this.running = false;
        this.player = previewPlayer;
    }

    public void start(PreviewPlayer.RealtimeStatsListener realtimeStatsListener) {
        if (this.running) {
            return;
        }
        this.running = true;
        this.timer = new Timer();
        this.listener = realtimeStatsListener;
        this.timerTask = new TimerTask() {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                if (RealtimeStatsTimer.this.listener != null) {
                    RealtimeStatsTimer.this.player.updateRealtimeStatsList();
                    // With period 100 and delay 1000, stats refresh every 100 ms. Because
                    // lastReportTime starts at 0, the first tick reports, and later ticks report
                    // about every 1000 ms.
                    if (currentTimeMillis - RealtimeStatsTimer.this.lastReportTime >= RealtimeStatsTimer.this.delay) {
                        RealtimeStatsTimer.this.listener.onRealtimeStatReady(RealtimeStatsTimer.this.player.getPreviewQosInfo());
                        RealtimeStatsTimer.this.lastReportTime = currentTimeMillis;
                    }
                }
            }
        };
        this.timer.schedule(this.timerTask, this.period, this.period);
        this.startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (!this.running) {
            return;
        }
        this.running = false;
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so start creates a new one.
            timer.cancel();
            this.timer = null;
        }
        this.startTime = System.currentTimeMillis();
    }
}
