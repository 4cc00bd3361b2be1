/*
 * Main menu with two buttons: create starts the Select_VSize flow for a new video, and mycreation
 * opens MyCreations. Both put the next screen on top without finishing this one. The title is
 * drawn in the font6.TTF asset font.
 */
package com.torvilio.lyricalvideomaker.View_Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilio.lyricalvideomaker.Main_Activities.MyCreations;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_VSize;
import com.torvilio.lyricalvideomaker.R;

/**
 * Create a new video or look at the ones already made.
 */
public class HomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);

        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "font6.TTF"));

        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flags are set here, so each tap adds a new Select_VSize on top. Later
                // screens, such as the back action of Swap_Photos, return here with CLEAR_TOP.
                startActivity(new Intent(getApplicationContext(), Select_VSize.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MyCreations.class));
            }
        });
    }
}
