/*
 * Shows four categories, each a name and a cover picture loaded by Glide from the app's bundled
 * assets under "wallpapers/". The item count and getItem come from categorieNames, while getView
 * indexes categorieCoverImgs by the same position, so the two arrays must keep the same length and
 * order.
 */
package dev.wallpapers.maleficent.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dev.wallpapers.maleficent.R;

public class CategoriesAdapter extends BaseAdapter  {

    Context context;
    Typeface robotoFont;

    /**
     * Its length sets getCount, and position pairs it with the cover array, e.g. position 2 pairs
     * the third name with "MaleficentCateg6/cover.png".
     */
    private final String[] categorieNames = {"", "", "", ""};
    // Setting All Wallpapers Cover Pics
    private final String[] categorieCoverImgs = {
            "MaleficentCateg1/cover.png",
            "MaleficentCateg2/cover.png",
            "MaleficentCateg6/cover.png",
            "MaleficentCateg7/cover.png",
    };

    public CategoriesAdapter(Context context) {
        this.context = context;
        // Loaded once per adapter and applied to every row's name, rather than reading the font
        // asset on each getView.
        robotoFont = Typeface.createFromAsset(context.getAssets(), "Fonts/RobotoCondensed-Bold.ttf");
    }

    @Override
    public int getCount() {
        return categorieNames.length;
    }

    @Override
    public Object getItem(int position) {
        return categorieNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // A new row is inflated only when no recycled one is passed in; a reused row keeps its old
        // text and image, so each field below must be set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_list_item, parent, false);
        }

        TextView categoryName = convertView.findViewById(R.id.category_name);
        ImageView categoryImg = convertView.findViewById(R.id.category_img);

        categoryName.setTypeface(robotoFont);
        categoryName.setText(categorieNames[position]);
        categoryName.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(Uri.parse("file:///android_asset/wallpapers/" + categorieCoverImgs[position]))
                .into(categoryImg);

        return convertView;
    }

}
