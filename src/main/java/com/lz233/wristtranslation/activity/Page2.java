package com.lz233.wristtranslation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.lz233.wristtranslation.coolapk.R;

/**
 * The pager's second page until the disclaimer is accepted.
 */
public class Page2 extends Fragment {
    public Button disclaimerAcceptButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page2, container, false);
        final MainActivity mainActivity = (MainActivity) getActivity();
        view.setPadding(mainActivity.horizontalMargin, 0, mainActivity.horizontalMargin, 0);

        disclaimerAcceptButton = view.findViewById(R.id.disclaimerAcceptButton);
        disclaimerAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.preferencesEditor.putBoolean("ifDisclaimerAccept", true);
                mainActivity.preferencesEditor.apply();
                // The pager reads the flag only when it creates the page, and a recreated activity
                // gets its old pages back: a fresh MainActivity shows Page3.
                startActivity(new Intent().setClass(mainActivity, MainActivity.class));
                mainActivity.finish();
            }
        });
        return view;
    }
}
