package com.zy.qudadid.ui.activity;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER (build issue): its issue gives it its screen.
public class IndexNearActivity extends AppCompatActivity {
}
