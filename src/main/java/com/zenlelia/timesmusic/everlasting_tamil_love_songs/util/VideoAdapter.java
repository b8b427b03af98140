/*
 * Shows a JSONArray as a RecyclerView list, one row per element. Each row's header shows its
 * 1-based position and the element's displaytitle, and the whole JSON object is kept as the
 * header's tag. The adapter's single header field is shared, and it is reassigned both when a
 * holder is created and when one is bound.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.everlasting_tamil_love_songs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder>{

    JSONArray mtitle;
    TextView tv_task_header,tv_task_asign_to;
    ImageView iv_list_icon;

    public VideoAdapter(JSONArray mJsonArr) {
        this.mtitle=mJsonArr;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        JSONObject jsonObj;
        try {
            jsonObj = mtitle.getJSONObject(position);
            String displayTitle = jsonObj.getString("displaytitle");
            // bind to the header of the holder being bound, not the last one created
            tv_task_header = (TextView) holder.itemView.findViewById(R.id.tv_task_header);
            // Position 0 with the title Intro shows 1 Intro. A missing displaytitle throws before
            // this line, so a recycled row keeps its old text and tag.
            tv_task_header.setText(String.valueOf(position+1)+" "+displayTitle);
            tv_task_header.setTag(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // One row per array element.
        return mtitle.length();
    }

    /**
     * An inner, non-static class, so its constructor can write the adapter's header field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(View view) {
            super(view);

            tv_task_header = (TextView) view.findViewById(R.id.tv_task_header);

            }


    }
}
