// Stand-in for MP3Recorder (com.czt.mp3recorder, not served; the real one encodes with the native LAME
// library): records the microphone into the file it is given, from start() to stop(). The sound is written as
// AAC (ADTS stream), which MediaPlayer plays back whatever the file is called.
package com.czt.mp3recorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private static final String TAG = "MP3Recorder";

    private final File mRecordFile;
    /** Set while recording. */
    private MediaRecorder mRecorder;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Starts recording into the file (created, or emptied when it exists). */
    public void start() throws IOException {
        if (mRecorder != null) {
            return;
        }
        File dir = mRecordFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (mRecordFile.exists()) {
            mRecordFile.delete();
        }
        if (!mRecordFile.createNewFile()) {
            throw new IOException("cannot create " + mRecordFile);
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            throw e;
        } catch (RuntimeException e) {
            // no microphone, or the recorder refused the settings
            recorder.release();
            throw new IOException("cannot record: " + e.getMessage(), e);
        }
        mRecorder = recorder;
    }

    /** Stops recording; the file then holds the sound. Does nothing when not recording. */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start has no sound yet: the file stays, empty
            Log.w(TAG, "stop: " + e.getMessage());
        }
        mRecorder.release();
        mRecorder = null;
    }
}
