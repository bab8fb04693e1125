package com.wrist.translation.task;

import com.lz233.wristtranslation.activity.WelcomeActivity;

/**
 * Downloads languageTranslation.json (code -> name) and marks WelcomeActivity's flag 1.
 */
public class LanguageTranslationDownloader extends LanguageListDownloader {

    public LanguageTranslationDownloader(WelcomeActivity welcomeActivity) {
        super(welcomeActivity, "languageTranslation.json", 1);
    }
}
