package com.dornenex.healthu.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * Plays a ringing tone through a SoundPool.
 */

public class SoundPoolManager {
    private boolean playing = false;
    public Context context;
    /**
     * "SoundPool" version of ringing tones, better for rapid tones
     */
    private static SoundPoolManager instance;
    private SoundPool soundPool;
    private boolean loaded = false;
    /**
     * Obtain the current system volume
     */
    private float actualVolume;
    /**
     * Get the maximum volume
     */
    private float maxVolume;
    /**
     * actualVolume / maxVolume
     */
    private float volume;
    private int ringingSoundId;
    private int ringingStreamId;
    /**
     * Only one stream can sound at once from this pool.
     */
    private int maxStreams = 1;
    private AudioManager audioManager;


    /**
     * Volume is sampled once, here, from the music stream, so later system volume changes do not
     * affect tones from this instance. For example, level 7 of a maximum of 15 gives 0.47 on both
     * channels.
     */
    public SoundPoolManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume;
        initSoundPool(maxStreams);
    }

    public static SoundPoolManager getInstance(Context context) {
        if (instance == null) instance = new SoundPoolManager(context);
        return instance;
    }

    private void initSoundPool(int maxStreams) {
        // After Android 5.0 deprecated this method
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // Passes in the number of streams at the same time
            builder.setMaxStreams(maxStreams);
            // Initialize the SoundPool Object
            soundPool = builder.build();
        } else {
            //SoundPool (int maxStreams, int streamType, int srcQuality) first passed is to allow multiple streams of the same time the number
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

        }
        // Playback starts from this callback, not from playRinging. Once any load finishes, it
        // plays whatever ringingSoundId holds at that moment, once (loop 0) at normal rate.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                ringingStreamId = soundPool.play(ringingSoundId, volume, volume, 1, 0, 1f);
                playing = true;
            }
        });
    }

    /**
     * Starts loading and returns at once. The returned id therefore belongs to the previous
     * playback, or is 0 on the first call, because the new stream begins only in the load
     * callback.
     */
    public int playRinging(int rawId) {
        /**
         * void play(int soundID,
         * float leftVolume, 左耳道音量【0~1】
         float rightVolume, 右耳道音量【0~1】
         int priority, 播放优先级【0表示最低优先级】
         int loop, 循环模式【0是播放一次，-1是无限循环，其他值是要重复的次数】
         float rate 播放速度【1是正常，范围从0.5到2.0，0为不正常】
         */
        ringingSoundId = soundPool.load(context, rawId, 1);

        return ringingStreamId;
    }

    public void stopRinging() {
        // The flag is set only after a load has completed and play was issued.
        if (playing) {
            soundPool.stop(ringingStreamId);
            playing = false;
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.unload(ringingSoundId);
            soundPool.release();
            soundPool = null;
        }
        // Clearing the singleton lets the next getInstance build a fresh pool.
        instance = null;
    }
}
