/*
 * Inflates the pager's first page, pads it on both sides by the host activity's horizontal margin,
 * and makes its one button start DonateActivity.
 */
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
 * The pager's first page: opens DonateActivity.
 */
public class Page1 extends Fragment {
    public Button donateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page1, container, false);
        // The cast means the fragment must be hosted by MainActivity; any other host throws
        // ClassCastException here.
        int horizontalMargin = ((MainActivity) getActivity()).horizontalMargin;
        view.setPadding(horizontalMargin, 0, horizontalMargin, 0);

        donateButton = view.findViewById(R.id.donateButton);
        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(getActivity(), DonateActivity.class));
            }
        });
        return view;
    }
}
