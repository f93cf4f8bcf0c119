/*
 * Builds MainActivity under Robolectric and checks that its buttons come in ACTIONS order. It then
 * taps one and reads the intent that the tap started, checking the target screen and the "Action"
 * extra.
 */
package com.beltanor.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltanor.videoeditor.activity.VideoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void choosingAnActionOpensThePickerWithThatAction() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Edit", "ExtractImage", "ExtractAudio"), Start.rows(main));

        Start.find(main, "ExtractImage").performClick();

        // The tap's intent is only recorded and read back here; no picker screen is created.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("ExtractImage", picker.getStringExtra("Action"));
    }
}
