/*
 * Tests the folder screen by launching the picker for "ExtractAudio", tapping the Camera row and
 * launching the intent that the tap starts. Videos go into a MediaStoreProvider registered as
 * "media". Ads come from AdLoader, which posts "Ad 1", "Ad 2" and so on to the main looper and
 * fails any number put in FAILING.
 */
package com.beltanor.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltanor.videoeditor.Start;
import com.beltanor.videoeditor.stubs.MediaStoreProvider;
import com.google.android.gms.ads.AdLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoListPickedFolderTest {

    private final MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

    @After
    public void closeStore() {
        store.shutdown();
        // FAILING is static, so without clearing it one test's failing ad would carry into the
        // next test.
        AdLoader.FAILING.clear();
    }

    private Activity openCamera() throws Exception {
        Activity picker = Start.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPickerActivity.class)
                .putExtra("Action", "ExtractAudio")).get();
        Start.find(picker, "Camera").performClick();
        return Start.launch(shadowOf(picker).getNextStartedActivity()).get();
    }

    @Test
    public void listsTheFolderAndHandsThePickedVideoToMain() throws Exception {
        for (String name : new String[]{"c1", "c2", "c3", "c4"}) {
            Start.addVideo(store, "Camera", "/sdcard/Camera/" + name + ".mp4");
        }
        Start.addVideo(store, "Other", "/sdcard/Other/o1.mp4");

        Activity folder = openCamera();

        // The video in Other is left out, and the four Camera videos come with two ads, at
        // positions 0 and 3.
        assertEquals(Arrays.asList("Ad 1", "c1.mp4", "c2.mp4", "Ad 2", "c3.mp4", "c4.mp4"), Start.rows(folder));
        Start.find(folder, "c3.mp4").performClick();
        Intent pick = shadowOf(folder).getNextStartedActivity();
        // The flag lets the intent return to the MainActivity below rather than stack a new one
        // above the picker screens.
        assertTrue((pick.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(Arrays.asList("Edit", "ExtractImage", "ExtractAudio",
                "Picked for ExtractAudio: /sdcard/Camera/c3.mp4"), Start.rows(Start.launch(pick).get()));
    }

    @Test
    public void anAdFailingWhileOthersLoadLeavesEachLoadedAdOnce() throws Exception {
        for (int i = 1; i <= 6; i++) {
            Start.addVideo(store, "Camera", "/sdcard/Camera/c" + i + ".mp4");
        }
        // Ad 2 fails while Ad 1 and Ad 3 load. The expected rows hold each loaded ad exactly once,
        // with no repeat.
        AdLoader.FAILING.add(2);

        assertEquals(Arrays.asList("Ad 1", "c1.mp4", "c2.mp4", "c3.mp4", "Ad 3", "c4.mp4", "c5.mp4", "c6.mp4"),
                Start.rows(openCamera()));
    }

    @Test
    public void numberOfAdsGrowsWithTheVideosAtTheEdgesOfItsRanges() {
        VideoListPickedFolder folder = Robolectric.buildActivity(VideoListPickedFolder.class).get();
        // Pairs of video count and expected ads at each edge where the count changes: 1 gives 1, 2
        // to 5 give 2, 6 to 10 give 3, 11 to 14 give 4, 15 to 19 give 5 and 20 gives 6.
        int[][] videosToAds = {{1, 1}, {2, 2}, {5, 2}, {6, 3}, {10, 3}, {11, 4}, {14, 4}, {15, 5}, {19, 5}, {20, 6}};
        for (int[] edge : videosToAds) {
            folder.recyclerViewItems.clear();
            for (int i = 0; i < edge[0]; i++) {
                folder.recyclerViewItems.add(new Object());
            }
            assertEquals("ads for " + edge[0] + " videos", edge[1], folder.getNumberOfAds());
        }
    }
}
