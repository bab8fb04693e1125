/*
 * Starts App Center analytics and crash reporting, keeps the screen on and shows two swipeable
 * pages. When the stored appVersionCode differs from the installed version, WelcomeActivity is
 * opened on top to refresh the downloaded language data. Which second page appears depends on
 * whether the disclaimer has been accepted.
 */
package com.lz233.wristtranslation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lz233.wristtranslation.coolapk.R;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import shared.common.util.helper.AppUtils;

public class MainActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public FragmentStateAdapter pagerAdapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public int horizontalMargin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPager2);
        preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_APP_SECRET", Analytics.class, Crashes.class);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing value reads as 0, so a first launch opens WelcomeActivity; nothing in this
        // activity writes appVersionCode.
        if (AppUtils.getVersionCode(this) != preferences.getLong("appVersionCode", 0)) startActivity(new Intent().setClass(this, WelcomeActivity.class));

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidthPx = metrics.widthPixels;
        // The same centring margin as the other screens, 66 px on a 454 px wide screen; here it is
        // only stored in a public field.
        horizontalMargin = (int) ((screenWidthPx - screenWidthPx / Math.sqrt(2)) / 2);

        pagerAdapter = new PageAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Serves exactly two pages: Page1 at position 0 and either Page3 or Page2 at position 1.
     */
    public class PageAdapter extends FragmentStateAdapter {

        public PageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) return new Page1();
            else {
                // The choice is made when the fragment is created, so accepting the disclaimer
                // does not by itself replace a Page2 that already exists.
                if (preferences.getBoolean("ifDisclaimerAccept", false)) return new Page3();
                else return new Page2();
            }
        }
    }
}
