/*
 * Hosts BinaryToTextFragment as the whole content view of the screen.
 */
package com.renronia.translate.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen that shows the binary-to-text decoder.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BinaryToTextFragment())
                    .commit();
        }
    }
}
