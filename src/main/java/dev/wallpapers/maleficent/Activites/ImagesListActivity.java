/*
 * Shows one category's wallpapers as a RecyclerView grid of three columns. The string array comes
 * from the "wallpapersList" extra that CategoriesActivity puts on its Intent, and it is passed to
 * ImagesListAdapter together with this activity.
 */
package dev.wallpapers.maleficent.Activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.wallpapers.maleficent.Adapters.ImagesListAdapter;
import dev.wallpapers.maleficent.R;

/**
 * One category's wallpapers as a grid of thumbnails, from the "wallpapersList" extra.
 */
public class ImagesListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);

        RecyclerView imagesList = findViewById(R.id.images_list);
        imagesList.setLayoutManager(new GridLayoutManager(this, 3));
        // If the extra is absent, getStringArrayExtra returns null and the adapter receives null.
        imagesList.setAdapter(new ImagesListAdapter(getIntent().getStringArrayExtra("wallpapersList"), this));
    }
}
