package dev.wallpapers.maleficent.Activites;

import static dev.wallpapers.maleficent.Looping.assertSharesImage;
import static dev.wallpapers.maleficent.Looping.assertShows;
import static dev.wallpapers.maleficent.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.PicassoProvider;
import com.unity3d.ads.UnityAds;

import dev.wallpapers.maleficent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** OtherPreview started with an "imageurl" extra, here a file:// URL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherPreviewTest {
    /**
     * Path under assets/wallpapers. It is copied into the cache for loading, and assertShows
     * compares against it.
     */
    private static final String IMAGE = "MaleficentCateg4/09.jpg";
    /**
     * The store URI that both the dialog's Rate button and the Rate-us menu item must open.
     */
    private static final String STORE = "market://details?id=dev.wallpapers.maleficent";
    private Context context;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        // The host's part: a device creates the manifest's providers when the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        context = RuntimeEnvironment.getApplication();
        File jpeg = new File(context.getCacheDir(), "wallpaper.jpg");
        Files.copy(context.getAssets().open("wallpapers/" + IMAGE), jpeg.toPath());
        intent = new Intent(context, OtherPreview.class).putExtra("imageurl", Uri.fromFile(jpeg).toString());
    }

    private OtherPreview start() {
        // setup() drives the activity through create, start, resume and visible, but the image can
        // still be loading when it returns.
        return Robolectric.buildActivity(OtherPreview.class, intent).setup().get();
    }

    private OtherPreview startLoaded() throws Exception {
        OtherPreview activity = start();
        // waitFor pumps the main looper in 10 ms steps and fails after 500 rounds if bm is still
        // null.
        waitFor(() -> activity.bm != null);
        return activity;
    }

    private List<String> rewardLog() {
        // Returns the messages in the order they were logged, so a test can read the latest one
        // from the end.
        return ShadowLog.getLogsForTag("----RewardAd").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void showsTheImageWithToolbarAndMenu() throws Exception {
        OtherPreview activity = startLoaded();
        // Checks for the same object, which shows that the decoded bitmap goes into the ImageView
        // uncopied.
        assertSame(activity.bm, ((BitmapDrawable) activity.image.getDrawable()).getBitmap());
        assertShows(IMAGE, activity.image);

        // The title is hidden, the toolbar is transparent (colour 0), the custom title uses a
        // non-default typeface, and the menu holds three items.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(0, ((ColorDrawable) toolbar.getBackground()).getColor());
        Typeface title = ((TextView) activity.findViewById(R.id.toolbar_title)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, title);
        assertEquals(3, toolbar.getMenu().size());
    }

    @Test
    public void downloadWritesTheImageAndShowsTheInterstitialLater() throws Exception {
        // Uses start, not startLoaded, so that the first click happens before bm exists.
        OtherPreview activity = start();
        // As when the folder could not be made before storage permission was granted.
        new File(Environment.getExternalStorageDirectory(), "Wallpapers").delete();
        activity.downloadBtn.performClick();
        assertEquals("Failed to download image", ShadowToast.getTextOfLatestToast());

        waitFor(() -> activity.bm != null);
        activity.downloadBtn.performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Wallpapers/Image-wallpaperimage.jpg");
        assertEquals("Downloaded at: " + file.getPath(), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = new byte[2];
        new FileInputStream(file).read(jpeg);
        // A JPEG begins with the marker 0xFFD8. Bytes are signed in Java, so (byte) 0xFF reads as
        // -1 and each byte is masked with 0xff first: 0xFF << 8 | 0xD8 gives 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);

        assertTrue(UnityAds.isReady("interstitial"));
        // After 3 seconds of looper time the interstitial has been shown, and UnityAds.show has
        // removed the placement from the ready set.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(UnityAds.isReady("interstitial"));
    }

    @Test
    public void setWallpaperIsUnlockedByRateOrPlayAdAndStaysUnlocked() throws Exception {
        OtherPreview activity = startLoaded();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // While locked, a click only shows a toast and the dialog, and the system wallpaper stays
        // unset.
        activity.setAsWallpaperBtn.performClick();
        assertEquals("Click Rate or Play Ad utton to set your Wallpaper!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayad).performClick();
        // After the Rate click and the Play-ad click, the int under "key" reads 2, and the next
        // click sets the wallpaper.
        assertEquals(2, activity.getSharedPreferences("preference name", Context.MODE_PRIVATE).getInt("key", 0));

        activity.setAsWallpaperBtn.performClick();
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        assertSame(activity.bm, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A second activity reads the same private preferences file, so the unlock carries over to
        // new instances.
        OtherPreview again = startLoaded();
        again.setAsWallpaperBtn.performClick();
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        OtherPreview activity = startLoaded();
        activity.shareWallpaperBtn.performClick();

        // The shared file is named Image-wallpaper.jpg, which differs from the download's file
        // name.
        assertSharesImage(activity, "Image-wallpaper.jpg");
    }

    @Test
    public void optionsMenuOpensStoreShareDeveloperPageAndGoesHome() {
        // The menu actions need no bitmap, so there is no wait for the load.
        OtherPreview activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share intent arrives wrapped in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=dev.wallpapers.maleficent",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_other_aps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedAdIsShownOnceAndEarnsTheReward() throws Exception {
        OtherPreview activity = startLoaded();
        // RewardedAd.load answers with an ad for any non-empty unit id, so myreward loads one
        // during startup.
        assertTrue(rewardLog().contains("Ad was loaded."));
        activity.setAsWallpaperBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayad).performClick();
        assertTrue(rewardLog().containsAll(List.of("Ad was shown.", "The user earned the reward.", "Ad was dismissed.")));

        // The ad is used up by the first show and not loaded again, so a second Play-ad click only
        // logs that it is not ready.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayad).performClick();
        assertEquals("The rewarded ad wasn't ready yet.", rewardLog().get(rewardLog().size() - 1));
    }
}
