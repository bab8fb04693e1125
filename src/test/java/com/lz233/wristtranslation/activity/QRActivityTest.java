/*
 * Robolectric test that QRActivity draws its QRContent extra as a square QR bitmap sized from the
 * screen width. Its helper, which DonateActivityTest also uses, reads a bitmap back to text with
 * ZXing.
 */
package com.lz233.wristtranslation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lz233.wristtranslation.coolapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    // Decodes the bitmap's QR code back to its text.
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into luminance values and HybridBinarizer
        // thresholds them, so black and white modules read back as the encoded bits.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void showsContentAsQrSizedForTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRActivity.class).putExtra("QRContent", "[en] 你好");
        QRActivity activity = Robolectric.buildActivity(QRActivity.class, intent).setup().get();

        Bitmap bitmap = ((BitmapDrawable) activity.qrImageView.getDrawable()).getBitmap();
        int screenWidthPx = activity.getResources().getDisplayMetrics().widthPixels;
        // The expected side is the screen width divided by √2, truncated, minus half a layout
        // margin; for a 320 px width and a 4 px margin that is (int) 226.27 − 4 = 222.
        int side = (int) (screenWidthPx / Math.sqrt(2)) - activity.getResources().getDimensionPixelSize(R.dimen.layout_margin_half);
        assertEquals(side, bitmap.getWidth());
        assertEquals(side, bitmap.getHeight());
        assertEquals("[en] 你好", decode(bitmap));
    }
}
