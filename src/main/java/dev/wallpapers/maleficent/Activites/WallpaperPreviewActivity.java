/*
 * Pages through the "wallpapersList" array full screen with a ViewPager fed by
 * WallpaperPreviewAdapter, then moves to the page whose index came in the "selected_index" extra.
 */
package dev.wallpapers.maleficent.Activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import dev.wallpapers.maleficent.Adapters.WallpaperPreviewAdapter;
import dev.wallpapers.maleficent.R;

/**
 * Full-screen pages over the "wallpapersList" extra, opened at page "selected_index".
 */
public class WallpaperPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);

        ViewPager pager = findViewById(R.id.wallpaper_pager);
        pager.setAdapter(new WallpaperPreviewAdapter(this, getIntent().getStringArrayExtra("wallpapersList")));
        // This must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter. A missing extra falls back to page 0.
        pager.setCurrentItem(getIntent().getIntExtra("selected_index", 0));
    }
}
