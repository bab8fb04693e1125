/*
 * Builds the translate page. Two buttons show the current source and target language codes from
 * the "Preferences" store and open LanguageActivity to change them. The translate button sends the
 * typed text with those codes to the server's translate path on a background thread, and the reply
 * is posted back to the result view. Tapping the result opens QRActivity with its text. The codes
 * are read again on each click and in each onResume, so a choice made in LanguageActivity shows
 * once this page resumes and is used by the next translation.
 */
package com.lz233.wristtranslation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lz233.wristtranslation.coolapk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The pager's second page once the disclaimer is accepted: the current languages, and the text
 * typed in translated from source to target.
 */
public class Page3 extends Fragment {
    public Button sourceLanguageButton;
    public Button targetLanguageButton;
    public EditText translateEditText;
    public Button translateButton;
    public TextView resultTextView;
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page3, container, false);
        int horizontalMargin = ((MainActivity) getActivity()).horizontalMargin;
        view.setPadding(horizontalMargin, 0, horizontalMargin, 0);

        // This is the same store and the same keys that LanguageItem.choose writes; the defaults
        // "auto" and "zh_CN" apply until a language has been chosen.
        preferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        sourceLanguageButton = view.findViewById(R.id.sourceLanguageButton);
        targetLanguageButton = view.findViewById(R.id.targetLanguageButton);
        translateEditText = view.findViewById(R.id.translateEditText);
        translateButton = view.findViewById(R.id.translateButton);
        resultTextView = view.findViewById(R.id.resultTextView);

        sourceLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selectType extra tells LanguageItem.choose which key to write:
                // "sourceLanguage" here, while the other button's value falls into its else branch
                // for the target.
                startActivity(new Intent().setClass(getActivity(), LanguageActivity.class).putExtra("selectType", "sourceLanguage"));
            }
        });
        targetLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(getActivity(), LanguageActivity.class).putExtra("selectType", "targetLanguage"));
            }
        });
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and codes are read here on the UI thread and captured as finals, so the
                // worker thread reads neither the edit text nor the preferences.
                final String text = translateEditText.getText().toString();
                final String from = preferences.getString("CurrentSourceLanguage", "auto");
                final String to = preferences.getString("CurrentTargetLanguage", "zh_CN");
                final String serverUrl = getString(R.string.serverUrl);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each value is URL-encoded as UTF-8, so "a&b" is sent as "a%26b" and
                            // cannot split the query. The path "translate" is appended straight to
                            // serverUrl with no separator added.
                            InputStream inputStream = new URL(serverUrl + "translate?from=" + URLEncoder.encode(from, "UTF-8") + "&to=" + URLEncoder.encode(to, "UTF-8") + "&text=" + URLEncoder.encode(text, "UTF-8")).openStream();
                            // The "\\A" delimiter matches only at the start of input, so next()
                            // returns the whole response body as one token.
                            final String result = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
                            inputStream.close();
                            // View.post runs the setter on the UI thread, because views may only
                            // be changed there.
                            resultTextView.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultTextView.setText(result);
                                }
                            });
                        } catch (IOException e) {
                            // When the request fails, the result view keeps its previous text and
                            // the user is shown nothing.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        resultTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the text the view shows at the moment of the tap, which is the last
                // reply received or whatever the view held before any reply.
                startActivity(new Intent().setClass(getActivity(), QRActivity.class).putExtra("QRContent", resultTextView.getText().toString()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Up to date when LanguageActivity closes.
        sourceLanguageButton.setText(preferences.getString("CurrentSourceLanguage", "auto"));
        targetLanguageButton.setText(preferences.getString("CurrentTargetLanguage", "zh_CN"));
    }
}
