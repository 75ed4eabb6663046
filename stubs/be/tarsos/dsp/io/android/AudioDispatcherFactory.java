// Stand-in for TarsosDSP's Android part (be.tarsos.dsp.io.android.AudioDispatcherFactory), which no registry serves.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AudioDispatcherFactory {

    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // A buffer smaller than the device minimum is enlarged here, whereas TarsosDSP throws
        // IllegalArgumentException.
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, audioBufferSize * 2));
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        audioRecord.startRecording();
        TarsosDSPAudioInputStream stream = new TarsosDSPAudioInputStream() {
            @Override
            public long skip(long bytesToSkip) {
                byte[] buffer = new byte[(int) bytesToSkip];
                return Math.max(0, read(buffer, 0, buffer.length));
            }

            @Override
            public int read(byte[] b, int off, int len) {
                int n = audioRecord.read(b, off, len);
                // AudioRecord's error codes are negative: treat them as end of stream
                return n < 0 ? -1 : n;
            }

            @Override
            public void close() {
                audioRecord.stop();
                audioRecord.release();
            }

            @Override
            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            @Override
            public long getFrameLength() {
                return -1;
            }
        };
        return new AudioDispatcher(stream, audioBufferSize, bufferOverlap);
    }
}
