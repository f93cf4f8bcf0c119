/*
 * Builds one button per entry of ACTIONS, and each button starts VideoPickerActivity with its
 * entry as the "Action" extra. When the screen is started with both the "Action" and "Path"
 * extras, as happens when a picked video is handed back, it also shows the picked line. On a fresh
 * start without storage read permission, it asks for that permission.
 */
package com.beltanor.videoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltanor.videoeditor.activity.VideoPickerActivity;

/**
 * Offers the editing actions, each opening the video picker, and shows the video that the picker
 * hands back with its action.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order here is the order of the buttons, and each string goes unchanged into the "Action"
     * extra.
     */
    private static final String[] ACTIONS = {"Edit", "ExtractImage", "ExtractAudio"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout actions = findViewById(R.id.actions);
        for (String action : ACTIONS) {
            Button button = new Button(this);
            button.setText(action);
            // Each loop pass has its own action, so every button sends its own label.
            button.setOnClickListener(v -> {
                Intent intent = new Intent(this, VideoPickerActivity.class);
                intent.putExtra("Action", action);
                startActivity(intent);
            });
            actions.addView(button);
        }

        String action = getIntent().getStringExtra("Action");
        String path = getIntent().getStringExtra("Path");
        // A plain launch carries neither extra, so the picked line stays as the layout has it.
        if (action != null && path != null) {
            TextView picked = findViewById(R.id.picked);
            picked.setText(getString(R.string.picked, action, path));
            picked.setVisibility(View.VISIBLE);
        }

        // This runs only on a fresh creation, so a recreated screen does not ask again.
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
}
