/*
 * Moves the player seek bar once a second while the shared media player is playing and
 * MainActivity.isViewOn is true, running its loop on the AsyncTask background thread.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs;

import android.app.Activity;
import android.os.AsyncTask;

public class SeekBarHandler extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		try{
			if(GenericOnTouchListner.mediaPlayer!=null){
				while(GenericOnTouchListner.mediaPlayer!=null && GenericOnTouchListner.mediaPlayer.isPlaying() && MainActivity.isViewOn){
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				onProgressUpdate();
			}
		}
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		if(GenericOnTouchListner.mediaPlayer!=null){
			double iCurrentPosition = GenericOnTouchListner.mediaPlayer.getCurrentPosition();
			// The duration label is read as minutes:seconds, so 3:45 gives 3*60+45 = 225 as the
			// bar's maximum. The position in milliseconds is divided by 1000, so the bar counts
			// seconds.
			double iDuration = Double.parseDouble(GenericOnTouchListner.duration.getText().toString().split(":")[0]);
			double iDurationSeconds = Double.parseDouble(GenericOnTouchListner.duration.getText().toString().split(":")[1]);
			int durationSeconds = (int) (iDuration*60+(iDurationSeconds));
			double d = durationSeconds*1000;
			final double iSeekBarPostion =iCurrentPosition/1000;
			GenericOnTouchListner.seekBar.setMax(durationSeconds);
			((Activity)MainActivity.cContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(GenericOnTouchListner.seekBar!=null)
						GenericOnTouchListner.seekBar.setProgress(((int) iSeekBarPostion)+1);
				}
			});
			super.onProgressUpdate(values);
		}
		
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}	

}
