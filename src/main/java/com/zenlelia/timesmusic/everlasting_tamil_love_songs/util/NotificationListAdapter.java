/*
 * Turns a table of song rows into list rows built from notification_list_item, one String array
 * per song indexed by Constants column numbers. getView builds each row and fills in the title and
 * artist, using fixed labels when a cell is missing. It colours the text red or black depending on
 * whether the song is the one now playing (in queue mode) or is already queued. The static view
 * fields are overwritten on every getView call, so they point at the most recently built row and
 * are shared by every instance. ThubnailExists is a separate static check for a cached thumbnail
 * file.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;

import java.io.File;

public class NotificationListAdapter extends BaseAdapter {
    private Context context;
    private String[][] mtitle;

    private LayoutInflater inflater;
    public static TextView tv_SongTitle, tv_SongArtist;
    public static ImageView imv_SongThumb;

    String duration = "4.0";
 
    private String strListTitle;
	private String filename="";


    public NotificationListAdapter(Context mActivity,
			String[][] mtitle) {
		 this.context = mActivity;
	        this.mtitle = mtitle;
	}
    /**
     * One list row per song record, so mtitle must not be null.
     */
    public int getCount() {
        return mtitle.length;
    }
 
    /**
     * Returns the position itself rather than the song record; callers that need the row data must
     * index mtitle.
     */
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {

        return position;
    }
 

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no colour or text
        // carries over from an earlier row; rows whose URI lacks .mp3 skip the colour step and
        // simply keep the layout's default colour.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.notification_list_item, parent, false);
        tv_SongTitle = (TextView) itemView.findViewById(R.id.txtPrimary_SongTitle2);
        tv_SongArtist= (TextView) itemView.findViewById(R.id.txtSecondary_SongArtist2);
        imv_SongThumb=(ImageView)itemView.findViewById(R.id.item_thunbnail2);

        String strURL = mtitle[position][Constants.SONG_URI];
    	if(strURL!=null && strURL.contains(".mp3")){

    		// When strListTitle is Player queue, compared without case, only the song whose URI
    		// equals Constants.strCurrentSong_URL turns red; in any other list a song turns red
    		// when CommonMethods finds it in the player queue.
    		if(strListTitle!=null && strListTitle.equalsIgnoreCase("Player queue")){
    			if(Constants.strCurrentSong_URL.equalsIgnoreCase(strURL)){
    				tv_SongArtist.setTextColor(Color.RED);
    				tv_SongTitle.setTextColor(Color.RED);
    			}else{
    				tv_SongArtist.setTextColor(Color.BLACK);
    				tv_SongTitle.setTextColor(Color.BLACK);
    			}
    		}else if(CommonMethods.CheckSongExistsinPlayerQueue(mtitle[position])){
				tv_SongArtist.setTextColor(Color.RED);
				tv_SongTitle.setTextColor(Color.RED);
			}else{
				tv_SongArtist.setTextColor(Color.BLACK);
				tv_SongTitle.setTextColor(Color.BLACK);
			}

    	}
        Object params[]={mtitle[position],""+position};

            // A null title or artist cell falls back to the fixed Constants label rather than
            // showing empty text.
            if (mtitle[position][Constants.SONG_TITILE]==null)
        		tv_SongTitle.setText(Constants.DownloadTitle);
            else tv_SongTitle.setText(mtitle[position][Constants.SONG_TITILE]);

            if (mtitle[position][Constants.ARTIST_NAME]==null)
                tv_SongArtist.setText(Constants.ArtistTitle);
       		else tv_SongArtist.setText(mtitle[position][Constants.ARTIST_NAME]);

        	imv_SongThumb.setVisibility(View.VISIBLE);
			imv_SongThumb.setImageResource(R.drawable.ic_launcher);

        return itemView;
    }


    /**
     * Returns true only when a cached thumbnail named after the URL's last path segment exists and
     * is over 1000 bytes; a null URL gives false.
     */
    public static boolean ThubnailExists(String strURL,Context context){
		
		if(strURL==null)
			return false;
		
		context.getPackageName();
		String AlbumartPath=Constants.ApplicationCachePath+"/albumThumbnails";
		File flAlbumThumbnailFolder=new File(AlbumartPath);

		if(!flAlbumThumbnailFolder.exists()){
			// Because the folder is created here, even a plain existence check leaves the
			// albumThumbnails directory behind.
			flAlbumThumbnailFolder.mkdirs();
		}
		
		
		String strFileNameArray[]=strURL.split("/");
		// For example, a URL ending in /album/song.mp3 maps to the file song.mp3 inside
		// albumThumbnails; a URL with no slash uses the whole string as the file name.
		String filename=AlbumartPath+"/"+strURL.split("/")[strFileNameArray.length-1];
		File mfl=new File(filename);
		// A file of 1000 bytes or fewer counts as absent, the same as a missing file.
		if(!mfl.exists() || mfl.length()<=1000){
			return false;
		}
					
		return true;
		
	}
    
 
}
