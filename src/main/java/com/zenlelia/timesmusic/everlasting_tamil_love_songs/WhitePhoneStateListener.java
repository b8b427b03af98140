/*
 * Pauses playback when a call comes in or goes off-hook, and when the call ends replays a touch on
 * MainActivity.playButton unless the saved bpausebtnClicked flag is true. The static
 * iCallStateRinging carries the call phase across callbacks. It is 1 after ringing while
 * GenericOnTouchListner.mediaPlayer was playing, 2 once off-hook, and 3 briefly on return to idle.
 * After that it goes back to 0.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

public class WhitePhoneStateListener extends PhoneStateListener {

	public static int iCallStateRinging = 0;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// firePuaseButtonTouch runs on every ringing event whether or not music is playing; state
		// 1 only records that it was, and the block below fires pause again for states 1 and 2.
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			Log.e("InAudio", "InAudio call state ringing" + iCallStateRinging);
			if (null != GenericOnTouchListner.mediaPlayer && GenericOnTouchListner.mediaPlayer.isPlaying()) {
				iCallStateRinging = 1;
			} 
			MainActivity.firePuaseButtonTouch();
		}

		if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			Log.e("InAudio", "InAudio call state offhook" + iCallStateRinging);
			// Set even when nothing was playing, so an outgoing call also leads to a resume
			// attempt once idle.
			iCallStateRinging = 2;
		}

		if (state == TelephonyManager.CALL_STATE_IDLE) {
			Log.e("InAudio", "InAudio call state idle" + iCallStateRinging);
			if (iCallStateRinging == 3) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);
				iCallStateRinging = 0;
			}

			// Trace: ringing while playing gives 1, off-hook gives 2, idle gives 3; the block
			// below then resumes and resets to 0 within this same callback.
			if (iCallStateRinging == 2 || iCallStateRinging == 1) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);
				iCallStateRinging = 3;
			} else {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);
				iCallStateRinging = 0;
			}

		}

		if (iCallStateRinging == 0) {
			Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);
		} else {
			if (iCallStateRinging == 1 || iCallStateRinging == 2) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);
				MainActivity.firePuaseButtonTouch();
			}

			if (iCallStateRinging == 3) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging" + iCallStateRinging);

				Constants.sharedPreferences = MainActivity.cContext.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
				Constants.bpausebtnClicked = Constants.sharedPreferences.getBoolean("bpausebtnClicked", false);

				// Resume is skipped when the stored bpausebtnClicked is true; the synthetic down
				// event's eventTime is 100 ms after its downTime.
				if (!Constants.bpausebtnClicked) {
					long downTime = SystemClock.uptimeMillis();
					MotionEvent motionEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, 0, 0, 0);
					MainActivity.playButton.dispatchTouchEvent(motionEvent);
				}

				iCallStateRinging = 0;
			}
			super.onCallStateChanged(state,incomingNumber);
		}
	}
}
