/*
 * Lazily created singleton that loads two raw sound clips into a SoundPool and plays them by the
 * SOUND_ constants. getInstance builds the pool on its first call using the application context.
 * The one-argument playSound checks the sound preference, while the two-argument form plays
 * regardless, and stop halts the most recently started stream.
 */
package com.jaldania.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.PreferenceBase;
import com.jaldania.screen.R;

import java.util.HashMap;

public class SoundUtil {
 
	private static SoundUtil instance;
	SoundPool sp;// 声明一个SoundPool
	HashMap<Integer, Integer> hm;// 声明一个HashMap来存放声音
	public static final int SOUND_YUANBAOCOUNT=1;
	public static final int SOUND_YUANBAOCOUNT2=2;
	int currStreamId;
  
	private SoundUtil(){}
    public static SoundUtil getInstance(){
    	if(instance==null)
    	{
    		instance=new SoundUtil();
    		// The pool is loaded right after construction, so the instance returned always has sp
    		// and hm set.
    		instance.initSoundPool();
    	}
    	
    	return instance;
    }
    
    
    
	public void initSoundPool() {// 初始化音效池

		Context ctx = JaldaniaApplication.getContext();
		 
		// At most four streams play at once; loading is asynchronous, so a clip played right after
		// creation may not yet be ready.
		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); // 创建一个SoundPool
		 
		hm = new HashMap<Integer, Integer>();
		
		// Map keys are the public SOUND_ constants and values are the sample IDs returned by load.
		hm.put(SOUND_YUANBAOCOUNT, sp.load(ctx, R.raw.yuanbaocount, 1));// 把音效加入到音效池中
		hm.put(SOUND_YUANBAOCOUNT2, sp.load(ctx, R.raw.yuanbaocount2, 1));// 把音效加入到音效池中
	}
	
	public void stop(){
		sp.stop(currStreamId);
	}
	public void playSound(int sound)
	{
		if(PreferenceBase.getSoundEnable())
		playSound(sound, 0);
	}
	
	/**
	 * 播放音效
	 * @param sound
	 * @param number 循环次数，0 不循环，-1 无限循环
	 */
	public void playSound(int sound, int number) {
		float volumnCurrent;
		Context ctx = JaldaniaApplication.getContext();

		AudioManager am = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);

		// The current music stream volume is passed unchanged as both the left and the right
		// volume.
		volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The stream ID is kept so stop can halt the latest playback; a sound key not in the map
		// makes hm.get return null, which throws when unboxed.
		currStreamId=sp.play(hm.get(sound), volumnCurrent, volumnCurrent,
				1, number, 1);// 播放音效
	 
	}
}
