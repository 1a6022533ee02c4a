package lib.ut.im.util;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import lib.ys.AppContext;
import lib.ys.Logger;

/**
 * Records one voice message at a time from the microphone into a file in the cache folder.
 */
public class VoiceRecorder {

    private static final String TAG = VoiceRecorder.class.getSimpleName();

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void start() {
        // Ends and releases any running recording first, so at most one MediaRecorder exists; its
        // duration is then reset to 0.
        stop();
        duration = 0;
        recorder = new MediaRecorder();
        try {
            // A new file on every start; if a later step fails, filePath still names this file.
            filePath = File.createTempFile("voice", ".amr", AppContext.getContext().getCacheDir()).getPath();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "start", e);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Ends the recording; one that never started keeps a duration of 0.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            // Whole seconds, truncated: 2.9 s gives 2.
            duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            Logger.e(TAG, "stop", e);
        }
        recorder.release();
        recorder = null;
    }

    /**
     * In seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
