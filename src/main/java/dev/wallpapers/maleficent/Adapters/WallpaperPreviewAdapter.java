/*
 * Pages through full-screen wallpapers, one asset per page, each with download, set-as-wallpaper
 * and share buttons. Each page loads its asset into an ImageView through Glide, and the three
 * click handlers take the bitmap currently shown there, so they only work once a BitmapDrawable is
 * present; otherwise the cast throws and a failure toast appears. Download and share both go
 * through getSavedImage, which writes a JPEG into the app-named folder on external storage, and
 * share then offers that file to a chooser through a FileProvider URI. The constructor asks for
 * write-storage permission but does not wait for the answer.
 */
package dev.wallpapers.maleficent.Adapters;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import dev.wallpapers.maleficent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class WallpaperPreviewAdapter extends PagerAdapter {

    /**
     * Serves as the context for inflation, Glide, toasts, the wallpaper manager and starting the
     * share chooser.
     */
    AppCompatActivity _activity;
    private String[] wallpaperImg;
    LayoutInflater inflater;
    ImageButton downloadBtn;
    ImageButton setAsWallpaperBtn;
    ImageButton shareWallpaperBtn;

    WallpaperManager wallpaperManager;
    Typeface robotoFont;

    /**
     * Set once in the constructor; every saved or shared file is written here.
     */
    File appDir;
    OutputStream outputStream;

    public WallpaperPreviewAdapter(AppCompatActivity a, String[] imageList) {
        this._activity = a;
        this.wallpaperImg = imageList;
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        wallpaperManager = WallpaperManager.getInstance(_activity);

        robotoFont = Typeface.createFromAsset(a.getAssets(), "Fonts/RobotoCondensed-Bold.ttf");
        // Request code 1; the result is delivered to the activity, not to this adapter.
        ActivityCompat.requestPermissions(_activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        // Saved and shared files go in a folder named after the app at the root of external
        // storage; mkdirs runs only when it is missing, and again on each save.
        appDir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

    }

    @Override
    public int getCount() {
        return this.wallpaperImg.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so a page matches only itself;
        // the cast here and in destroyItem requires that root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Not attached on inflate; the page is added by addView at the end and removed in
        // destroyItem.
        View viewLayout = inflater.inflate(R.layout.layout_full_screen_img, container, false);
        final ImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        // Saved files are named after the wallpaper, e.g. "MaleficentCateg1/04.jpg" gives
        // "Image-MaleficentCateg1-04.jpg", so saving the same wallpaper again replaces it.
        final String fileName = wallpaperImg[position].replace(".jpg", "").replace('/', '-');

        // These fields point to the buttons of the most recently built page; listeners below refer
        // to imgDisplay and fileName, not to these fields.
        downloadBtn = viewLayout.findViewById(R.id.download_btn);

        setAsWallpaperBtn = viewLayout.findViewById(R.id.set_wallpaper_btn);
        shareWallpaperBtn = viewLayout.findViewById(R.id.share_btn);


        TextView setAsWallpaperTxt = viewLayout.findViewById(R.id.set_wallpaper_txt);
        setAsWallpaperTxt.setTypeface(robotoFont);
        TextView shareTxt = viewLayout.findViewById(R.id.share_txt);
        shareTxt.setTypeface(robotoFont);

        // Glide loads asynchronously, so this catch only sees exceptions thrown while the request
        // is being set up, not a failed load.
        try {
            Glide.with(_activity)
                    .load(Uri.parse("file:///android_asset/wallpapers/" + wallpaperImg[position]))
                    .into(imgDisplay);
        } catch (Exception e) {
            Log.d("Response", "Err: " + e.toString());
            e.printStackTrace();
        }


        // Download Wallpaper
        downloadBtn.setTag(wallpaperImg[position]);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Drawable drawable = imgDisplay.getDrawable();
                    // A page whose image has not loaded yet has a null drawable, which makes
                    // getBitmap throw; the catch below turns that into the failure toast.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    File file = getSavedImage(bitmap, fileName);
                    print("Downloaded at: " + file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Failed to download image");
                }
            }
        });

        // Set as Wallpaper
        setAsWallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Drawable drawable = imgDisplay.getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    // Replaces the system wallpaper with the bitmap shown in the view.
                    wallpaperManager.setBitmap(bitmap);

                    print("Wallpaper Changed");

                } catch (Exception e) {
                    e.printStackTrace();
                    print("Unable to set wallpaper");
                }
            }
        });



        // Share Wallpaper
        shareWallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Drawable drawable = imgDisplay.getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    // Sharing first writes the same file that download would.
                    shareIt(getSavedImage(bitmap, fileName));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("-------error ", e.toString());
                    print("Sorry something went wrong, please try later");
                }
            }
        });


        // Needed because inflation did not attach the page to the pager.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with the addView in instantiateItem, so pages the pager drops leave the container.
        container.removeView((RelativeLayout) object);

    }


    // Method For Getting saved image path
    private File getSavedImage(Bitmap bitmap, String name) throws Exception {
        // With the name built in instantiateItem, "MaleficentCateg2/10.jpg" ends up at
        // appDir/"Image-MaleficentCateg2-10.jpg".
        String fname = "Image-" + name + ".jpg";
        appDir.mkdirs();
        File file = new File(appDir, fname);
        // An earlier save of the same wallpaper is removed first, so the file holds only the new
        // JPEG.
        if (file.exists())
            file.delete();

        // JPEG at quality 90; the stream is closed even if compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        }

        // Download reports this path in its toast, and share passes it to shareIt.
        return file;
    }


    private void shareIt(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Lets the chooser start properly even though the intent is built in a click handler.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //attaches the file as the stream of the intent, through the app's FileProvider
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".provider", file));
        // The authority is the package name plus ".provider", so getUriForFile only succeeds if a
        // provider with that authority is declared and covers appDir; the read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Matches the JPEG format that getSavedImage writes.
        intent.setType("image/jpeg");

        _activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }


    /**
     * Every outcome message, success or failure, goes through here as a short toast on the
     * activity.
     */
    private void print(String message){
        Toast.makeText(_activity, message, Toast.LENGTH_SHORT).show();
    }
}
