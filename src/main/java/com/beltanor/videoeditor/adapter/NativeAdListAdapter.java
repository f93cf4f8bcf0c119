/*
 * Shows one mixed list of videos and native ads. When a row is created, its view type comes from
 * whether its item is a UnifiedNativeAd, and that type picks either the ad layout or the
 * subclass's video layout. Binding fills an ad row with its headline and hands every other row to
 * bindVideo. The subclasses share context and action for the intents their rows start.
 */
package com.beltanor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.views.VideoDetailModel;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * A list of videos with native ads mixed in: an ad row shows its headline, and the subclass lays
 * out and binds the video rows.
 */
abstract class NativeAdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIDEO_VIEW_TYPE = 0;
    private static final int AD_VIEW_TYPE = 1;

    /**
     * This is the caller's list itself, not a copy, so items added to it later appear once the
     * adapter is notified.
     */
    private final ArrayList<Object> items;
    private final int videoLayout;
    final Context context;
    final String action;

    NativeAdListAdapter(ArrayList<Object> items, int videoLayout, Context context, String action) {
        this.items = items;
        this.videoLayout = videoLayout;
        this.context = context;
        this.action = action;
    }

    abstract void bindVideo(View row, VideoDetailModel video);

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ad counts as a video and is cast to VideoDetailModel when it is
        // bound.
        return items.get(position) instanceof UnifiedNativeAd ? AD_VIEW_TYPE : VIDEO_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == AD_VIEW_TYPE ? R.layout.item_ad : videoLayout;
        View row = LayoutInflater.from(context).inflate(layout, parent, false);
        // An empty anonymous holder is enough, since binding looks views up on itemView each time.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof UnifiedNativeAd) {
            TextView headline = holder.itemView.findViewById(R.id.headline);
            headline.setText(((UnifiedNativeAd) item).getHeadline());
        } else {
            bindVideo(holder.itemView, (VideoDetailModel) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
