/*
 * Imports one profile photo chosen in the system document picker on behalf of Unity. select() runs
 * on Unity's UI thread, records a static active token and launches this activity, which opens the
 * picker and hands the chosen content URI to a single background worker. The worker's prepare()
 * copies, decodes, orients and centre-crops the image into a 256x256 JPEG candidate in no-backup
 * storage. Outcomes from the activity pass through finishResult(), which sends "token|result" to
 * the Unity receiver at most once, and Unity later calls commit() to rename the candidate over the
 * current photo.
 */
package com.calneria.farming.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Performs the profile picture import from the Android photo picker.
 *
 * <p>The selected photo is copied from the picker URI into no-backup storage and decoded into a
 * bounded square JPEG there. Unity receives the result through OnPhotoResult and then asks this
 * class to commit the prepared file.</p>
 */
public final class FarmPhotoActivity extends Activity {
    /**
     * Upper limit of 20 MiB on the copied source, checked after each chunk so an oversized stream
     * is abandoned early.
     */
    private static final long MAX_BYTES = 20L * 1024L * 1024L;
    private static final int PICK = 4711;
    /**
     * All three names live in getNoBackupFilesDir(): SOURCE is a temporary copy that prepare()
     * always deletes, CANDIDATE survives only a completed import, and CURRENT is the file commit()
     * replaces.
     */
    private static final String SOURCE = "farm_profile_photo.source.part";
    private static final String CANDIDATE = "farm_profile_photo.pending.jpg";
    private static final String CURRENT = "farm_profile_photo.jpg";
    /**
     * One static thread, so imports run one after another even across activity instances.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Non-null while a selection is in progress, and select() refuses a new one until it is
     * cleared; volatile because the worker clears it while the UI thread reads and sets it.
     */
    private static volatile String activeToken;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Fires after 60 seconds; because finishResult() sets finished, the worker's next
     * requireActive() throws and its own late result is ignored.
     */
    private final Runnable timeout = () -> finishResult("error:That photo took too long to open. Try a photo stored on this device.");
    private String receiver;
    private String token;
    private volatile boolean finished;
    /**
     * True once a worker owns clearing activeToken, telling finishResult() to leave it alone.
     */
    private boolean working;

    private static final class PhotoException extends Exception {
        PhotoException(String message) {
            super(message);
        }
    }
    /**
     * The picker stream being copied, exposed so finishResult() can close it from another thread
     * and unblock a pending read.
     */
    private volatile InputStream activeInput;

    /** Starts the picker; the outcome is sent to the callback object through OnPhotoResult. */
    public static void select(String callbackObject, String requestToken) {
        Activity unity = UnityPlayer.currentActivity;
        // Checking and setting activeToken on the UI thread keeps two select() calls from both
        // passing the null check.
        unity.runOnUiThread(() -> {
            if (activeToken != null) {
                send(callbackObject, requestToken, "error:Finish the current photo selection first.");
                return;
            }
            activeToken = requestToken;
            try {
                Intent intent = new Intent(unity, FarmPhotoActivity.class);
                intent.putExtra("receiver", callbackObject);
                intent.putExtra("request", requestToken);
                unity.startActivity(intent);
            } catch (Exception ignored) {
                // The activity never started, so the token is released here or every later
                // select() would be refused.
                activeToken = null;
                send(callbackObject, requestToken, "error:Photo selection is unavailable on this device.");
            }
        });
    }

    /** Atomically moves the prepared candidate into place as the current profile photo. */
    public static boolean commit() {
        // The candidate must be 1 byte to 512 KiB; Os.rename() replaces CURRENT in the same
        // directory, so readers see either the old or the new file, and any exception yields
        // false.
        try {
            File directory = UnityPlayer.currentActivity.getNoBackupFilesDir();
            File candidate = new File(directory, CANDIDATE);
            if (!candidate.isFile() || candidate.length() <= 0L || candidate.length() > 512L * 1024L) {
                return false;
            }
            Os.rename(candidate.getAbsolutePath(), new File(directory, CURRENT).getAbsolutePath());
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The message is the token and result joined by a bar, for example "42|ok" or "42|error:...";
     * it is dropped when either identifier is null.
     */
    private static void send(String callbackObject, String requestToken, String result) {
        if (callbackObject != null && requestToken != null) {
            UnityPlayer.UnitySendMessage(callbackObject,
                    "OnPhotoResult", requestToken + "|" + result);
        }
    }

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        receiver = getIntent().getStringExtra("receiver");
        token = getIntent().getStringExtra("request");
        TextView status = new TextView(this);
        status.setText("Choose a photo for your farm profile. It stays on this device.");
        status.setPadding(32, 48, 32, 32);
        setContentView(status);
        // Only the activity launched for the current token may proceed; any other instance reports
        // cancel.
        if (token == null || receiver == null || !token.equals(activeToken)) {
            finishResult("cancel");
            return;
        }
        // A recreated activity reports cancel and does not open a second picker. The token still
        // matches only while the destroyed activity's worker runs, and its prepare() clears it.
        if (state != null) {
            working = true;
            finishResult("cancel");
            return;
        }
        try {
            Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            picker.setType("image/*");
            picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(picker, PICK);
        } catch (Exception opening) {
            finishResult("error:No photo chooser is available on this device.");
        }
    }

    @Override protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Results for other request codes, or arriving after a timeout or back press already
        // finished the activity, are ignored.
        if (request != PICK || finished) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finishResult("cancel");
            return;
        }
        Uri source = data.getData();
        // Only content URIs are accepted, so file paths and other schemes are rejected before any
        // read.
        if (!"content".equals(source.getScheme())) {
            finishResult("error:Choose a photo from the system photo chooser.");
            return;
        }
        // Set before the worker starts, so from here the token is cleared by prepare()'s finally
        // block rather than by finishResult().
        working = true;
        TextView status = new TextView(this);
        status.setText("Preparing your photo…");
        status.setPadding(32, 48, 32, 32);
        setContentView(status);
        main.postDelayed(timeout, 60_000L);
        // PhotoException messages reach the user as-is; a cancellation IOException falls into the
        // generic branch, but by then finished is true and that result is discarded.
        WORKER.execute(() -> {
            String result;
            try {
                prepare(source);
                result = "ok";
            } catch (PhotoException rejected) {
                result = "error:" + rejected.getMessage();
            } catch (OutOfMemoryError memory) {
                result = "error:That photo needs too much memory. Choose a smaller photo.";
            } catch (Exception failed) {
                result = "error:That photo could not be opened. Try a JPEG or PNG photo.";
            }
            final String completed = result;
            // Posting back keeps every finishResult() call on the main thread.
            main.post(() -> finishResult(completed));
        });
    }

    @Override public void onBackPressed() {
        finishResult("cancel");
    }

    /**
     * Covers destruction without a reported result, so the receiver is still answered with cancel.
     */
    @Override protected void onDestroy() {
        if (!finished) {
            finishResult("cancel");
        }
        super.onDestroy();
    }

    /**
     * The first call wins; later calls from the timeout, back press, worker or onDestroy return at
     * once.
     */
    private void finishResult(String result) {
        if (finished) {
            return;
        }
        finished = true;
        main.removeCallbacks(timeout);
        InputStream pending = activeInput;
        if (pending != null) {
            // Closing runs on a separate daemon thread so the main thread is not held up by the
            // close.
            Thread closer = new Thread(() -> {
                try { pending.close(); } catch (IOException ignored) { }
            }, "FarmPhotoClose");
            closer.setDaemon(true);
            closer.start();
        }
        if (!working) {
            // While the worker runs, prepare() clears the token itself.
            activeToken = null;
        }
        send(receiver, token, result);
        finish();
    }

    /**
     * Checkpoint for the worker; throwing stops prepare() as soon as the activity has reported a
     * result.
     */
    private void requireActive() throws IOException {
        if (finished) {
            throw new IOException("cancelled");
        }
    }

    private void prepare(Uri source) throws Exception {
        File directory = getNoBackupFilesDir();
        File input = new File(directory, SOURCE);
        File output = new File(directory, CANDIDATE);
        Bitmap original = null;
        Bitmap oriented = null;
        Bitmap square = null;
        boolean completed = false;
        try {
            requireActive();
            try (InputStream stream = getContentResolver().openInputStream(source);
                 FileOutputStream copy = new FileOutputStream(input)) {
                if (stream == null) {
                    throw new IOException();
                }
                // Published only during the copy and cleared in the finally block whether the copy
                // succeeded or failed.
                activeInput = stream;
                byte[] buffer = new byte[32 * 1024];
                long total = 0;
                // Each 32 KiB chunk is counted before writing, so a 20 MiB stream plus one byte is
                // rejected without writing that chunk.
                for (int read; (read = stream.read(buffer)) != -1; ) {
                    requireActive();
                    total += read;
                    if (total > MAX_BYTES) {
                        throw new PhotoException("Choose a photo smaller than 20 MB.");
                    }
                    copy.write(buffer, 0, read);
                }
                if (total == 0) {
                    throw new PhotoException("That photo is empty. Choose another photo.");
                }
            } finally {
                activeInput = null;
            }
            requireActive();

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Header-only decode; an unreadable file leaves outWidth and outHeight non-positive,
            // which the check below rejects along with sides over 16384 or more than 64 million
            // pixels.
            BitmapFactory.decodeFile(input.getAbsolutePath(), bounds);
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            if (width <= 0 || height <= 0 || width > 16384 || height > 16384 || (long) width * height > 64_000_000L) {
                throw new PhotoException("Choose a photo with smaller dimensions.");
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sampleSize(width, height);
            decode.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decode.inScaled = false;
            original = BitmapFactory.decodeFile(input.getAbsolutePath(), decode);
            // After sampling, the decoded image must fit in 1,048,576 pixels, the budget
            // sampleSize() aims for.
            if (original == null || (long) original.getWidth() * original.getHeight() > 1_048_576L) {
                throw new PhotoException("That photo could not be resized safely. Choose another photo.");
            }
            requireActive();

            int orientation = ExifInterface.ORIENTATION_NORMAL;
            // Missing or unreadable EXIF data leaves the orientation as normal.
            try {
                orientation = new ExifInterface(input.getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException ignored) {
            }
            Matrix transform = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: transform.setRotate(90); break;
                case ExifInterface.ORIENTATION_ROTATE_180: transform.setRotate(180); break;
                case ExifInterface.ORIENTATION_ROTATE_270: transform.setRotate(-90); break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: transform.setScale(-1, 1); break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: transform.setScale(1, -1); break;
                case ExifInterface.ORIENTATION_TRANSPOSE: transform.setRotate(90); transform.postScale(-1, 1); break;
                case ExifInterface.ORIENTATION_TRANSVERSE: transform.setRotate(-90); transform.postScale(-1, 1); break;
                default: break;
            }
            // With filtering on; for an identity transform this call can return original itself,
            // which is why cleanup skips recycling oriented in that case.
            oriented = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), transform, true);

            square = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(square);
            // White fills transparent areas, since the JPEG output has no alpha.
            canvas.drawColor(Color.WHITE);
            // Centre crop of the largest square, for example 800x600 gives crop 600, left 100, top
            // 0, then scales it to 256x256.
            int crop = Math.min(oriented.getWidth(), oriented.getHeight());
            int left = (oriented.getWidth() - crop) / 2;
            int top = (oriented.getHeight() - crop) / 2;
            Rect centre = new Rect(left, top, left + crop, top + crop);
            Rect target = new Rect(0, 0, 256, 256);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(oriented, centre, target, paint);

            requireActive();
            // Quality 88; flushing and syncing the descriptor puts the bytes on disk before the
            // candidate counts as ready for commit().
            try (FileOutputStream encoded = new FileOutputStream(output)) {
                if (!square.compress(Bitmap.CompressFormat.JPEG, 88, encoded)) {
                    throw new IOException();
                }
                encoded.flush();
                encoded.getFD().sync();
            }
            // A cancel during encoding still fails here, and the finally block then deletes the
            // written candidate.
            requireActive();
            completed = true;
        } finally {
            if (square != null) {
                square.recycle();
            }
            if (oriented != null && oriented != original) {
                oriented.recycle();
            }
            if (original != null) {
                original.recycle();
            }
            input.delete();
            // A failed or cancelled import leaves no candidate behind.
            if (!completed || finished) {
                output.delete();
            }
            // Cleared last, after the files are settled, so a new select() cannot start while this
            // import is still writing.
            activeToken = null;
        }
    }

    /**
     * Doubles the sample from 1 until the rounded-up sampled size has at most 1,048,576 pixels and
     * no side over 1024; for 4000x3000, sample 2 gives 2000 wide, too large, and sample 4 gives
     * 1000x750, so 4 is returned.
     */
    static int sampleSize(int width, int height) {
        int sample = 1;
        while ((((long) width + sample - 1) / sample) * (((long) height + sample - 1) / sample) > 1_048_576
                || ((long) Math.max(width, height) + sample - 1) / sample > 1024) {
            sample *= 2;
        }
        return sample;
    }
}
