package com.lz233.wristtranslation.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import stubs.LanguageServer;

/**
 * What the tests share: the stand-in language server, the language files in place, and waiting
 * for background threads.
 */
public class TestSupport {
    static boolean serverStarted;

    // Once per test run, on the port the app's serverUrl names.
    public static synchronized void startServer() throws IOException {
        if (!serverStarted) LanguageServer.start(8080);
        serverStarted = true;
    }

    // The files WelcomeActivity would download, as the stand-in serves them.
    public static void copyLanguageFiles(Context context) throws IOException {
        File folder = new File(context.getFilesDir(), "FuckMobvoi");
        folder.mkdirs();
        for (String name : new String[]{"languageList.json", "languageTranslation.json"}) {
            Files.copy(Paths.get("stubs", name), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // Runs the main looper until the condition holds, for at most ten seconds.
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
