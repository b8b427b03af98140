/*
 * Lays out wallpapers two per list row, loading image files by name from the app cache's wallpaper
 * folder. Row p shows files 2p and 2p+1 through setArt, which loads the image, tags the view with
 * its index and attaches a Wallpaper_Gallery touch listener. Files whose names mark them as temp
 * are cleared instead, and a slot past the end hides imageLL. getCount counts filepath while
 * setArt bounds-checks filename, so both arrays need the same length for rows and slots to line
 * up.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.CommonMethods;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Constants;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;
import com.zenlelia.timesmusic.everlasting_tamil_love_songs.Wallpaper_Gallery;

import java.util.ArrayList;

public class WallAdt extends BaseAdapter {
    private Context mContext;
    private String[] filepath;
    private String[] filename;
    private ArrayList<Integer> albums;
    private BitmapDrawable[] mDrawables;
    public static int position;
    private LayoutInflater albumInf;
    private static ImageView albumart1,albumart2,albumart3;
    public LinearLayout imageLL;
    public static ImageView imageView;
    private TextView albumTitle1,albumTitle2;

    String strUrl;
    BitmapFactory.Options option=null;
    Bitmap bmp = null;
    int j = 0;
    int i=0;
    private static LayoutInflater inflater;
    public WallAdt(Context c,String[] imagepath,String[] fileName)
    {
        this.mContext = c;
        this.filepath = imagepath;
        this.filename=fileName;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        // Rounds up so that an odd count still gets a last row: 5 files give 3 rows.
        return (int) Math.ceil(filepath.length/2.0);
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are recycled, which is why setArt resets each slot it fills and imageLL is
        // made visible again first.
        View vi = convertView;
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            vi = inflater.inflate(R.layout.albumview, null, false);

        }
        imageLL = (LinearLayout) vi.findViewById(R.id.imageLL);
        imageLL.setVisibility(View.VISIBLE); // a recycled last row of one had its second slot hidden

        albumart1=(ImageView)vi.findViewById(R.id.item_thunbnail1);
        albumart2=(ImageView)vi.findViewById(R.id.item_thunbnail2);
        albumart3=(ImageView)vi.findViewById(R.id.item_thunbnail3);
        // Row 2 maps to indices 4 and 5; with 5 files, index 5 is out of range, so setArt hides
        // imageLL for that slot.
        int j = position*2;
        setArt(j, albumart1);
        setArt(j+1, albumart2);
    return vi;
    }


    private void setArt(final  int position, ImageView albumart){
        // Bounds are checked against filename, and the image path is built only from the cache
        // folder plus that name.
        if (position< filename.length) {

            strUrl = Constants.ApplicationCachePath + "/wallpaper/" + filename[position];
            if(filename[position].contains(".jpgtemp")||filename[position].contains(".jpegtemp")) {
                albumart.setImageDrawable(null); // a recycled slot shows and opens no other wallpaper
                albumart.setTag(null);

            } else{
                try {
                    new BitmapFactory.Options().inSampleSize = 2;
                    CommonMethods.setWallpaperImagView(albumart, strUrl);
                    // The index is stored as a string tag on the same view that gets the touch
                    // listener.
                    albumart.setTag(position + "");
                    albumart.setOnTouchListener(new Wallpaper_Gallery());
                } catch (Exception e) {
                    // A load failure is printed, and the slot gets no new tag or listener.
                    e.printStackTrace();
                }

            }
        }else{
        imageLL.setVisibility(View.GONE);
    }

    }








}
