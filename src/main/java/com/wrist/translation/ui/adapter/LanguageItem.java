package com.wrist.translation.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * One language of LanguageActivity's list. Choosing it stores it as the current source language
 * (selectType "sourceLanguage") or target language (any other selectType) and closes the list.
 */
public class LanguageItem {
    public Context context;
    public String selectType;
    public String language;
    public boolean selected;

    public LanguageItem(Context context, String selectType, String language, boolean selected) {
        this.context = context;
        this.selectType = selectType;
        this.language = language;
        this.selected = selected;
    }

    public void choose() {
        SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        if (selectType.equals("sourceLanguage")) preferencesEditor.putString("CurrentSourceLanguage", language);
        else preferencesEditor.putString("CurrentTargetLanguage", language);
        preferencesEditor.apply();
        ((Activity) context).finish();
    }
}
