/*
 * Lists one entry per video folder on the device for a chosen action. onCreate sets up the toolbar
 * and heading from the "Action" extra, initializes the ads SDK and starts loadData. loadData
 * queries MediaStore on a new thread into arrVideoDetails, then posts a step through
 * ApplicationOwnGallery.applicationHandler that keeps the first video of each bucket name in
 * recyclerViewItems and requests native ads. When the ad loader has no request in flight, the ads
 * are inserted into recyclerViewItems and loadMenu gives both lists and the action to
 * VideoPickerAdapter. arrVideoDetails holds every video found, while recyclerViewItems holds one
 * representative per folder plus ads.
 */
package com.beltanor.videoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltanor.videoeditor.ApplicationOwnGallery;
import com.beltanor.videoeditor.MainActivity;
import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.adapter.VideoPickerAdapter;
import com.beltanor.videoeditor.views.VideoDetailModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class VideoPickerActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Every video row read from MediaStore; it is filled on the background thread and read by the
     * posted step only after the query loop has ended.
     */
    final ArrayList<VideoDetailModel> arrVideoDetails = new ArrayList<>();
    /**
     * Folder entries and ads in display order; built only after arrVideoDetails is complete.
     */
    ArrayList<Object> recyclerViewItems = new ArrayList<>();
    //Native Ad Changes
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;

    private String action;
    //ad
    public final static int NUMBER_OF_ADS = 2;

    /**
     * Columns read for each video; their order here does not matter because indexes are looked up
     * by name below.
     */
    private final static String[] projectionVideos = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_video);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = VideoPickerActivity.this;

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The theme-aware getColor overload exists only from API 23, so older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getTheme()));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        action = getIntent().getStringExtra("Action");
        setTitle(action);

        ImageView homeIcon = findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        TextView heading = findViewById(R.id.title);
        // The two extract actions are shown as they are, and any other action X is shown as "X
        // Video"; the "Action" extra is required, since a null action makes equals throw.
        heading.setText(action.equals("ExtractImage") || action.equals("ExtractAudio") ? action : action + " Video");

        // Initializes the Mobile Ads SDK with the app id resource before any ad is requested in
        // loadNativeAds.
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);

        // Called last so recyclerView and progressBar are assigned before the posted step reaches
        // loadMenu.
        loadData();
    }

    /**
     * Returns the live list rather than a copy; it is filled only once loading and ad insertion
     * have run.
     */
    public ArrayList<Object> getRecyclerViewItems() {
        return recyclerViewItems;
    }

    /**
     * Also the live list; it is complete only after the background query finishes.
     */
    public ArrayList<VideoDetailModel> getVideoDetailsList() {
        return arrVideoDetails;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void insertAdsInMenuItems() {
        // Falls back to showing the folders alone when no ad arrived.
        if (mNativeAds.size() <= 0) {
            loadMenu();
            return;
        }

        // Starts at position 3 and steps by items/ads+1, and Math.min clamps to the end: with 5
        // folders and 2 ads the offset is 5/2+1 = 3, the first ad goes to 3 (the list is now 6
        // long) and the second goes to min(6, 6) = 6, the end.
        int offset = (recyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 3;
        for (UnifiedNativeAd nativeAd : mNativeAds) {
            // Short lists append the ad at the end instead of running past it
            recyclerViewItems.add(Math.min(index, recyclerViewItems.size()), nativeAd);
            index = index + offset;
        }
        loadMenu();
    }


    /**
     * Hands the mixed item list and the full video list to the adapter, then swaps the spinner for
     * the list.
     */
    private void loadMenu() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        VideoPickerAdapter adapter = new VideoPickerAdapter(recyclerViewItems, arrVideoDetails, context, action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutAnimation(controller);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        // The MediaStore query and cursor walk run on a new thread; only the result handling is
        // posted back.
        new Thread(() -> {

            Cursor cursor = null;
            try {
                // Queries all external videos for the projected columns.
                cursor = MediaStore.Video.query(ApplicationOwnGallery.applicationContext.getContentResolver(), // Use the cursor to search the device for videos.
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projectionVideos);


                if (cursor != null) {

                    // Column indexes are looked up once, outside the row loop.
                    final int columnIndexId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    final int columnIndexBucket_Id = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                    final int columnIndexBucket_Name = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    final int columnIndexData = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    final int columnIndexDateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                    final int columnIndexResolution = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                    final int columnIndexSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    final int columnIndexDisplayName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    final int columnIndexDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                    if (cursor.getCount() >= 1) {
                        // moveToNext starts before the first row, so every row, the first
                        // included, is read.
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(columnIndexId);
                            int bucketId = cursor.getInt(columnIndexBucket_Id);
                            String bucketName = cursor.getString(columnIndexBucket_Name);
                            String data_path = cursor.getString(columnIndexData);
                            long dateTaken = cursor.getLong(columnIndexDateTaken);
                            String resolution = cursor.getString(columnIndexResolution);
                            // Size and duration are read as strings, the form VideoDetailModel
                            // takes them in.
                            String size = cursor.getString(columnIndexSize);
                            String displayName = cursor.getString(columnIndexDisplayName);
                            String duration = cursor.getString(columnIndexDuration);

                            VideoDetailModel videoDetailModel = new VideoDetailModel(id, bucketId, bucketName, data_path, dateTaken, resolution, size, displayName, duration, null);
                            arrVideoDetails.add(videoDetailModel);
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, and a failure while closing is only logged.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Log.e("tmessages", e.toString());
                    }
                }
            }

            // Posted after the finally block, so the cursor is already closed.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Keeps the first video seen for each bucket name, so each folder appears
                    // once; videos from buckets A, B, A yield entries for A and B, taken from the
                    // first and second rows, and a null bucket name counts as one more name.
                    ArrayList<String> encounteredNames = new ArrayList<>();
                    for (int i = 0; i < arrVideoDetails.size(); i++) {

                        VideoDetailModel model = arrVideoDetails.get(i);

                        int Image_Id = model.getImageId();
                        int Bucket_Id = model.getBucketId();
                        String Bucket_Name = model.getBucketName();
                        String Path = model.getPath();
                        long Date_Taken = model.getDateTaken();
                        String Resolution = model.getResolution();
                        String Size = model.getSize();
                        String Display_Name = model.getDisplayname();
                        String Duration = model.getDuration();
                        VideoDetailModel videoDetailModel = new VideoDetailModel(Image_Id, Bucket_Id, Bucket_Name, Path, Date_Taken, Resolution, Size, Display_Name, Duration, null);
                        if (!encounteredNames.contains(Bucket_Name)) {
                            encounteredNames.add(Bucket_Name);
                            recyclerViewItems.add(videoDetailModel);
                        }
                    }
                    // Ads are requested only after the folder list is built, because insertion
                    // spreads them over its size.
                    loadNativeAds();
                }
            });
        }).start();

    }

    /**
     * The list is shown once the loader reports no request still loading, whether the last request
     * succeeded or failed.
     */
    final void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_nativeadvanced_id));

        adLoader = builder.forUnifiedNativeAd(unifiedNativeAd -> {
            //Insert the ads once the loader has finished loading
            mNativeAds.add(unifiedNativeAd);
            if (!adLoader.isLoading()) {
                insertAdsInMenuItems();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                //Even though the ad failed to load, lets continue loading the menu items once no
                //request is left in flight
                if (!adLoader.isLoading()) {
                    insertAdsInMenuItems();
                }
            }
        }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }


    /**
     * Shorthand for posting with no delay.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A zero delay uses post, and any other value uses postDelayed with that many milliseconds,
     * both on the shared application handler.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationOwnGallery.applicationHandler.post(runnable);
        } else {
            ApplicationOwnGallery.applicationHandler.postDelayed(runnable, delay);
        }
    }
}
