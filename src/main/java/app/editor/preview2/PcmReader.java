/*
 * Reads decoded PCM from the project's first audio asset and hands it to a listener in step with
 * playback time. Several retrievers repeat the audio until the first track's duration is covered.
 * The constructor creates one retriever per repetition, and start2 runs them in turn through one
 * shared callback. That callback copies each audio unit into a PcmChunk stamped with its
 * project-timeline position and puts it on a bounded queue. dispatchReady drains the chunks whose
 * position has been reached, and release cancels everything; the state moves from IDLE to RUNNING
 * to STOPPED.
 */
package app.editor.preview2;

import app.util6.CommonUtils;
import com.kwai.video.editorsdk2.AudioDataRetriever;
import com.kwai.video.editorsdk2.AudioDataRetrieverException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class PcmReader {
    /**
     * Guards start2 and release against each other; dispatchReady and the retriever callback do
     * not take it.
     */
    public final Object lock = new Object();
    public AtomicInteger state = new AtomicInteger();

    public BlockingQueue<PcmChunk> chunkQueue;
    public PcmListener pcmListener;
    public AudioDataRetriever.EventListener retrieverListener;
    public double chunkDuration;
    public double firstTimestamp;
    public double startTime;
    /**
     * Set in onProgress to the spacing between the first two units that have positive timestamps;
     * dispatchReady uses it as its tolerance for chunks that are slightly early.
     */
    public double timeOffset;
    public double totalDuration;
    /**
     * Index of the running retriever. Multiplied by chunkDuration, it shifts unit timestamps onto
     * the project timeline.
     */
    public int retrieverIndex;
    public AudioDataRetriever[] retrievers;
    public boolean gainEnabled = false;
    public double gain = 1.0D;

    public PcmReader(@NonNull EditorSdk2.VideoEditorProject project, @NonNull PcmReader.PcmListener listener, int queueSize) {
        if (project.trackAssets.length >= 1 && project.audioAssets.length >= 1) {
            this.state.set(0);
            this.pcmListener = listener;
            // queueSize must be positive or LinkedBlockingDeque throws. When the queue is full,
            // the retriever callback blocks in put until dispatchReady frees room.
            this.chunkQueue = new LinkedBlockingDeque<>(queueSize);
            this.totalDuration = project.trackAssets[0].clippedRange != null
                    ? project.trackAssets[0].clippedRange.duration : EditorSdk2Utils.getDisplayDuration(project);
            this.startTime = project.audioAssets[0].displayRange != null ? project.audioAssets[0].displayRange.start : 0.0D;
            this.chunkDuration = project.audioAssets[0].displayRange != null ? project.audioAssets[0].displayRange.duration : project.audioAssets[0].probedAssetFile.duration;
            this.retrieverIndex = 0;
            // There is one retriever per repetition of the audio: a 25 s track with a 10 s audio
            // range gives ceil(2.5) = 3. chunkDuration must be positive, because zero makes the
            // quotient infinite and the allocation fails. A zero total gives no retrievers, and
            // start2 then returns false.
            long retrieverCount = (long) Math.ceil(this.totalDuration / this.chunkDuration);
            this.retrievers = new AudioDataRetriever[(int) retrieverCount];

            for (int index = 0; index < retrieverCount; ++index) {
                // Every retriever reads the same file from 0; onProgress applies the range limits.
                this.retrievers[index] = EditorSdk2Utils.CreateAudioDataRetriever(project.audioAssets[0].assetPath, 0.0D);
            }

            this.gainEnabled = false;
        } else {
            throw new IllegalArgumentException("Wrong Input Arguments! project do not have trackAssets or audioAssets!");
        }
    }

    /**
     * time must be on the same seconds-based timeline as the chunk positions. Nothing is delivered
     * unless the reader is running.
     */
    public void dispatchReady(double time) {
        if (this.state.get() == PcmReader.State.RUNNING) {
            while (!chunkQueue.isEmpty()) {
                PcmChunk pcmChunk = chunkQueue.peek();
                if (pcmChunk == null) {
                    break;
                }

                double chunkTime = pcmChunk.position;
                // A chunk is due once time passes its position or comes within timeOffset plus 1
                // ms of it. With timeOffset 0.023, a chunk at 5.010 and time 4.990, the gap of
                // 0.020 is within 0.024, so the chunk is delivered. The loop stops at the first
                // chunk that is not due, relying on the queue holding chunks in position order.
                if (!(time > chunkTime) && !(Math.abs(time - chunkTime) <= this.timeOffset + 0.001D)) {
                    break;
                }

                if (this.pcmListener != null) {
                    this.pcmListener.onPcmData(pcmChunk.buffer, pcmChunk.position);
                }

                // The chunk is removed only after the listener returns, so a listener exception
                // leaves it at the head.
                chunkQueue.remove();
            }
        }

    }

    public boolean start2() {
        synchronized (this.lock) {
            // Returns false on a second call and after release, because the state is no longer
            // IDLE; the reader cannot be restarted.
            if (this.retrievers.length >= 1 && this.state.get() == PcmReader.State.IDLE) {
                this.retrieverListener = new AudioDataRetriever.EventListener() {
                    @Override
                    public void onProgress(AudioDataRetriever.AudioUnitInfo audioUnitInfo, float progress) {
                        // Order matters here. On the first unit firstTimestamp is still 0, so only
                        // the statement below runs, and the next unit sets timeOffset: units at
                        // 0.023 and 0.046 give 0.023. A unit stamped exactly 0 does not count as
                        // the first.
                        if (PcmReader.this.timeOffset <= 0.0D && PcmReader.this.firstTimestamp > 0.0D) {
                            PcmReader.this.timeOffset = audioUnitInfo.getTimestampSec() - PcmReader.this.firstTimestamp;
                        }

                        if (PcmReader.this.firstTimestamp <= 0.0D) {
                            PcmReader.this.firstTimestamp = audioUnitInfo.getTimestampSec();
                        }

                        // There are three cases. Units before startTime are skipped. Units inside
                        // [startTime, startTime + chunkDuration) whose timeline position stays
                        // within startTime + totalDuration are kept. Any other unit hands over to
                        // the next retriever. Example: with startTime 0, chunkDuration 10,
                        // totalDuration 25 and retrieverIndex 2, a unit at 4.9 maps to 24.9 and is
                        // kept, while one at 5.1 maps to 25.1 and triggers the handover, which on
                        // the last retriever ends output.
                        if (audioUnitInfo.getTimestampSec() < PcmReader.this.startTime) {
                            CommonUtils.createBuilder("AudioDataRetriever onProgress, pos:").append(audioUnitInfo.getTimestampSec()).append(", continue").toString();
                        } else if (!(audioUnitInfo.getTimestampSec() >= PcmReader.this.startTime + PcmReader.this.chunkDuration) && !(audioUnitInfo.getTimestampSec() + (double) PcmReader.this.retrieverIndex * PcmReader.this.chunkDuration > PcmReader.this.startTime + PcmReader.this.totalDuration)) {
                            int size = audioUnitInfo.getPcmData().remaining();
                            PcmChunk pcmChunk = PcmReader.this.new PcmChunk(size);
                            ByteBuffer srcBuffer = audioUnitInfo.getPcmData();
                            ByteBuffer dstBuffer = ByteBuffer.allocate(size);
                            int i;
                            // With gain on, each byte is multiplied by gain and truncated back to
                            // a byte. The absolute puts leave dstBuffer's position at 0, so the
                            // relative put below copies all size bytes.
                            if (PcmReader.this.gainEnabled && dstBuffer != null) {
                                for (i = 0; i < size; ++i) {
                                    dstBuffer.put(i, (byte) ((int) ((double) srcBuffer.get(i) * PcmReader.this.gain)));
                                }

                                pcmChunk.buffer.put(dstBuffer);
                            } else {
                                pcmChunk.buffer.put(audioUnitInfo.getPcmData());
                            }

                            // Flipping lets the consumer read from 0 to size.
                            pcmChunk.buffer.flip();

                            pcmChunk.position = audioUnitInfo.getTimestampSec() + (double) PcmReader.this.retrieverIndex * PcmReader.this.chunkDuration;

                            try {
                                // Blocks while the queue is full. On interrupt the chunk is
                                // dropped and the stack trace is printed.
                                PcmReader.this.chunkQueue.put(pcmChunk);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CommonUtils.createBuilder("AudioDataRetriever onProgress, pos:").append(audioUnitInfo.getTimestampSec()).append(", start next audio path").toString();
                            // The finished retriever's listener is cleared before the next
                            // retriever starts with the shared listener; after the last retriever
                            // nothing further starts.
                            PcmReader.this.retrievers[PcmReader.this.retrieverIndex].setEventListener((AudioDataRetriever.EventListener) null);
                            if (PcmReader.this.retrieverIndex + 1 < PcmReader.this.retrievers.length) {
                                ++PcmReader.this.retrieverIndex;
                                PcmReader.this.retrievers[PcmReader.this.retrieverIndex].setEventListener(PcmReader.this.retrieverListener);
                                PcmReader.this.retrievers[PcmReader.this.retrieverIndex].start(2);
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        // The natural end of a retriever hands over the same way. onError reuses
                        // this, so a failing repetition is skipped rather than stopping the
                        // reader.
                        PcmReader.this.retrievers[PcmReader.this.retrieverIndex].setEventListener((AudioDataRetriever.EventListener) null);
                        if (PcmReader.this.retrieverIndex + 1 < PcmReader.this.retrievers.length) {
                            ++PcmReader.this.retrieverIndex;
                            PcmReader.this.retrievers[PcmReader.this.retrieverIndex].setEventListener(PcmReader.this.retrieverListener);
                            PcmReader.this.retrievers[PcmReader.this.retrieverIndex].start(2);
                        }

                    }

                    @Override
                    public void onError(AudioDataRetrieverException e) {
                        e.printStackTrace();
                        onFinish();
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                this.retrievers[this.retrieverIndex].setEventListener(this.retrieverListener);
                this.retrievers[this.retrieverIndex].start(2);
                this.state.set(PcmReader.State.RUNNING);
                return true;
            } else {
                return false;
            }
        }
    }

    public void release() {
        synchronized (this.lock) {
            // Cancels every retriever, including ones never started, clearing each listener first.
            // A later release skips this step and only clears the queue.
            if (this.state.get() != PcmReader.State.STOPPED) {
                AudioDataRetriever[] audioDataRetrievers = this.retrievers;
                int length = audioDataRetrievers.length;

                for (int i = 0; i < length; ++i) {
                    AudioDataRetriever retriever = audioDataRetrievers[i];
                    retriever.setEventListener((AudioDataRetriever.EventListener) null);
                    retriever.cancel();
                }
            }

            if (!this.chunkQueue.isEmpty()) {
                this.chunkQueue.clear();
            }

            this.state.set(PcmReader.State.STOPPED);
        }
    }

    public interface PcmListener {
        void onPcmData(ByteBuffer buffer, double position);
    }

    /**
     * Values held by the state field; the constructor stores IDLE.
     */
    private static class State {
        private static final int IDLE = 0;
        private static final int RUNNING = 1;
        private static final int STOPPED = 3;

        private State() {
        }
    }

    /**
     * An inner class, so onProgress creates it through PcmReader.this.new. Its buffer is direct
     * and uses native byte order.
     */
    public class PcmChunk {
        public double position;
        public ByteBuffer buffer;

        public PcmChunk(int bufferSize) {
            this.buffer = ByteBuffer.allocateDirect(bufferSize);
            this.buffer.order(ByteOrder.nativeOrder());
        }
    }
}
