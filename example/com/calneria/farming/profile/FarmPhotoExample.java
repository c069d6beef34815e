package com.calneria.farming.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.locks.LockSupport;

/**
 * Plays the hosts' part around FarmPhotoActivity under Robolectric. It stands in for
 * Unity's activity, calls select, plays the system photo picker with the photo named by -Dphoto
 * (or cancels when none is named), and after an "ok" calls commit as Unity does.
 *
 * <pre>mvn -q test -Dtest=FarmPhotoExample -Dphoto=path/to/photo.jpg</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class FarmPhotoExample {
    static final String RECEIVER = "FarmProfile";
    static final File COMMITTED_COPY = new File("target/farm_profile_photo.jpg");

    @Test
    public void run() throws IOException {
        String photo = System.getProperty("photo");
        unity();
        String answer = answer(() -> {
            FarmPhotoActivity.select(RECEIVER, "photo-1");
            pick(photo == null ? null : picked(new File(photo)));
        });
        if (!"photo-1|ok".equals(answer)) {
            return;
        }
        boolean committed = FarmPhotoActivity.commit();
        System.out.println("commit() answered " + committed);
        if (committed) {
            File current = new File(UnityPlayer.currentActivity.getNoBackupFilesDir(), "farm_profile_photo.jpg");
            Files.copy(current.toPath(), COMMITTED_COPY.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("The committed photo was copied to " + COMMITTED_COPY.getAbsolutePath());
        }
    }

    /** Unity's activity, which the plug-in reaches through UnityPlayer.currentActivity. */
    static void unity() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The picker's answer: a content: URI that serves the chosen file. */
    static Uri picked(File file) {
        Uri uri = Uri.parse("content://photo.picker/" + Uri.encode(file.getName()));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException missing) {
                throw new UncheckedIOException(missing);
            }
        });
        return uri;
    }

    /**
     * Starts the activity that select asked Unity's activity to start, answers its picker request
     * with the given photo (or cancels when it is null), and runs the main looper until the
     * activity has finished.
     */
    static void pick(Uri photo) {
        Intent started = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        if (started == null) {
            return;
        }
        ActivityController<FarmPhotoActivity> controller = Robolectric.buildActivity(FarmPhotoActivity.class, started).setup();
        ShadowActivity plugin = shadowOf(controller.get());
        ShadowActivity.IntentForResult request = plugin.getNextStartedActivityForResult();
        if (request != null) {
            plugin.receiveResult(request.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    photo == null ? null : new Intent().setData(photo));
        }
        long deadline = System.currentTimeMillis() + 60_000L;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000L);
        }
        controller.pause().stop().destroy();
    }

    /** Runs the calls and returns the last OnPhotoResult message that the Unity stand-in showed. */
    static String answer(Runnable calls) {
        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                console.write(b);
                seen.write(b);
            }
        }, true));
        try {
            calls.run();
        } finally {
            System.setOut(console);
        }
        String prefix = "UnitySendMessage(" + RECEIVER + ", OnPhotoResult, ";
        String answer = null;
        for (String line : seen.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                answer = line.substring(prefix.length(), line.length() - 1);
            }
        }
        return answer;
    }
}
