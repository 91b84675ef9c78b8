package com.jaldania.service;

import android.content.Context;
import android.media.AudioManager;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.util.DebugLog;

/**
 * Decides whether a screen-off shows the lock screen: it is shown through the registered service
 * while the lock screen is switched on and no phone call is under way.
 */
public class ScreenLockManager {
	private static ScreenLockManager instance;

	private JaldaniaService service;
	private boolean inCall = false;

	public static synchronized ScreenLockManager getInstance() {
		if (instance == null) {
			instance = new ScreenLockManager();
		}
		return instance;
	}

	/**
	 * The service that shows the lock screen. The call flag starts from the current call state.
	 */
	public void register(JaldaniaService service) {
		this.service = service;
		inCall = isCallActive(service);
	}

	private static boolean isCallActive(Context context) {
		AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio != null && audio.getMode() == AudioManager.MODE_IN_CALL;
	}

	void setInCall(boolean inCall) {
		DebugLog.debug("ScreenLockManager", "in call: " + inCall);
		this.inCall = inCall;
	}

	void onScreenOff() {
		if (service == null) {
			return;
		}
		if (!PreferenceBase.isLockScreenEnabled()) {
			DebugLog.debug("ScreenLockManager", "lock screen switched off");
			return;
		}
		if (inCall) {
			DebugLog.debug("ScreenLockManager", "in a call, no lock screen");
			return;
		}
		service.startLockScreen();
	}
}
