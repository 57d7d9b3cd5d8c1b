/*
 * Plays one video from a URL passed in the launching intent and ties the video player to the
 * activity lifecycle. onCreate sets up and starts the player and makes its back button finish the
 * activity. onResume and onPause resume and pause the player, and register and unregister the
 * player library's accelerometer listener, so the sensor is only watched while the screen is in
 * front. onDestroy releases all players and clears the progress the player saved for the same URL.
 */
package com.caldavik.baxi.ui.read;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.caldavik.baxi.R;
import com.caldavik.baxi.databinding.ActivityVideoLayoutBinding;
import com.caldavik.baxi.ui.base.BaseActivity;

public class ReadVideoActivity extends BaseActivity {

    private String fileUrl;
    private SensorManager sensorManager;
    private Jzvd.JZAutoFullscreenListener sensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoLayoutBinding binding = ActivityVideoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyStatusBarColor(this,R.color.color_transparent);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // One listener object is created and kept so that onPause unregisters the same instance
        // that onResume registered.
        sensorEventListener = new Jzvd.JZAutoFullscreenListener();
        // There is no null check: if the extra is missing, fileUrl is null and that null goes to
        // the player here and again in onDestroy.
        fileUrl = getIntent().getStringExtra("FlieUrl");
        // The URL read above is passed with an empty title, and the same value later serves as the
        // key for clearing saved progress.
        binding.videoplayer.setUp(
                fileUrl, "", 0);
        binding.videoplayer.startVideo();
        binding.videoplayer.backButton.setVisibility(View.VISIBLE);
        binding.videoplayer.backButton.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static and acts on every player the library holds, not only this
        // layout's player.
        Jzvd.releaseAllVideos();
        JZUtils.clearSavedProgress(this, fileUrl);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once and is reported as handled; the focus and camera keys are
        // swallowed so they have no effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the player library handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released before the pause hook runs, and the sensor stops reporting while
        // the activity is not in front.
        Jzvd.releaseAllVideos();
        Jzvd.goOnPlayOnPause();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        // Registered on every resume and removed on every pause, so registrations do not pile up
        // across visits.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener,
                accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

}
