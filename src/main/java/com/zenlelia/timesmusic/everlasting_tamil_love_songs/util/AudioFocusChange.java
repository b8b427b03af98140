/*
 * Reacts to audio focus changes for the player held in GenericOnTouchListner.mediaPlayer, but only
 * while WhitePhoneStateListener.iCallStateRinging equals CALL_STATE_IDLE. A transient loss pauses
 * playback if it is playing. A full loss abandons focus and then pauses, unless
 * MainActivity.isOnResume is set; in that case the flag is cleared and that one pause is skipped.
 * Focus gains and other codes fall through to no action.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.MainActivity;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.WhitePhoneStateListener;

public class AudioFocusChange implements AudioManager.OnAudioFocusChangeListener{
	 @Override
	 public void onAudioFocusChange(int focusChange) {
	    	System.out.println("Focus "+focusChange);
	    	TelephonyManager telephonyManager = (TelephonyManager) MainActivity.cContext.getSystemService(Context.TELEPHONY_SERVICE);
		
	    	if (WhitePhoneStateListener.iCallStateRinging == TelephonyManager.CALL_STATE_IDLE  ) {
	    	
	 	    	switch (focusChange) {
					// A transient loss only pauses and keeps focus requested, so later changes
					// still reach this listener.
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
						
						Log.e("InAudio","InAudio loss transient");
						if ( (GenericOnTouchListner.mediaPlayer != null &&  GenericOnTouchListner.mediaPlayer.isPlaying()))
						{
							MainActivity.firePuaseButtonTouch();
						}
					break;
					case AudioManager.AUDIOFOCUS_LOSS:
						
						if (GenericOnTouchListner.mediaPlayer != null &&  GenericOnTouchListner.mediaPlayer.isPlaying())
						{
							Log.e("InAudio","InAudio loss");
							int resourceId = MainActivity.cContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
							
							
							Context context = MainActivity.cContext;
							Context appContext = MainActivity.cContext;
							
							AudioManager mAudioManager = (AudioManager) MainActivity.cContext.getSystemService(Context.AUDIO_SERVICE);
							// Abandoning focus unregisters this listener, so after a full loss no
							// further changes arrive here until focus is requested again.
							mAudioManager.abandonAudioFocus(this);
							
							// isOnResume works as a one-shot flag: it absorbs exactly one full
							// loss without pausing and is cleared, so the next full loss pauses
							// normally.
							if(MainActivity.isOnResume)
							{
								MainActivity.isOnResume = false;
								return;
							}
							MainActivity.firePuaseButtonTouch();
						}
						break;
			    
					default:
						break;
	 			}
	 		}
	    	else
	    		// A call was ringing: ignore this focus change and reset the flag
	    		WhitePhoneStateListener.iCallStateRinging =TelephonyManager.CALL_STATE_IDLE;
	}
}
