/*
 * Lists wallpaper asset paths as images in a RecyclerView, reusing the category_list_item layout
 * and only its image view. The constructor builds one preview Intent for WallpaperPreviewActivity
 * that carries the whole path array under "wallpapersList". Each tap writes the tapped position
 * into that same Intent as "selected_index" before starting it, so the preview gets both the full
 * list and the chosen item.
 */
package dev.wallpapers.maleficent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dev.wallpapers.maleficent.Activites.WallpaperPreviewActivity;
import dev.wallpapers.maleficent.R;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.View_Holder> {

    private Context context;
    private String[] wallpaperImgs;
    LayoutInflater layoutInflater;
    /**
     * Shared by every row; only "selected_index" changes between clicks, and it is overwritten
     * each time before the activity starts.
     */
    Intent previewIntent;

    public ImagesListAdapter(String[] wallpaperImgs, Context context) {
        this.wallpaperImgs = wallpaperImgs;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        previewIntent = new Intent(context, WallpaperPreviewActivity.class);
        previewIntent.putExtra("wallpapersList", wallpaperImgs);
    }

    @NonNull
    @Override
    public View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.category_list_item, parent, false);
        return new View_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull View_Holder holder, final int position) {
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/wallpapers/" + wallpaperImgs[position]))
                .into(holder.wallpaperImgView);

        // onClick to Open Preview Screen
        holder.wallpaperImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured when the row was bound is sent, so tapping the fourth
                // image sends 3.
                previewIntent.putExtra("selected_index", position);
                context.startActivity(previewIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return wallpaperImgs.length;
    }


    /**
     * Looks up the image view once per inflated row so binding does not search the layout again.
     */
    class View_Holder extends RecyclerView.ViewHolder{

        ImageView wallpaperImgView;

        View_Holder(View itemView) {
            super(itemView);
            wallpaperImgView = itemView.findViewById(R.id.category_img);
        }
    }
}
