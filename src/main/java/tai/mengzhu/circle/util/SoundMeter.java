/*
 * Wraps one MediaRecorder that records the microphone as AMR narrow-band into a file. prepare must
 * run before start. stop releases the recorder and sets it to null, so later amplitude reads
 * return 0 until prepare builds a new one.
 */
package tai.mengzhu.circle.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to a file and reports its amplitude.
 */
public class SoundMeter {

    private MediaRecorder recorder;

    /**
     * Each call builds a new recorder. The setters run in MediaRecorder's required order (source,
     * then format, then encoder, then file) before prepare.
     */
    public void prepare(File file) throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
    }

    /**
     * Returns false instead of throwing when the recorder refuses to start, so the caller can
     * react without a try block.
     */
    public boolean start() {
        try {
            recorder.start();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The maximum amplitude since the last call.
     */
    public double getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
