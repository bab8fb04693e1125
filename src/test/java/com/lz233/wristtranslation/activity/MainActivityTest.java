/*
 * Robolectric tests of MainActivity's start-up and its pager. They cover the hand-off to
 * WelcomeActivity when no matching version code is stored, the keep-screen-on flag, App Center
 * setup and the donate page. They also check that the disclaimer page becomes the translate page
 * after acceptance, and run a full translation through LanguageActivity, the local server and
 * QRActivity. Helpers store the current version code so later activities skip WelcomeActivity, and
 * move the pager to a position before its fragment is looked up.
 */
package com.lz233.wristtranslation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.microsoft.appcenter.AppCenter;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shared.common.util.helper.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    // The fragment the pager shows at this position.
    static Fragment page(MainActivity activity, int position) {
        // The page is made current and the main looper idled, so the pager has created its
        // fragment before the lookup.
        activity.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag "f" plus the position matches how ViewPager2's FragmentStateAdapter names its
        // fragments when item ids equal positions.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static Context storeCurrentVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the activity built next reads
        // it.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putLong("appVersionCode", AppUtils.getVersionCode(context)).commit();
        return context;
    }

    @Test
    public void firstStartShowsPagesKeepsScreenOnAndOpensWelcome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no version code stored, the first start opens WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(AppCenter.isConfigured());

        Page1 page1 = (Page1) page(activity, 0);
        page1.donateButton.performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Position 1 is Page2 because ifDisclaimerAccept has not been set in this test.
        assertTrue(page(activity, 1) instanceof Page2);

        storeCurrentVersion();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the current version code is stored, a new MainActivity starts no other activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void acceptingDisclaimerShowsTranslatePage() {
        storeCurrentVersion();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Page2) page(activity, 1)).disclaimerAcceptButton.performClick();
        assertTrue(activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("ifDisclaimerAccept", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The new activity reads the flag when its pager creates the page, so position 1 is now
        // Page3.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(next, 1) instanceof Page3);
    }

    @Test
    public void translatesToChosenTargetAndOpensQr() throws Exception {
        Context context = storeCurrentVersion();
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("ifDisclaimerAccept", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final Page3 page3 = (Page3) page(controller.get(), 1);
        assertEquals("auto", page3.sourceLanguageButton.getText().toString());
        assertEquals("zh_CN", page3.targetLanguageButton.getText().toString());

        page3.targetLanguageButton.performClick();
        Intent languageIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("targetLanguage", languageIntent.getStringExtra("selectType"));
        TestSupport.copyLanguageFiles(context);
        // LanguageActivity is built from the exact intent Page3 sent, so it carries selectType
        // "targetLanguage".
        LanguageActivity languageActivity = Robolectric.buildActivity(LanguageActivity.class, languageIntent).setup().get();
        LanguageDataTest.row(languageActivity, "English").performClick();
        // Pausing and resuming runs Page3.onResume again, which reads the newly stored target code
        // into the button.
        controller.pause().resume();
        assertEquals("en", page3.targetLanguageButton.getText().toString());

        page3.translateEditText.setText("你好");
        page3.translateButton.performClick();
        // The request runs on a worker thread and its result arrives through View.post, so waitFor
        // idles the main looper until text appears.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page3.resultTextView.getText().length() > 0;
            }
        });
        // The server prefixes the text with the target code in brackets, so "en" and the typed
        // text give this string; it also shows the non-ASCII text survived URL encoding and
        // decoding.
        assertEquals("[en] 你好", page3.resultTextView.getText().toString());

        page3.resultTextView.performClick();
        Intent qrIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), qrIntent.getComponent().getClassName());
        assertEquals("[en] 你好", qrIntent.getStringExtra("QRContent"));
    }
}
