/*
 * Drives the app through its three screens: category grid, thumbnails and full-screen pager.
 * Robolectric records started activities instead of launching them, so each step pops the recorded
 * Intent with getNextStartedActivity and builds the next activity from it. Images arrive
 * asynchronously, so the helpers wait through waitFor and loaded before reading a view. The
 * asserts compare a shown pixel with the colour of the matching placeholder asset.
 */
package dev.wallpapers.maleficent;

import static dev.wallpapers.maleficent.Looping.assertSharesImage;
import static dev.wallpapers.maleficent.Looping.assertShows;
import static dev.wallpapers.maleficent.Looping.assertSimilar;
import static dev.wallpapers.maleficent.Looping.loaded;
import static dev.wallpapers.maleficent.Looping.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import dev.wallpapers.maleficent.Activites.CategoriesActivity;
import dev.wallpapers.maleficent.Activites.ImagesListActivity;
import dev.wallpapers.maleficent.Activites.WallpaperPreviewActivity;
import dev.wallpapers.maleficent.Entities.Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The categories, a category's thumbnails and the full-screen preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowsingTest {
    /**
     * The expected cover of each grid cell in order. Cells 2 and 3 show covers from the
     * MaleficentCateg6 and MaleficentCateg7 folders, while their wallpapers come from
     * MaleficentCateg3 and MaleficentCateg4.
     */
    private static final String[] COVERS = {
            "MaleficentCateg1/cover.png", "MaleficentCateg2/cover.png",
            "MaleficentCateg6/cover.png", "MaleficentCateg7/cover.png"};

    private ImageView cover(GridView grid, int cell) {
        // Child index equals cell only because all four cells are on screen from the first
        // position, which launch waits for.
        return grid.getChildAt(cell).findViewById(R.id.category_img);
    }

    /** Starts the launcher and returns its grid once the cells are laid out. */
    private GridView launch() throws Exception {
        GridView grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get()
                .findViewById(R.id.categories_grid);
        // GridView adds its children in a later layout pass, so the count is polled.
        waitFor(() -> grid.getChildCount() == 4);
        return grid;
    }

    /** Taps the cell and returns the thumbnails of the screen that it opened. */
    private RecyclerView openCategory(GridView grid, int cell) {
        // The listener receives cell as the position, which indexes the categories array.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        // Popping the recorded Intent means that a later call returns the next start, not this
        // one.
        Intent open = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(ImagesListActivity.class, open).setup().get()
                .findViewById(R.id.images_list);
    }

    private ImageView thumbnail(RecyclerView thumbnails, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so callers
        // wait before using this.
        return thumbnails.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.category_img);
    }

    /** Opens the categories, taps the cell, then the thumbnail; returns the preview at its page. */
    private ViewPager openPreview(int cell, int position) throws Exception {
        RecyclerView thumbnails = openCategory(launch(), cell);
        waitFor(() -> thumbnails.findViewHolderForAdapterPosition(position) != null);
        // The click records a start of WallpaperPreviewActivity carrying the list and the tapped
        // index.
        thumbnail(thumbnails, position).performClick();

        Intent preview = shadowOf((Activity) thumbnails.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(WallpaperPreviewActivity.class, preview).setup().get()
                .findViewById(R.id.wallpaper_pager);
    }

    /** The page that the pager shows now. */
    private View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children in no fixed order. The shown page is
            // the one whose left edge equals the scroll offset: with width w, page 4 sits at left
            // 4w when scrollX is 4w.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page is shown");
    }

    /** The image of the page that the pager shows, once it has loaded. */
    private ImageView shownImage(ViewPager pager) throws InterruptedException {
        // shownPage is called again on each round because the shown page changes after
        // setCurrentItem.
        waitFor(() -> loaded(shownPage(pager).findViewById(R.id.imgDisplay)));
        return shownPage(pager).findViewById(R.id.imgDisplay);
    }

    @Test
    public void launchShowsFourCategoryCovers() throws Exception {
        GridView grid = launch();
        waitFor(() -> loaded(cover(grid, 0)) && loaded(cover(grid, 1))
                && loaded(cover(grid, 2)) && loaded(cover(grid, 3)));
        for (int cell = 0; cell < 4; cell++) {
            assertShows(COVERS[cell], cover(grid, cell));
        }
    }

    @Test
    public void eachCellOpensItsCategoryThumbnails() throws Exception {
        String[][] categories = {Images.MaleficentCateg1, Images.MaleficentCateg2,
                Images.MaleficentCateg3, Images.MaleficentCateg4};
        GridView grid = launch();
        for (int cell = 0; cell < 4; cell++) {
            // Each click records its own Intent, which is popped at once, so the four starts do
            // not mix.
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
            Intent open = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
            assertArrayEquals(categories[cell], open.getStringArrayExtra("wallpapersList"));
        }

        RecyclerView thumbnails = openCategory(grid, 1);
        // Cell 1 maps to MaleficentCateg2, which has 18 entries.
        assertEquals(18, thumbnails.getAdapter().getItemCount());
        for (int i = 0; i < 18; i++) {
            // Scrolling brings off-screen thumbnails into layout, and only then does a view holder
            // exist for them.
            thumbnails.scrollToPosition(i);
            // Copied into an effectively final local so that the lambda can capture it.
            int position = i;
            waitFor(() -> thumbnails.findViewHolderForAdapterPosition(position) != null
                    && loaded(thumbnail(thumbnails, position)));
            assertShows(Images.MaleficentCateg2[i], thumbnail(thumbnails, i));
        }
    }

    @Test
    public void thumbnailOpensPreviewAtItsPageAndSwipesToNeighbours() throws Exception {
        // Cell 1, thumbnail 4: the pager must open on page 4 of MaleficentCateg2.
        ViewPager pager = openPreview(1, 4);
        assertEquals(4, pager.getCurrentItem());
        assertShows(Images.MaleficentCateg2[4], shownImage(pager));

        for (int page : new int[] {5, 3}) {
            // Without smooth scrolling, scrollX lands at once, so shownPage finds the new page.
            // Pages 5 and 3 check both neighbours.
            pager.setCurrentItem(page, false);
            assertShows(Images.MaleficentCateg2[page], shownImage(pager));
        }
    }

    @Test
    public void downloadWritesTheShownImageOnlyOnceLoaded() throws Exception {
        ViewPager pager = openPreview(2, 6);
        // As when the folder could not be made before storage permission was granted.
        new File(Environment.getExternalStorageDirectory(), "Wallpapers").delete();
        // A page built but not yet drawn has no image yet.
        View early = (View) pager.getAdapter().instantiateItem(pager, 7);
        early.findViewById(R.id.download_btn).performClick();
        assertEquals("Failed to download image", ShadowToast.getTextOfLatestToast());

        // The bitmap is taken before the click, so that it can be compared with what was written.
        Bitmap shown = ((BitmapDrawable) shownImage(pager).getDrawable()).getBitmap();
        shownPage(pager).findViewById(R.id.download_btn).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Wallpapers/Image-MaleficentCateg3-07.jpg");
        assertEquals("Downloaded at: " + file.getPath(), ShadowToast.getTextOfLatestToast());
        // The saved file is a JPEG, which is lossy, so only the width must match exactly, and the
        // first pixel may differ by up to 4 per channel.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(shown.getWidth(), saved.getWidth());
        assertSimilar(shown.getPixel(0, 0), saved.getPixel(0, 0));
    }

    @Test
    public void setAsWallpaperHandsTheShownBitmapToTheWallpaperManager() throws Exception {
        ViewPager pager = openPreview(3, 2);
        Bitmap shown = ((BitmapDrawable) shownImage(pager).getDrawable()).getBitmap();
        shownPage(pager).findViewById(R.id.set_wallpaper_btn).performClick();
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        WallpaperManager manager = WallpaperManager.getInstance(pager.getContext());
        // sameAs compares dimensions, config and pixels, not identity.
        assertTrue(shown.sameAs(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void shareSendsTheWrittenFile() throws Exception {
        ViewPager pager = openPreview(0, 11);
        // Called only to wait until the page's image has loaded before sharing it.
        shownImage(pager);
        shownPage(pager).findViewById(R.id.share_btn).performClick();
        // Cell 0, page 11 gives this file name under Wallpapers.
        assertSharesImage((Activity) pager.getContext(), "Image-MaleficentCateg1-12.jpg");
    }
}
