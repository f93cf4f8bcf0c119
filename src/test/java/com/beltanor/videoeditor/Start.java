package com.beltanor.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.beltanor.videoeditor.stubs.MediaStoreProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start, under Robolectric: fills the MediaStore stand-in from -Dvideos (each file of a
 * subfolder is a video of that folder's bucket), launches MainActivity, performs the comma-separated
 * -Dtaps in order (a button's or row's text, "home" or "back") and prints every screen.
 * Run it with: mvn -q test -Dtest=Start -Dvideos=folder -Dtaps=Edit,folderName
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @After
    public void closeStore() {
        store.shutdown();
    }

    @Test
    public void run() throws Exception {
        File[] folders = new File(System.getProperty("videos", ".")).listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            for (File video : folder.listFiles(File::isFile)) {
                addVideo(store, folder.getName(), video.getPath());
            }
        }
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        print();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            View target = find(screens.peek().get(), tap);
            if (target == null) {
                throw new AssertionError("Nothing to tap: " + tap);
            }
            target.performClick();
            follow();
            print();
        }
    }

    /** Adds one video to the MediaStore stand-in; its display name is the file name of its path. */
    public static void addVideo(MediaStoreProvider store, String bucket, String path) {
        ContentValues values = new ContentValues();
        values.put(Media.BUCKET_ID, bucket.hashCode());
        values.put(Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(Media.DATA, path);
        values.put(Media.DATE_TAKEN, new File(path).lastModified());
        values.put(Media.SIZE, new File(path).length());
        values.put(Media.DISPLAY_NAME, new File(path).getName());
        store.insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Runs the main looper until the screen's list is shown (a screen without one is shown at once). */
    public static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View progressBar = activity.findViewById(R.id.progressBar);
            if (progressBar == null || progressBar.getVisibility() != View.VISIBLE) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The texts of a screen's rows: each button or text below its heading, or each row of its list. */
    public static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(activity.findViewById(android.R.id.content), new ArrayList<>())) {
            texts.add(text(row));
        }
        return texts;
    }

    private static List<View> rowViews(View view, List<View> rows) {
        if (view instanceof RecyclerView) {
            // Lays out every row at once, as on a screen tall enough for the whole list.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1 << 20, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1 << 20);
            rows.addAll(children(view));
        } else if (view instanceof TextView && view.getId() != R.id.title) {
            rows.add(view);
        } else if (!(view instanceof Toolbar)) {
            for (View child : children(view)) {
                if (child.getVisibility() == View.VISIBLE) {
                    rowViews(child, rows);
                }
            }
        }
        return rows;
    }

    private static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        return children;
    }

    /** The texts that a row shows, joined with " | ". */
    private static String text(View row) {
        List<String> texts = new ArrayList<>();
        for (View child : children(row)) {
            texts.add(text(child));
        }
        return row instanceof TextView ? ((TextView) row).getText().toString() : String.join(" | ", texts);
    }

    /** The view that a tap names: "home", "back" (the toolbar's arrow), or a row by its text or its first text. */
    public static View find(Activity activity, String tap) {
        if (tap.equals("home")) {
            return activity.findViewById(R.id.homeIcon);
        }
        for (View child : children(activity.findViewById(R.id.toolBar))) {
            if (child instanceof ImageButton && tap.equals("back")) {
                return child;
            }
        }
        for (View row : rowViews(activity.findViewById(android.R.id.content), new ArrayList<>())) {
            if (text(row).equals(tap) || text(row).startsWith(tap + " | ")) {
                return row;
            }
        }
        return null;
    }

    /** Follows what the tap did: a screen that finished goes, one that was started comes on top. */
    private void follow() throws Exception {
        Activity top = screens.peek().get();
        Intent next = shadowOf(top).getNextStartedActivity();
        if (top.isFinishing()) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().start().resume();
        }
        if (next != null && next.getComponent() != null) { // not the system's permission request
            String screen = next.getComponent().getClassName();
            screens.peek().pause().stop();
            while ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && screens.stream().anyMatch(c -> c.get().getClass().getName().equals(screen))) {
                screens.pop().destroy();
            }
            screens.push(launch(next));
        }
    }

    /** Builds and shows the screen that an intent names, once its list is shown. */
    public static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        settle(controller.get());
        return controller;
    }

    private void print() throws InterruptedException {
        Activity screen = screens.peek().get();
        settle(screen);
        TextView heading = screen.findViewById(R.id.title);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + heading.getText());
        for (String row : rows(screen)) {
            System.out.println("   " + row);
        }
    }
}
