package dev.wallpapers.maleficent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the tests: waiting for image loaders, and checking what is shown and shared. */
public class Looping {
    /** Runs the main looper in small steps until done, as image loaders deliver on it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    /** Two colours differ by no more than JPEG's loss. */
    public static void assertSimilar(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 4);
        }
    }

    /** The view shows the colour of the placeholder image at assets/wallpapers/path. */
    public static void assertShows(String path, ImageView view) throws Exception {
        Bitmap asset = BitmapFactory.decodeStream(view.getContext().getAssets().open("wallpapers/" + path));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(path, asset.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** The activity's latest start is a chooser sharing Wallpapers/name through the FileProvider. */
    public static void assertSharesImage(Activity activity, String name) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("dev.wallpapers.maleficent.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Wallpapers/" + name));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Wallpapers/" + name).length() > 0);
    }
}
