package com.elterel.hy.wsl.txedu.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.VideoInfo;

import java.util.List;
import java.util.Locale;

/**
 * Grid cells of SelectVideoActivity: the video's thumbnail, its length and its size.
 */
public class SelectVideoAdapter extends ListBaseAdapter<VideoInfo> {

    /**
     * list is the one SelectVideoActivity keeps adding to, so getCount follows it.
     */
    public SelectVideoAdapter(Context context, List<VideoInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_video, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
            holder.duration = (TextView) convertView.findViewById(R.id.tv_video_duration);
            holder.size = (TextView) convertView.findViewById(R.id.tv_video_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoInfo info = list.get(position);
        // A video whose thumbnail could not be made shows the default picture.
        if (info.getThumImage() != null) {
            holder.thumb.setImageBitmap(info.getThumImage());
        } else {
            holder.thumb.setImageResource(R.drawable.ic_video_default);
        }
        holder.duration.setText(formatDuration(info.getDuration()));
        holder.size.setText(formatSize(info.getSize()));
        return convertView;
    }

    /**
     * Milliseconds as m:ss, e.g. "65000" gives "1:05". A value that is not a number gives "".
     */
    private String formatDuration(String millis) {
        try {
            long seconds = Long.parseLong(millis) / 1000;
            return String.format(Locale.CHINA, "%d:%02d", seconds / 60, seconds % 60);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Bytes as megabytes with one decimal, e.g. "3250585" gives "3.1M".
     */
    private String formatSize(String bytes) {
        try {
            return String.format(Locale.CHINA, "%.1fM", Long.parseLong(bytes) / 1024f / 1024f);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    class ViewHolder {
        ImageView thumb;
        TextView duration;
        TextView size;
    }
}
