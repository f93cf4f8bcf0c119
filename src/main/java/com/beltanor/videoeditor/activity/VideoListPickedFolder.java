/*
 * Shows the videos of one folder. onCreate reads a serialized list of VideoDetailModel and a
 * folder name from the launching intent, and getData keeps copies of the videos whose bucket name
 * matches. Native ads are then requested, and once the ad loader reports no request still in
 * flight, the received ads are spliced into recyclerViewItems. loadMenu then hands that mixed list
 * of videos and ads to VideoListPickedFolderAdapter. The item list, the ad list and the action
 * string are shared state that must be filled before the adapter is built.
 */
package com.beltanor.videoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import com.beltanor.videoeditor.MainActivity;
import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.adapter.VideoListPickedFolderAdapter;
import com.beltanor.videoeditor.views.VideoDetailModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListPickedFolder extends AppCompatActivity implements Serializable {

    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Mixed list of VideoDetailModel and UnifiedNativeAd entries given to the adapter; videos are
     * added first and ads are inserted among them later.
     */
    ArrayList<Object> recyclerViewItems = new ArrayList<>();
    //Native Ad Changes
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Kept in a field so the ad callbacks can ask whether more requests are still loading.
     */
    private AdLoader adLoader;
    private String videoTitle;
    /**
     * Read from the "Action" extra and passed to the adapter unchanged.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_video);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = VideoListPickedFolder.this;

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
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Unchecked cast of the "ArrayList" extra; it is null when the caller sent no such extra.
        @SuppressWarnings("unchecked")
        ArrayList<VideoDetailModel> listOfVideos = (ArrayList<VideoDetailModel>) getIntent().getSerializableExtra("ArrayList");
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);

        videoTitle = getIntent().getStringExtra("BucketName");

        ImageView homeIcon = findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead
            // of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        TextView heading = findViewById(R.id.title);
        action = getIntent().getStringExtra("Action");
        heading.setText(videoTitle);
        // Runs after videoTitle is set, because getData filters on it.
        getData(listOfVideos);
    }

    /**
     * Copies each matching video into recyclerViewItems with the same fields and a null last
     * argument; with a null list neither ads nor the list are loaded, so the progress bar stays.
     */
    private void getData(ArrayList<VideoDetailModel> listOfVideos) {
        if (listOfVideos != null) {
            for (int i = 0; i < listOfVideos.size(); i++) {
                VideoDetailModel model = listOfVideos.get(i);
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
                // Only videos whose bucket name equals the folder name from the intent are kept.
                if (videoTitle.equals(Bucket_Name)) {
                    recyclerViewItems.add(videoDetailModel);
                }
            }
            // Called after filtering so getNumberOfAds sees the final video count.
            loadNativeAds();
        }
    }

    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_nativeadvanced_id));

        // Each loaded ad fires this callback; the list is built only when the loader is no longer
        // loading, so the last arriving ad triggers insertion.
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

        //here we will decide how many ads will be populated in the list
        adLoader.loadAds(new AdRequest.Builder().build(), getNumberOfAds());
    }

    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            loadMenu();
            return;
        }

        // Spreads ads evenly: with 10 videos and 3 ads the offset is 10/3+1 = 4, so ads land at
        // positions 0, 4 and 8 of the growing list.
        int offset = (recyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (UnifiedNativeAd nativeAd : mNativeAds) {
            recyclerViewItems.add(index, nativeAd);
            index = index + offset;
        }
        // Also reached with no ads, so the videos still appear.
        loadMenu();
    }

    private void loadMenu() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoListPickedFolder.this);
        VideoListPickedFolderAdapter adapter = new VideoListPickedFolderAdapter(recyclerViewItems, context, action);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setAdapter(adapter);
        // Hides the spinner only once the adapter is set.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the current item count to an ad count: 1 item gives 1, 2 to 5 give 2, 6 to 10 give 3,
     * 11 to 14 give 4, 15 to 19 give 5, and anything else, 0 included, gives 6; for example, 8
     * videos ask for 3 ads.
     */
    public int getNumberOfAds() {
        if (recyclerViewItems.size() == 1) {
            return 1;
        } else if (recyclerViewItems.size() > 1 && recyclerViewItems.size() < 6) {
            return 2;
        } else if (recyclerViewItems.size() >= 6 && recyclerViewItems.size() < 11) {
            return 3;
        } else if (recyclerViewItems.size() >= 11 && recyclerViewItems.size() < 15) {
            return 4;
        } else if (recyclerViewItems.size() >= 15 && recyclerViewItems.size() < 20) {
            return 5;
        } else {
            return 6;
        }
    }
}
