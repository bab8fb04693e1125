/*
 * Lists the languages from a downloaded JSON array and marks the one currently chosen, for either
 * the source or the target side named by the selectType extra. If either downloaded file is
 * absent, or the list cannot be parsed, it opens WelcomeActivity, which fetches the files again,
 * and closes. Each row is built with this activity and selectType.
 */
package com.lz233.wristtranslation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lz233.wristtranslation.coolapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.wrist.translation.ui.adapter.LanguageAdapter;
import com.wrist.translation.ui.adapter.LanguageItem;
import shared.common.util.helper.AppUtils;

public class LanguageActivity extends Activity {
    public RecyclerView languageRecyclerView;
    public LanguageAdapter languageAdapter;
    public List<LanguageItem> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        languageRecyclerView = findViewById(R.id.languageRecyclerview);

        // Both files must exist even though only the list is read here; the single & evaluates
        // both checks.
        if (!(AppUtils.fileExists(getFilesDir().getPath() + "/FuckMobvoi/languageList.json") & AppUtils.fileExists(getFilesDir().getPath() + "/FuckMobvoi/languageTranslation.json"))){
            startActivity(new Intent().setClass(this, WelcomeActivity.class));
            finish();
            // Returning stops onCreate before the list file is read or the adapter is set up.
            return;
        }

        String selectType = getIntent().getStringExtra("selectType");
        SharedPreferences preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
        try {
            JSONArray languageList = new JSONArray(AppUtils.readFile(getFilesDir().getPath() + "/FuckMobvoi/languageList.json"));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            languageRecyclerView.setLayoutManager(layoutManager);
            // The adapter is given the same list object that the loops below fill, so rows added
            // after setAdapter are shown when the first layout runs.
            languageAdapter = new LanguageAdapter(languages);
            languageRecyclerView.setAdapter(languageAdapter);

            // Any selectType other than "sourceLanguage" is treated as the target side.
            if (selectType.equals("sourceLanguage")){
                for (int i = 0; i < languageList.length(); i++){
                    // With no stored source language the default is "auto"; a row is marked only
                    // when its code equals the stored string exactly, so at most the matching
                    // entries are selected.
                    if (preferences.getString("CurrentSourceLanguage", "auto").equals(languageList.getString(i))) languages.add(new LanguageItem(this, selectType, languageList.getString(i), true));
                    else languages.add(new LanguageItem(this, selectType, languageList.getString(i), false));
                }
            } else {
                for (int i = 0; i < languageList.length(); i++){
                    // With no stored target language the default is "zh_CN".
                    if (preferences.getString("CurrentTargetLanguage", "zh_CN").equals(languageList.getString(i))) languages.add(new LanguageItem(this, selectType, languageList.getString(i), true));
                    else languages.add(new LanguageItem(this, selectType, languageList.getString(i), false));
                }
            }

        } catch (JSONException e) {
            // A corrupt or partly written list is fetched again, as a missing one is.
            e.printStackTrace();
            startActivity(new Intent().setClass(this, WelcomeActivity.class));
            finish();
        }
    }
}
