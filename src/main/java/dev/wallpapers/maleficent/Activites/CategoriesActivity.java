package dev.wallpapers.maleficent.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import dev.wallpapers.maleficent.Adapters.CategoriesAdapter;
import dev.wallpapers.maleficent.Entities.Images;
import dev.wallpapers.maleficent.R;

/**
 * The launcher: a grid of the categories; tapping a cell opens that category's wallpapers.
 */
public class CategoriesActivity extends AppCompatActivity {
    // Rewarded ad unit id that OtherPreview loads.
    public static String myreward = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    // The wallpapers of each grid cell, in cell order.
    private final String[][] categories = {
            Images.MaleficentCateg1,
            Images.MaleficentCateg2,
            Images.MaleficentCateg3,
            Images.MaleficentCateg4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        GridView grid = findViewById(R.id.categories_grid);
        grid.setAdapter(new CategoriesAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoriesActivity.this, ImagesListActivity.class);
                intent.putExtra("wallpapersList", categories[position]);
                startActivity(intent);
            }
        });
    }
}
