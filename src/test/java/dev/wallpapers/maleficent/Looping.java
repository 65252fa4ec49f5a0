package dev.wallpapers.maleficent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the tests: waiting for image loaders, and checking what an image view shows. */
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
}
