/*
 * Plays a pure sine tone at full music volume for 10 to 60 seconds, as chosen on the seek bar, and
 * the start button switches between startTone and stopTone. startTone starts a background thread
 * running play, which writes one ready-made second of samples per pass. It also posts tick on the
 * main thread, which counts left down once a second and calls stopTone at zero. The volatile
 * playing flag is the only link between the two threads: stopTone and onDestroy clear it, and play
 * checks it before writing each second.
 */
package com.app.booster.ui;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.booster.R;

import app.ui.BaseActivity;

/**
 * Speaker dust removal: plays a low tone at full volume for the time the user sets, so the speaker's
 * shaking pushes dust and water out; the user can stop it early.
 */
public class SpeakerDustRemovalActivity extends BaseActivity {

    /** The tone's pitch, in Hz. */
    public static final int TONE_HZ = 165;
    private static final int SAMPLE_RATE = 44100;
    private static final int MIN_SECONDS = 10;
    private static final int MAX_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeView;
    private TextView statusView;
    private Button startButton;
    private SeekBar seekBar;
    /**
     * Written on the main thread and read by the audio thread between writes, so it must be
     * volatile to be seen there.
     */
    private volatile boolean playing;
    private int seconds = 30;
    /**
     * Seconds still to go; it changes only on the main thread, in startTone and tick.
     */
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first run is one second after startTone. With seconds at 30 the status shows 30,
            // 29 … 1, and the thirtieth run drops left to 0 and ends with the done text.
            left--;
            if (left <= 0) {
                stopTone(true);
                return;
            }
            statusView.setText(getString(R.string.speaker_dust_playing, String.valueOf(left)));
            handler.postDelayed(this, 1000);
        }
    };

    /** One second of the tone as 16-bit PCM samples. */
    public static short[] toneSamples(int hz, int sampleRate) {
        // Exactly sampleRate samples, so with a whole-number hz the buffer holds whole cycles (165
        // at 165 Hz) and ends where it began. This lets play write it back to back without a jump,
        // with values from -32767 to 32767.
        short[] samples = new short[sampleRate];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (Math.sin(2 * Math.PI * hz * i / sampleRate) * Short.MAX_VALUE);
        }
        return samples;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_dust);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        timeView = findViewById(R.id.tv_dust_time);
        statusView = findViewById(R.id.tv_tool_status);
        startButton = findViewById(R.id.btn_dust_start);
        seekBar = findViewById(R.id.sb_dust_time);
        // Progress 0 to 50 maps to 10 to 60 seconds, and the default of 30 s is progress 20.
        seekBar.setMax(MAX_SECONDS - MIN_SECONDS);
        seekBar.setProgress(seconds - MIN_SECONDS);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                seconds = MIN_SECONDS + progress;
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The listener was attached after setProgress, so the first label has to be drawn here.
        showTime();
        startButton.setOnClickListener(v -> {
            if (playing) {
                stopTone(false);
            } else {
                startTone();
            }
        });
    }

    private void showTime() {
        timeView.setText(getString(R.string.speaker_dust_time, String.valueOf(seconds)));
    }

    private void startTone() {
        playing = true;
        left = seconds;
        // Locked while playing, so seconds cannot change under the running thread and the
        // countdown.
        seekBar.setEnabled(false);
        startButton.setText(R.string.speaker_dust_stop);
        statusView.setText(getString(R.string.speaker_dust_playing, String.valueOf(left)));
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        try {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } catch (SecurityException e) {
            // do-not-disturb keeps the volume: play at the volume set
        }
        // track.write blocks, so playback runs off the main thread; the duration passed is seconds
        // as it is at this moment.
        new Thread(() -> play(seconds)).start();
        handler.postDelayed(tick, 1000);
    }

    /** Streams the tone until the time is up or the user stops it. */
    private void play(int duration) {
        short[] second = toneSamples(TONE_HZ, SAMPLE_RATE);
        // 16-bit mono takes 2 bytes per sample, so the buffer is at least 88200 bytes, one whole
        // second of tone.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), second.length * 2);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        try {
            track.play();
            // playing is checked only between writes, so a stop takes effect at the next pass
            // after the current second has been handed over.
            for (int i = 0; i < duration && playing; i++) {
                track.write(second, 0, second.length);
            }
            track.stop();
        } catch (IllegalStateException e) {
            // the track could not start: nothing to play
        } finally {
            // Runs on every path, including a track that failed to start, so the native track is
            // always freed.
            track.release();
        }
    }

    private void stopTone(boolean finished) {
        playing = false;
        // Drops the pending countdown so no later tick calls stopTone again.
        handler.removeCallbacks(tick);
        seekBar.setEnabled(true);
        startButton.setText(R.string.speaker_dust_start);
        statusView.setText(finished ? R.string.speaker_dust_done : R.string.speaker_dust_stopped);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the flag and the countdown are stopped here; the audio thread ends its loop at its
        // next check and releases the track itself.
        playing = false;
        handler.removeCallbacks(tick);
    }
}
