/*
 * Forces a fresh download of the language list and its translations. It deletes both cached JSON
 * files, then starts one background thread per downloader. Because LanguageActivity sends the user
 * back here when either file is missing, that screen keeps redirecting until the new files are
 * written. The two threads run at the same time, and nothing here waits for them.
 */
package com.lz233.wristtranslation.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lz233.wristtranslation.coolapk.R;

import java.io.File;

import com.wrist.translation.task.LanguageListDownloader;
import com.wrist.translation.task.LanguageTranslationDownloader;
import shared.common.util.helper.AppUtils;

public class WelcomeActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public boolean flags[] = {false, false};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidthPx = metrics.widthPixels;
        int layoutWidthPX = (int) (screenWidthPx / Math.sqrt(2));
        int horizontalMargin = (screenWidthPx - layoutWidthPX) / 2;

        String languageListPath = getFilesDir().getPath() + "/FuckMobvoi/languageList.json";
        if (AppUtils.fileExists(languageListPath)){
            File languageListJsonFile = new File(languageListPath);
            // Deleting before the threads start means an old list cannot be read while the new one
            // downloads.
            languageListJsonFile.delete();
        }

        String languageTranslationPath = getFilesDir().getPath() + "/FuckMobvoi/languageTranslation.json";
        if (AppUtils.fileExists(languageTranslationPath)){
            File languageTranslationJsonFile = new File(languageTranslationPath);
            // The translation file is removed the same way, so neither cached file survives a
            // visit to this screen.
            languageTranslationJsonFile.delete();
        }

        // Downloads run off the main thread; onCreate returns without waiting, so the welcome
        // layout stays on screen while they run.
        new Thread(new LanguageListDownloader(this)).start();
        new Thread(new LanguageTranslationDownloader(this)).start();
    }
}
