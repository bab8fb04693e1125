/*
 * Shows a donation QR code sized to the screen, with a two-step button flow. The first button
 * hides itself, changes the prompt text and shows confirm and cancel buttons. Confirming records
 * an analytics event, stores ifDonated as true in the Preferences file, shows a toast and closes.
 * Cancelling records a different event and closes without storing anything.
 */
package com.lz233.wristtranslation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.lz233.wristtranslation.coolapk.R;
import com.microsoft.appcenter.analytics.Analytics;

import shared.common.util.helper.AppUtils;

public class DonateActivity extends Activity {
    public LinearLayout mainLayout;
    public ImageView aliPayImageView;
    public TextView donateTextView;
    public AppCompatButton donateButton;
    public AppCompatButton donateConfirmButton;
    public AppCompatButton donateCancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        mainLayout = findViewById(R.id.mainLinearLayout);
        aliPayImageView = findViewById(R.id.aliPayImageView);
        donateTextView = findViewById(R.id.donateButtonTextView);
        donateButton = findViewById(R.id.donateButton);
        donateConfirmButton = findViewById(R.id.donateButton2);
        donateCancelButton = findViewById(R.id.donateCancelButton);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidthPx = metrics.widthPixels;
        // The code is a square of side width/√2, so its corners lie on a circle as wide as the
        // screen; a 454 px wide screen gives 454 / 1.414 = 321.03, truncated to 321 px.
        int qrCodeWidthPx = (int) (screenWidthPx / Math.sqrt(2));
        // The padding centres that square: (454 − 321.03) / 2 = 66.48, truncated to 66 px on each
        // side.
        int paddingPx = (int) ((screenWidthPx - screenWidthPx / Math.sqrt(2)) / 2);

        // Top and bottom get an extra half layout margin on top of the centring padding, while the
        // sides get only the padding.
        mainLayout.setPadding(paddingPx, paddingPx + getResources().getDimensionPixelSize(R.dimen.layout_margin_half), paddingPx, paddingPx + getResources().getDimensionPixelSize(R.dimen.layout_margin_half));
        // Both sides of the bitmap are reduced by the same half margin, so the code stays square
        // inside the padded layout.
        aliPayImageView.setImageBitmap(AppUtils.createQrBitmap("https://pay.example/donate-code", qrCodeWidthPx - getResources().getDimensionPixelSize(R.dimen.layout_margin_half), qrCodeWidthPx - getResources().getDimensionPixelSize(R.dimen.layout_margin_half)));
        // Confirm and cancel stay hidden until the first button is pressed, so the donation flag
        // needs two taps to set.
        donateConfirmButton.setVisibility(View.GONE);
        donateCancelButton.setVisibility(View.GONE);

        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This first step only changes the prompt and the buttons; nothing is stored until
                // confirm is pressed.
                donateTextView.setText(R.string.donateButton2Text);
                donateButton.setVisibility(View.GONE);
                donateConfirmButton.setVisibility(View.VISIBLE);
                donateCancelButton.setVisibility(View.VISIBLE);

            }
        });
        donateConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("Donated");
                SharedPreferences preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("ifDonated", true);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so finish() is not held up by the write.
                preferencesEditor.apply();
                Toast.makeText(DonateActivity.this, R.string.donated, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        donateCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes no preference, so ifDonated keeps whatever value it had before.
                Analytics.trackEvent("Cancel");
                finish();
            }
        });

    }
}
