/*
 * Adapter that shows VideoInfo rows (thumbnail, name and time text) in a ListView and also serves
 * as the list's click listener, starting VideoActivity with the clicked item's name and URL. Data
 * arrives through setData, which replaces the list and refreshes the view. Until then getCount
 * reports zero, so no rows are requested. Rows reuse inflated views through a ViewHolder stored in
 * the view's tag.
 */
package com.evnenia.yoga.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnenia.yoga.R;
import com.evnenia.yoga.image.RatioImageView;
import com.evnenia.yoga.image.RoundCornerTransformation;
import com.evnenia.yoga.util.VideoUtils;
import com.squareup.picasso.PicassoUtilDelegate;

import java.util.List;

public class VideoListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Activity mContext;
    private List<VideoUtils.VideoInfo> mVideoInfoList;

    public VideoListAdapter(Activity context) {
        mContext = context;
    }

    public VideoListAdapter(Activity context, List<VideoUtils.VideoInfo> videoInfoList) {
        mContext = context;
        // The list is kept by reference, so later changes to the caller's list show up here after
        // the next refresh.
        mVideoInfoList = videoInfoList;
    }

    public void setData(List<VideoUtils.VideoInfo> videoInfoList) {
        mVideoInfoList = videoInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVideoInfoList == null ? 0 : mVideoInfoList.size();
    }

    @Override
    public VideoUtils.VideoInfo getItem(int position) {
        // The ListView only asks for positions below getCount, so the list is non-null whenever
        // this runs.
        return mVideoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoUtils.VideoInfo videoInfo = getItem(position);
        if (videoInfo != null) {
            ViewHolder viewHolder;
            if (null == convertView) {
                // Inflated with a null parent, so layout params on the row's root view are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video, null);
                viewHolder = new ViewHolder();
                viewHolder.mVideoThumbView = convertView.findViewById(R.id.iv_video_thumb);
                viewHolder.mVideoNameView = convertView.findViewById(R.id.tv_video_name);
                viewHolder.mVideoTimeView = convertView.findViewById(R.id.tv_video_time);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries its holder in the tag, which saves repeating the
                // findViewById lookups.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Thumbnail loading is handed to the delegate along with a RoundCornerTransformation
            // sized from the round_corner dimension and a default image resource.
            PicassoUtilDelegate.loadImage(mContext, videoInfo.getVideoThumbUrl(), new RoundCornerTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.round_corner), 15), R.drawable.image_default_720, viewHolder.mVideoThumbView);
            viewHolder.mVideoNameView.setText(videoInfo.getVideoName());
            viewHolder.mVideoTimeView.setText(videoInfo.getVideoTime());
            return convertView;
        }

        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoUtils.VideoInfo videoInfo = getItem(position);
        if (videoInfo != null) {
            Intent intent = new Intent(mContext, VideoActivity.class);
            // These keys match the ones VideoActivity.getIntentData reads.
            intent.putExtra("title", videoInfo.getVideoName());
            intent.putExtra("url", videoInfo.getVideoContentUrl());
            mContext.startActivity(intent);
        }
    }

    /**
     * Holds the three child views of one row so getView looks them up only once per inflation.
     */
    private static class ViewHolder {
        private RatioImageView mVideoThumbView;
        private TextView mVideoNameView;
        private TextView mVideoTimeView;
    }
}
