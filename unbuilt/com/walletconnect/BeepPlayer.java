/*
 * Plays a short beep from a raw resource through a new MediaPlayer and can also vibrate, with two
 * flags deciding which happens. Each playBeep call builds its own player, which releases itself
 * when playback completes or fails, so callers need not keep the returned instance.
 * playBeepAndVibrate checks both flags before acting, and vibration starts disabled.
 */
package com.walletconnect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public final class BeepPlayer {
    public static final String TAG;
    public final Context context;
    public boolean beepEnabled = true;
    public boolean vibrateEnabled = false;

    static {
        TAG = "";
    }

    /**
     * Keeps the application context so the player does not hold the activity; the volume keys are
     * tied to stream 3, the same stream number used for playback before API 21.
     */
    public BeepPlayer(Activity activity) {
        activity.setVolumeControlStream(3);
        this.context = activity.getApplicationContext();
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener is not
     * also invoked and the player is not released a second time.
     */
    public static boolean onBeepError(MediaPlayer mediaPlayer, int i, int i2) {
        Log.w(TAG, "Failed to beep " + i + ", " + i2);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        return true;
    }

    public void setBeepEnabled(boolean z) {
        this.beepEnabled = z;
    }

    public static void releasePlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    public MediaPlayer playBeep() {
        MediaPlayer player = new MediaPlayer();
        // Audio attributes are available from API 21; older devices pick the output stream by
        // number instead.
        if (Build.VERSION.SDK_INT >= 21) {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
        } else {
            player.setAudioStreamType(3);
        }
        player.setOnCompletionListener(mp -> releasePlayer(mp));
        player.setOnErrorListener((mp, what, extra) -> onBeepError(mp, what, extra));
        try {
            AssetFileDescriptor str = this.context.getResources().openRawResourceFd(RawResources.beep);
            try {
                player.setDataSource(str.getFileDescriptor(), str.getStartOffset(), str.getLength());
            } finally {
                str.close();
            }
            // Plays at one tenth of full volume on both channels.
            player.setVolume(0.1f, 0.1f);
            player.prepare();
            player.start();
            return player;
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // After an IO failure no listener will fire, so the player is released here and null
            // is returned.
            player.reset();
            player.release();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent calls check the flags and start playback one at a time; the
     * vibrator service may be absent, which is checked before a 200 ms vibration.
     */
    @SuppressLint("MissingPermission")
    public synchronized void playBeepAndVibrate() {
        if (this.beepEnabled) {
            playBeep();
        }
        if (this.vibrateEnabled) {
            Vibrator vibrator = (Vibrator) this.context.getSystemService("vibrator");
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }
}
