/*
 * Robolectric tests of DonateActivity's two-step flow. The first click swaps the donate button for
 * confirm and cancel. Confirm stores the "ifDonated" flag, shows a toast and closes; cancel closes
 * without writing the flag. The QR image is read back with QRActivityTest.decode to check the text
 * it encodes.
 */
package com.lz233.wristtranslation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lz233.wristtranslation.coolapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    @Test
    public void confirmStoresDonatedThanksAndCloses() throws Exception {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Decoding the drawn bitmap, rather than comparing pixels, keeps the check valid for
        // whatever size the activity draws it at.
        assertEquals("https://pay.example/donate-code", QRActivityTest.decode(((BitmapDrawable) activity.aliPayImageView.getDrawable()).getBitmap()));
        assertEquals(View.VISIBLE, activity.donateButton.getVisibility());
        assertEquals(View.GONE, activity.donateConfirmButton.getVisibility());
        assertEquals(View.GONE, activity.donateCancelButton.getVisibility());

        activity.donateButton.performClick();
        assertEquals(activity.getString(R.string.donateButton2Text), activity.donateTextView.getText().toString());
        assertEquals(View.GONE, activity.donateButton.getVisibility());
        assertEquals(View.VISIBLE, activity.donateConfirmButton.getVisibility());
        assertEquals(View.VISIBLE, activity.donateCancelButton.getVisibility());

        activity.donateConfirmButton.performClick();
        assertTrue(activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("ifDonated", false));
        assertEquals(activity.getString(R.string.donated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesAndStoresNothing() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        activity.donateButton.performClick();
        activity.donateCancelButton.performClick();
        SharedPreferences preferences = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // contains is used rather than getBoolean, so a stored false would also fail this test.
        assertFalse(preferences.contains("ifDonated"));
        assertTrue(activity.isFinishing());
    }
}
