/*
 * Wraps a SoundPool that loads raw sound resources under caller-chosen integer indexes and plays
 * them at the current music-stream volume, either once or looping. initSounds must run before any
 * other method because it creates the pool, the index map and the AudioManager.
 */
package com.day.firstkiss.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager mAudioManager;
	private Context mContext;
	

	@SuppressWarnings("deprecation")
	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 15);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int Index, int SoundID) {
		mSoundPoolMap
				.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * Returns the SoundPool stream ID that stopSound takes. An index never given to addSound makes
	 * the map lookup return null, and unboxing it throws.
	 */
	public int playSound(int index) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
				streamVolume, 1, 0, 1f);
	}

	public int playLoopedSound(int index) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
				streamVolume, 1, -1, 1f);
	}

	public void stopSound(int streamId) {
		mSoundPool.stop(streamId);
	}

	public void releaseSound() {
		if (mSoundPool != null) {
			mSoundPool.release();
		}
	}
}
