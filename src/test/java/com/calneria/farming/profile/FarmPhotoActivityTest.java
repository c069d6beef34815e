package com.calneria.farming.profile;

import static com.calneria.farming.profile.FarmPhotoExample.RECEIVER;
import static com.calneria.farming.profile.FarmPhotoExample.answer;
import static com.calneria.farming.profile.FarmPhotoExample.pick;
import static com.calneria.farming.profile.FarmPhotoExample.picked;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FarmPhotoActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void unity() {
        FarmPhotoExample.unity();
    }

    // select prepares a photo.

    @Test
    public void selectPreparesTheCentreSquareOfThePhoto() throws IOException {
        // The red band spans x 50 to 250 across the full height, which is exactly the centre 200
        // by 200 square of a 300 by 200 photo; any off-centre crop would bring green in at the
        // left or right edge.
        Bitmap wide = twoColours(300, 200, Color.GREEN, Color.RED, 50, 0, 250, 200);
        assertEquals("t|ok", choose(picked(photo("wide.png", wide, Bitmap.CompressFormat.PNG))));
        // The application is the plug-in's, as its manifest declares it.
        assertEquals("com.calneria.farming.profile", RuntimeEnvironment.getApplication().getPackageName());
        Bitmap candidate = BitmapFactory.decodeFile(stored("farm_profile_photo.pending.jpg").getPath());
        assertEquals(256, candidate.getWidth());
        assertEquals(256, candidate.getHeight());
        // The sampled points lie near both edges and the middle, so green from a crop shifted
        // either way would fail one of them.
        for (int x : new int[] {8, 128, 247}) {
            assertColour(Color.RED, candidate.getPixel(x, 128));
        }
    }

    @Test
    public void sampleSizeKeepsTheDecodedPhotoWithinAMegapixelAnd1024PerSide() {
        // 4000 by 3000 at a sample size of 2 is still 2000 by 1500, or 3 megapixels, while 4 gives
        // 1000 by 750, within both limits; 2048 by 10 needs 2 only for the 1024 side limit.
        assertEquals(1, FarmPhotoActivity.sampleSize(1024, 1024));
        assertEquals(4, FarmPhotoActivity.sampleSize(4000, 3000));
        assertEquals(2, FarmPhotoActivity.sampleSize(2048, 10));
    }

    @Test
    public void exifOrientationTurnsThePhoto() throws IOException {
        // Red on top, blue below; turned a quarter clockwise, red stands on the right.
        File jpeg = photo("turned.jpg", twoColours(200, 200, Color.BLUE, Color.RED, 0, 0, 200, 100),
                Bitmap.CompressFormat.JPEG);
        // Only the EXIF tag says to turn the photo; the stored pixels keep red on top, so a result
        // with red on the right proves the tag was read.
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals("t|ok", choose(picked(jpeg)));
        Bitmap candidate = BitmapFactory.decodeFile(stored("farm_profile_photo.pending.jpg").getPath());
        // Red at both y 60 and y 200 on the right shows the red half now runs the full height; an
        // unturned photo would be blue at (226, 200).
        assertColour(Color.RED, candidate.getPixel(226, 60));
        assertColour(Color.RED, candidate.getPixel(226, 200));
        assertColour(Color.BLUE, candidate.getPixel(30, 60));
    }

    @Test
    public void aSecondSelectIsRefusedWhileOneIsOpen() {
        // The refusal is answered under the second call's key "b", while "a" stays open until the
        // next pick cancels it.
        assertEquals("b|error:Finish the current photo selection first.", answer(() -> {
            FarmPhotoActivity.select(RECEIVER, "a");
            FarmPhotoActivity.select(RECEIVER, "b");
        }));
        assertEquals("a|cancel", answer(() -> pick(null)));
    }

    @Test
    public void unusablePicksAnswerWithTheirErrors() throws IOException {
        // The checks run from a cancelled pick, through a file: URI and an empty stream, to bytes
        // that do not decode as an image, each expecting its own message.
        assertEquals("t|cancel", choose(null));
        File empty = folder.newFile("empty.jpg");
        assertEquals("t|error:Choose a photo from the system photo chooser.", choose(Uri.fromFile(empty)));
        assertEquals("t|error:That photo is empty. Choose another photo.", choose(picked(empty)));
        File text = folder.newFile("notes.jpg");
        Files.write(text.toPath(), "not a photo".getBytes());
        assertEquals("t|error:Choose a photo with smaller dimensions.", choose(picked(text)));
        // None of the failed picks may leave a prepared photo behind.
        assertFalse(stored("farm_profile_photo.pending.jpg").exists());
    }

    // commit puts the prepared photo in place.

    @Test
    public void commitMovesThePreparedPhotoIntoPlace() throws IOException {
        // A zero-area rectangle leaves the bitmap plain red.
        Bitmap square = twoColours(64, 64, Color.RED, Color.RED, 0, 0, 0, 0);
        assertEquals("t|ok", choose(picked(photo("square.png", square, Bitmap.CompressFormat.PNG))));
        byte[] prepared = Files.readAllBytes(stored("farm_profile_photo.pending.jpg").toPath());
        assertTrue(FarmPhotoActivity.commit());
        assertArrayEquals(prepared, Files.readAllBytes(stored("farm_profile_photo.jpg").toPath()));
        assertFalse(stored("farm_profile_photo.pending.jpg").exists());
    }

    @Test
    public void commitRefusesAMissingOrOversizedCandidate() throws IOException {
        byte[] current = "the photo in place".getBytes();
        Files.write(stored("farm_profile_photo.jpg").toPath(), current);
        assertFalse(FarmPhotoActivity.commit());
        // A candidate one byte over 512 KiB must be refused just as a missing one is.
        Files.write(stored("farm_profile_photo.pending.jpg").toPath(), new byte[512 * 1024 + 1]);
        assertFalse(FarmPhotoActivity.commit());
        assertArrayEquals(current, Files.readAllBytes(stored("farm_profile_photo.jpg").toPath()));
    }

    private String choose(Uri photo) {
        return answer(() -> {
            FarmPhotoActivity.select(RECEIVER, "t");
            pick(photo);
        });
    }

    private File stored(String name) {
        return new File(UnityPlayer.currentActivity.getNoBackupFilesDir(), name);
    }

    /** A width x height bitmap in the background colour, with the given rectangle in the other. */
    private static Bitmap twoColours(int width, int height, int background, int colour,
                                     int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        Paint paint = new Paint();
        paint.setColor(colour);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        return bitmap;
    }

    private File photo(String name, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(format, 100, out));
        }
        return file;
    }

    /** JPEG keeps colours only roughly, so each channel may differ a little. */
    private static void assertColour(int expected, int pixel) {
        // The pixel's hex value becomes the failure message, so a failing assertion shows the
        // colour actually found.
        String seen = Integer.toHexString(pixel);
        assertTrue(seen, Math.abs(Color.red(expected) - Color.red(pixel)) < 50);
        assertTrue(seen, Math.abs(Color.green(expected) - Color.green(pixel)) < 50);
        assertTrue(seen, Math.abs(Color.blue(expected) - Color.blue(pixel)) < 50);
    }
}
