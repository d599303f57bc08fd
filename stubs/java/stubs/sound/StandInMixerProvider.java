/*
 * Stand-in for a sound device: the machines that build and test this library have no sound card,
 * so AudioSystem finds no SourceDataLine. This mixer provider hands out one mixer whose source
 * data line accepts the format it is opened with and consumes the bytes written to it, keeping
 * count of the frames played. It is on the test and example class path only.
 */
package stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {

    private static final StandInMixer MIXER = new StandInMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{MIXER.getMixerInfo()};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || MIXER.getMixerInfo().equals(info)) {
            return MIXER;
        }
        throw new IllegalArgumentException("unknown mixer " + info);
    }

    /** What every line has: open state and no controls. */
    abstract static class StandInLine implements Line {

        private final Line.Info lineInfo;
        protected volatile boolean open;

        StandInLine(Line.Info lineInfo) {
            this.lineInfo = lineInfo;
        }

        @Override
        public Line.Info getLineInfo() {
            return lineInfo;
        }

        @Override
        public void open() throws LineUnavailableException {
            open = true;
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public Control[] getControls() {
            return new Control[0];
        }

        @Override
        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        @Override
        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("no controls on the stand-in line");
        }

        /**
         * Listeners are ignored, so no OPEN, CLOSE, START or STOP events arrive, unlike a real
         * line, which sends them.
         */
        @Override
        public void addLineListener(LineListener listener) {
        }

        @Override
        public void removeLineListener(LineListener listener) {
        }
    }

    static class StandInMixer extends StandInLine implements Mixer {

        private static final Line.Info SOURCE_INFO = new Line.Info(SourceDataLine.class);
        private final Mixer.Info mixerInfo = new Mixer.Info("Stand-in mixer", "stubs", "stand-in for a sound device", "1.0") {
        };

        StandInMixer() {
            super(new Line.Info(Mixer.class));
        }

        @Override
        public Mixer.Info getMixerInfo() {
            return mixerInfo;
        }

        @Override
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[]{SOURCE_INFO};
        }

        @Override
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        @Override
        public boolean isLineSupported(Line.Info info) {
            return SOURCE_INFO.matches(info);
        }

        @Override
        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("not supported: " + info);
            }
            return new StandInSourceDataLine(info);
        }

        @Override
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        @Override
        public Line[] getSourceLines() {
            // Returns no lines even while lines from this mixer are open, unlike a real mixer,
            // which lists its open lines.
            return new Line[0];
        }

        @Override
        public Line[] getTargetLines() {
            return new Line[0];
        }

        @Override
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("no synchronization on the stand-in mixer");
        }

        @Override
        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("no synchronization on the stand-in mixer");
        }

        @Override
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /** Takes whole frames in the opened format and counts them as played. */
    static class StandInSourceDataLine extends StandInLine implements SourceDataLine {

        private AudioFormat format;
        private int bufferSize;
        private volatile boolean running;
        private long framesPlayed;

        StandInSourceDataLine(Line.Info info) {
            super(info);
        }

        @Override
        public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
            this.format = format;
            this.bufferSize = bufferSize;
            open = true;
        }

        @Override
        public void open(AudioFormat format) throws LineUnavailableException {
            // Keeps NOT_SPECIFIED as the buffer size, so getBufferSize and available report -1,
            // whereas a real line picks a concrete size.
            open(format, AudioSystem.NOT_SPECIFIED);
        }

        /**
         * Takes every byte at once, even before start(), whereas a real source data line blocks
         * while its buffer is full.
         */
        @Override
        public int write(byte[] b, int off, int len) {
            if (!open) {
                throw new IllegalStateException("line is not open");
            }
            int frameSize = Math.max(1, format.getFrameSize());
            if (len % frameSize != 0 || off < 0 || off + len > b.length) {
                throw new IllegalArgumentException("not a whole number of frames: " + len);
            }
            framesPlayed += len / frameSize;
            return len;
        }

        @Override
        public void close() {
            running = false;
            super.close();
        }

        @Override
        public void drain() {
        }

        @Override
        public void flush() {
        }

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isActive() {
            return running;
        }

        @Override
        public AudioFormat getFormat() {
            return format;
        }

        @Override
        public int getBufferSize() {
            return bufferSize;
        }

        @Override
        public int available() {
            // Always reports the whole buffer as free, unlike a real line, where this shrinks
            // while data waits to play.
            return bufferSize;
        }

        @Override
        public int getFramePosition() {
            return (int) framesPlayed;
        }

        @Override
        public long getLongFramePosition() {
            return framesPlayed;
        }

        @Override
        public long getMicrosecondPosition() {
            return format == null ? 0 : (long) (framesPlayed * 1000000L / format.getFrameRate());
        }

        @Override
        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
