package com.beltanor.videoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltanor.videoeditor.MainActivity;
import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.views.VideoDetailModel;

import java.util.ArrayList;

/**
 * The videos of one folder with native ads mixed in. Tapping a video hands its path and the action
 * back to MainActivity, clearing the picker screens above it.
 */
public class VideoListPickedFolderAdapter extends NativeAdListAdapter {

    public VideoListPickedFolderAdapter(ArrayList<Object> items, Context context, String action) {
        super(items, R.layout.item_video, context, action);
    }

    @Override
    void bindVideo(View row, VideoDetailModel video) {
        ((TextView) row.findViewById(R.id.name)).setText(video.getDisplayname());
        row.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Action", action);
            intent.putExtra("Path", video.getPath());
            context.startActivity(intent);
        });
    }
}
