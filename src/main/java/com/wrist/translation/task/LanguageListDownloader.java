package com.wrist.translation.task;

import com.lz233.wristtranslation.activity.WelcomeActivity;
import com.lz233.wristtranslation.coolapk.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import shared.common.util.helper.AppUtils;

/**
 * Downloads languageList.json from the language server into files/FuckMobvoi/ and marks
 * WelcomeActivity's flag 0. Whichever download finishes last stores the version code and closes
 * WelcomeActivity.
 */
public class LanguageListDownloader implements Runnable {
    public WelcomeActivity welcomeActivity;
    public String fileName;
    public int flag;

    public LanguageListDownloader(WelcomeActivity welcomeActivity) {
        this(welcomeActivity, "languageList.json", 0);
    }

    protected LanguageListDownloader(WelcomeActivity welcomeActivity, String fileName, int flag) {
        this.welcomeActivity = welcomeActivity;
        this.fileName = fileName;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            File folder = new File(welcomeActivity.getFilesDir(), "FuckMobvoi");
            folder.mkdirs();
            InputStream inputStream = new URL(welcomeActivity.getString(R.string.serverUrl) + fileName).openStream();
            Files.copy(inputStream, new File(folder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // On the UI thread, so the two downloads cannot both see the other done and close twice.
        welcomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                welcomeActivity.flags[flag] = true;
                if (welcomeActivity.flags[0] && welcomeActivity.flags[1]) {
                    welcomeActivity.preferencesEditor.putLong("appVersionCode", AppUtils.getVersionCode(welcomeActivity));
                    welcomeActivity.preferencesEditor.apply();
                    welcomeActivity.finish();
                }
            }
        });
    }
}
