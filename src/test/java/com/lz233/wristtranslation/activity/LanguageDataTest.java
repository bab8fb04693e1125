/*
 * Robolectric tests of the language data path. They cover WelcomeActivity downloading both JSON
 * files from the local server, and LanguageActivity listing codes by display name with the current
 * one tinted and storing the clicked code. They also check that LanguageActivity hands off to
 * WelcomeActivity when the files are absent. The server is started once for the class, and
 * downloaded files are compared with the copies in the stubs folder that the server reads.
 */
package com.lz233.wristtranslation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.lz233.wristtranslation.coolapk.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.common.util.helper.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageDataTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void welcomeDownloadsBothFilesStoresVersionAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "FuckMobvoi");
        folder.mkdirs();
        // Old contents are written first, so the test proves the downloads overwrite existing
        // files, which relies on REPLACE_EXISTING in the copy.
        Files.write(new File(folder, "languageList.json").toPath(), "[\"stale\"]".getBytes());
        Files.write(new File(folder, "languageTranslation.json").toPath(), "{}".getBytes());

        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The downloads run on background threads and report back through runOnUiThread, so
        // waitFor idles the main looper until the activity finishes or ten seconds pass; the
        // assert after it catches a timeout.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
        for (String name : new String[]{"languageList.json", "languageTranslation.json"}) {
            assertEquals(new String(Files.readAllBytes(Paths.get("stubs", name))), AppUtils.readFile(folder.getPath() + "/" + name));
        }
        long appVersionCode = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getLong("appVersionCode", 0);
        // Expects 1 as the build's version code, and the next line ties the stored value to
        // getVersionCode itself.
        assertEquals(1, appVersionCode);
        assertEquals(AppUtils.getVersionCode(context), appVersionCode);
    }

    // The row that shows this name.
    static View row(LanguageActivity activity, String name) {
        // Only laid-out children are searched, so the name must be on screen; when it is not
        // found, the AssertionError names it.
        for (int i = 0; i < activity.languageRecyclerView.getChildCount(); i++) {
            View child = activity.languageRecyclerView.getChildAt(i);
            if (((TextView) child.findViewById(R.id.languageTextView)).getText().toString().equals(name)) return child;
        }
        throw new AssertionError("no row " + name);
    }

    static LanguageActivity chooseEnglish(String selectType, String markedName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.copyLanguageFiles(context);
        Intent intent = new Intent(context, LanguageActivity.class).putExtra("selectType", selectType);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();

        // Nine rows means every entry of the stubs folder's list file is laid out on the test
        // screen at once.
        assertEquals(9, activity.languageRecyclerView.getChildCount());
        int selectedColor = context.getColor(R.color.selectedLanguage);
        View markedRow = row(activity, markedName);
        for (int i = 0; i < activity.languageRecyclerView.getChildCount(); i++) {
            View child = activity.languageRecyclerView.getChildAt(i);
            // Exactly the marked row has the selected colour; the cast holds because
            // onBindViewHolder gives every row a colour background, transparent for the unmarked
            // ones.
            assertEquals(child == markedRow, ((ColorDrawable) child.getBackground()).getColor() == selectedColor);
        }
        row(activity, "English").performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void listsLanguagesByNameMarksCurrentAndStoresChoice() throws Exception {
        // Each call checks its own key, so English chosen as source in the first call still leaves
        // the target's default marked in the second.
        LanguageActivity source = chooseEnglish("sourceLanguage", "Auto detect");
        assertEquals("en", source.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("CurrentSourceLanguage", null));

        LanguageActivity target = chooseEnglish("targetLanguage", "Chinese (Simplified)");
        assertEquals("en", target.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("CurrentTargetLanguage", null));
    }

    @Test
    public void missingFileOpensWelcomeAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("selectType", "sourceLanguage");
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // No language files are written in this test, so LanguageActivity starts WelcomeActivity
        // and finishes instead of showing a list.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
