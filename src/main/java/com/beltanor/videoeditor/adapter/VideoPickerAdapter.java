/*
 * Each folder row shows its bucket name and how many of all the videos share that name. Tapping
 * the row starts VideoListPickedFolder with the full video list, the bucket name and the action.
 */
package com.beltanor.videoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.activity.VideoListPickedFolder;
import com.beltanor.videoeditor.views.VideoDetailModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One row per folder (its first video stands for it) with native ads mixed in. Tapping a folder
 * opens its videos, picked from the full list of videos.
 */
public class VideoPickerAdapter extends NativeAdListAdapter {

    private final ArrayList<VideoDetailModel> videos;

    public VideoPickerAdapter(ArrayList<Object> items, ArrayList<VideoDetailModel> videos, Context context, String action) {
        super(items, R.layout.item_folder, context, action);
        this.videos = videos;
    }

    @Override
    void bindVideo(View row, VideoDetailModel folder) {
        // Counts by scanning every video, and Objects.equals lets two null bucket names match.
        // With f2a and f2b in F2 the count is 2, and the plural reads "2 videos".
        int count = 0;
        for (VideoDetailModel video : videos) {
            if (Objects.equals(video.getBucketName(), folder.getBucketName())) {
                count++;
            }
        }
        ((TextView) row.findViewById(R.id.name)).setText(folder.getBucketName());
        ((TextView) row.findViewById(R.id.count)).setText(context.getResources().getQuantityString(R.plurals.videos, count, count));
        row.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoListPickedFolder.class);
            // The whole list goes along, not just this folder's videos, carried as a Serializable
            // extra.
            intent.putExtra("ArrayList", videos);
            intent.putExtra("BucketName", folder.getBucketName());
            intent.putExtra("Action", action);
            context.startActivity(intent);
        });
    }
}
