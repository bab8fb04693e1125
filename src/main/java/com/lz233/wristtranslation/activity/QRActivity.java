/*
 * Shows the text passed in the QRContent extra as a QR code sized to the screen width, and keeps
 * the screen on while it is displayed.
 */
package com.lz233.wristtranslation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lz233.wristtranslation.coolapk.R;

import shared.common.util.helper.AppUtils;

public class QRActivity extends AppCompatActivity {
    public ImageView qrImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        qrImageView = findViewById(R.id.qrImageView);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidthPx = metrics.widthPixels;
        // The side is width/√2, so the square fits within a circle as wide as the screen; 454 px
        // wide gives 321 px before the half margin is taken off.
        int qrCodeWidthPx = (int) (screenWidthPx / Math.sqrt(2));
        int paddingPx = (screenWidthPx - qrCodeWidthPx) / 2;

        Intent intent = getIntent();
        // The extra is encoded as given; both sides of the bitmap are reduced by the half layout
        // margin, keeping it square.
        qrImageView.setImageBitmap(AppUtils.createQrBitmap(intent.getStringExtra("QRContent"), qrCodeWidthPx - getResources().getDimensionPixelSize(R.dimen.layout_margin_half), qrCodeWidthPx - getResources().getDimensionPixelSize(R.dimen.layout_margin_half)));
    }
}
