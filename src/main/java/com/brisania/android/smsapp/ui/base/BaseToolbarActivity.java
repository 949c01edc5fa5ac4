package com.brisania.android.smsapp.ui.base;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brisania.android.smsapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Puts a toolbar, set as the action bar, and a tab bar that stays hidden until a screen shows it
 * above the screen's own layout.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected TabLayout tabLayout;
    private View progress;
    private boolean paused;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        progress = findViewById(R.id.baseProgress);
        ViewGroup content = findViewById(R.id.baseContent);
        // Index 0 keeps the progress bar drawn above the screen's layout.
        content.addView(getLayoutInflater().inflate(layoutResID, content, false), 0);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    public boolean isPaused() {
        return paused;
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    public boolean isNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
