/*
 * Keeps one lazily created player that loads two raw clips into a SoundPool and plays them by the
 * integer keys 1 and 2. getInstance builds and loads the pool on the first call. play looks up the
 * clip's pool id, passes the current music stream volume for both channels and keeps the returned
 * stream id so stop can halt the last started sound. playIfEnabled plays only when the sound
 * preference is on.
 */
package com.jaldania.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.screen.R;

import java.util.HashMap;

public class SoundPlayer {
	
	private static SoundPlayer instance;
	
	SoundPool soundPool;
	HashMap<Integer, Integer> soundIds;
	int streamId;
	
	private SoundPlayer(){
		
	}
	public static SoundPlayer getInstance(){
		if (instance == null){
			instance = new SoundPlayer();
			instance.loadSounds();
		}
		
		return instance;
	}
	
	public void playIfEnabled(int soundId){
		if (PrefsHolder.isSoundEnable()){
			play(soundId, 0);
		}
	}
	
	public void play(int soundId, int loop){
		AudioManager am = (AudioManager) JaldaniaApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Only keys 1 and 2 are mapped, so any other id gets null from the map and unboxing it
		// throws NullPointerException.
		streamId = soundPool.play(soundIds.get(soundId), audioMaxVolumn, audioMaxVolumn, 1, loop, 1);
	}
	
	public void loadSounds(){
		Context context = JaldaniaApplication.getContext();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(context, R.raw.yuanbaocount, 1));
		soundIds.put(2, soundPool.load(context, R.raw.yuanbaocount2, 1));
	}
	public void stop(){
		soundPool.stop(streamId);
	}
}
