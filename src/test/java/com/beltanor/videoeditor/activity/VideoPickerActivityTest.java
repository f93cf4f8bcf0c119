/*
 * Tests the folder picker through Start. A screen is launched with an "Action" extra, its list is
 * allowed to show, and it is read back as row texts, each made of a row's texts joined by " | ".
 * Videos go into a MediaStoreProvider registered as "media", and AdLoader supplies the "Ad n"
 * rows.
 */
package com.beltanor.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.beltanor.videoeditor.MainActivity;
import com.beltanor.videoeditor.R;
import com.beltanor.videoeditor.Start;
import com.beltanor.videoeditor.stubs.MediaStoreProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerActivityTest {

    private final MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

    @After
    public void closeStore() {
        store.shutdown();
    }

    /**
     * Start.launch builds the screen and runs the main looper for up to 500 rounds, until the
     * progress bar is no longer visible, so rows and ads are in place before they are read.
     */
    private static Activity open(String action) throws Exception {
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPickerActivity.class)
                .putExtra("Action", action)).get();
    }

    private static String heading(Activity picker) {
        return ((TextView) picker.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showsOneRowPerFolderWithAdsAndOpensAFolder() throws Exception {
        // Folders go in from F7 down to F1, so the expected ascending order comes from the screen,
        // not from the insertion order.
        for (int folder = 7; folder >= 1; folder--) {
            Start.addVideo(store, "F" + folder, "/sdcard/F" + folder + "/f" + folder + "a.mp4");
        }
        // A second video in F2 makes its count 2, while every other folder stays at 1.
        Start.addVideo(store, "F2", "/sdcard/F2/f2b.mp4");

        Activity picker = open("Edit");

        assertEquals("Edit Video", heading(picker));
        // Seven folder rows, with ads at positions 3 and 7.
        assertEquals(Arrays.asList("F1 | 1 video", "F2 | 2 videos", "F3 | 1 video", "Ad 1", "F4 | 1 video",
                "F5 | 1 video", "F6 | 1 video", "Ad 2", "F7 | 1 video"), Start.rows(picker));

        Start.find(picker, "F2").performClick();
        Intent folder = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoListPickedFolder.class.getName(), folder.getComponent().getClassName());
        assertEquals("F2", folder.getStringExtra("BucketName"));
        assertEquals("Edit", folder.getStringExtra("Action"));
        // All eight videos go along, not only the two in F2.
        assertEquals(8, ((ArrayList<?>) folder.getSerializableExtra("ArrayList")).size());
    }

    @Test
    public void extractActionsAreHeadedAsTheyAre() throws Exception {
        // Unlike "Edit", which becomes "Edit Video", the extract actions are used as their own
        // heading.
        assertEquals("ExtractImage", heading(open("ExtractImage")));
        assertEquals("ExtractAudio", heading(open("ExtractAudio")));
    }

    @Test
    public void adsGoAtTheEndOfAListShorterThanTheirIndex() throws Exception {
        Start.addVideo(store, "Camera", "/sdcard/Camera/a.mp4");

        // With only one folder, both ads follow it at the end.
        assertEquals(Arrays.asList("Camera | 1 video", "Ad 1", "Ad 2"), Start.rows(open("Edit")));
    }

    @Test
    public void homeReturnsToMainAndTheArrowGoesBack() throws Exception {
        Activity picker = open("Edit");

        Start.find(picker, "home").performClick();
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home icon starts MainActivity with CLEAR_TOP rather than finishing; the toolbar
        // arrow instead finishes the picker.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Start.find(picker, "back").performClick();
        assertTrue(picker.isFinishing());
    }
}
