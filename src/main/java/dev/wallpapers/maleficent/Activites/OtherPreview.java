/*
 * Shows one wallpaper passed in by URL and lets the user save it, share it or set it as the device
 * wallpaper, with ads around those actions. onCreate wires everything: Picasso loads the URL into
 * the image view and, on success, fills the shared bitmap bm that the three buttons later read, so
 * a tap before loading finishes works on a null bitmap. Downloading first schedules a Unity
 * interstitial and then writes bm to a JPEG under appDir; sharing writes a second JPEG and hands
 * it out through a FileProvider URI. Setting the wallpaper is gated by a counter in shared
 * preferences that the popup's rate and play-ad buttons raise, so the popup appears until one of
 * them has been tapped once.
 */
package dev.wallpapers.maleficent.Activites;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import dev.wallpapers.maleficent.R;

import java.io.File;
import java.io.FileOutputStream;

public class OtherPreview extends AppCompatActivity {
    String imageurl;
    Typeface robotoFont;
    ImageView image;
    ImageButton downloadBtn,setAsWallpaperBtn,shareWallpaperBtn;
    /**
     * bm stays null until Picasso's success callback runs, and getSavedImage then throws a
     * NullPointerException that the click handlers catch and report. appDir is the folder under
     * the external storage root, named by the app_name string, where both JPEGs are written.
     */
    Bitmap bm; File appDir;
    Dialog mDialog;
    /**
     * Set when a rewarded ad finishes loading and cleared on load failure or dismissal;
     * showRewardedAd shows it only while it is non-null.
     */
    private RewardedAd mRewardedAd;
    /**
     * Game ID and test flag passed to UnityAds.initialize in onCreate.
     */
    private String GameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String bannerAdPlacement = "banner";
    private String interstitialAdPlacement = "interstitial";
    private final String TAG = "----RewardAd";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_preview);

        // The rewarded ad is requested only after the Mobile Ads SDK reports that initialization
        // is complete; this callback is the only caller of loadRewardAd here, so one ad is loaded
        // each time the activity is created.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardAd();
            }
        });
        UnityAds.initialize(this, GameID, testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override public void onUnityAdsReady(String s) {                }

            @Override public void onUnityAdsStart(String s) {                }

            @Override public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {                }

            @Override public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {                }
        });

        mDialog = new Dialog(this);
        setToolbar();
        // The image URL comes from the launching intent's "imageurl" extra; if the extra is
        // absent, imageurl is null.
        imageurl = getIntent().getStringExtra("imageurl");
        image = findViewById(R.id.imgDisplay);
        downloadBtn = findViewById(R.id.download_btn);
        setAsWallpaperBtn = findViewById(R.id.set_wallpaper_btn);
        shareWallpaperBtn = findViewById(R.id.share_btn);
        robotoFont = Typeface.createFromAsset(getAssets(), "Fonts/RobotoCondensed-Bold.ttf");
        TextView textView = findViewById(R.id.set_wallpaper_txt);
        textView.setTypeface(robotoFont );
        TextView shareTxt = findViewById(R.id.share_txt);
        shareTxt.setTypeface(robotoFont );
        try {

            Picasso.get().load(imageurl).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    // Picasso has just put a BitmapDrawable into the view, so the cast yields the
                    // decoded bitmap that the save, share and wallpaper buttons use.
                    bm = ((BitmapDrawable) image.getDrawable()).getBitmap();
                }

                @Override
                public void onError(Exception ex) {
                    Log.e(getClass().getSimpleName(), "Could not load image from ");
                }
            });
        } catch (Exception e) {
            Log.d("Response", "Err: " + e.toString());
            e.printStackTrace();
        }
        // The request is asynchronous and its answer is not awaited, so mkdirs on the next lines
        // may run before access is granted and then fail.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        appDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is only scheduled here and appears about three seconds later,
                // after the save below has finished and its toast has been shown.
                unityautoshow();
                try {
                   // Always writes Image-wallpaperimage.jpg, replacing the previous download.
                   File loc= getSavedImage(bm, "wallpaperimage");
                    print("Downloaded at: " + loc.getPath());

                } catch (Exception e) {
                    e.printStackTrace();
                    print("Failed to download image");
                }
            }
        });

        setAsWallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the same preference file and key that setRateAd increments. A value of 0
                // means neither popup button has been tapped yet, and any value of 1 or more
                // unlocks setting the wallpaper from then on, since nothing here lowers it.
                SharedPreferences pref =getSharedPreferences("preference name",MODE_PRIVATE);
                int count = pref.getInt("key", 0);
                if (count>=1){

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(OtherPreview.this);
                try {
                    // Replaces the system wallpaper with the displayed bitmap; if this throws, the
                    // failure toast is shown instead.
                    myWallpaperManager.setBitmap(bm);
                    Toast.makeText(OtherPreview.this, "Wallpaper Changed", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OtherPreview.this, "Unable to set wallpaper", Toast.LENGTH_LONG).show();
                }

                }else {
                    // On the first attempt this shows the popup whose buttons raise the counter,
                    // so a later tap on this button sets the wallpaper.
                    openPopup();
                    message("Click Rate or Play Ad utton to set your Wallpaper!");
                }

            }
        });

        shareWallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Saves to Image-wallpaper.jpg, a file separate from the download, then shares
                    // it; a failure in either step shows the apology toast.
                    shareIt(getSavedImage(bm, "wallpaper"));
                } catch (Exception e) {
                    e.printStackTrace();
                    print("Sorry something went wrong, please try later");
                }
            }
        });

    }
    /**
     * Requests a rewarded ad for the unit ID held in CategoriesActivity.myreward and stores it in
     * mRewardedAd once it has loaded.
     */
    private void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (CategoriesActivity.myreward!="") {
            RewardedAd.load(this,CategoriesActivity.myreward, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d(TAG, loadAdError.getMessage());
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            Log.d(TAG, "Ad was loaded.");

                            // The content callback is attached on load so that dismissal clears
                            // the field; after that, showRewardedAd only logs that no ad is ready,
                            // because no new load is started here.
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d(TAG, "Ad was shown.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.d(TAG, "Ad failed to show.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    Log.d(TAG, "Ad was dismissed.");
                                    mRewardedAd = null;
                                }
                            });
                        }
                    });
        }
    }
    /**
     * Starts loading the Unity interstitial placement and, three seconds later on this thread's
     * looper, tries to show it. If loading has not finished by then, DisplayInterstitialAds skips
     * the ad and nothing retries. Nothing happens at all when the Unity SDK has not finished
     * initializing.
     */
    public void unityautoshow() {

        //load and show interstitial
        if (UnityAds.isInitialized()) {
            UnityAds.load(interstitialAdPlacement);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DisplayInterstitialAds();
                }
            };
            handler.postDelayed(runnable, 3000);
        }

    }

    /**
     * Shows the loaded rewarded ad if one is ready; otherwise it only logs.
     */
    public void showRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Adds one to the unlock counter, so 0 becomes 1, which is enough for the wallpaper button's
     * count >= 1 check. commit writes synchronously, so the new value is in place before the click
     * handler returns.
     */
    public void setRateAd() {
        SharedPreferences pref =getSharedPreferences("preference name",MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int count = pref.getInt("key", 0);
        editor.putInt("key",count+1);
        editor.commit();
    }

    public void openPopup(){
        // The popup layout is set again on each call, so the fresh button views get the listeners
        // below.
        mDialog.setContentView(R.layout.popup);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnRate = mDialog.findViewById(R.id.btnRate);
        Button btnPlayad = mDialog.findViewById(R.id.btnPlayad);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    message("Google play not installed");
                }
                // The counter is raised whether or not the store page opened.
                setRateAd();
            }
        });

        btnPlayad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedAd();
                // The counter is raised right after the show request, not in the reward callback,
                // so this tap unlocks the wallpaper even when no ad was ready.
                setRateAd();
            }
        });
        mDialog.show();
    }

    public void message(String ms){
        Toast.makeText(this,ms,Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the interstitial only if Unity reports the placement ready; otherwise the call does
     * nothing.
     */
    private void DisplayInterstitialAds() {
        //show unity interstitial
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(this,interstitialAdPlacement);
        }
    }

    //set Toolbar
    private void setToolbar() {
        // Uses the layout's toolbar as the action bar with its title hidden, and gives the custom
        // title view the same bold font as the button labels.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        Typeface robotoFont = Typeface.createFromAsset(getAssets(), "Fonts/RobotoCondensed-Bold.ttf");
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(robotoFont);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, rate-us opens this package's Play Store page, share sends a store link
        // as text, and the other-apps item opens a developer page on Play. Every case still
        // reaches the superclass call.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if(item.getItemId() == R.id.action_rate_us){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Toast.makeText(this,"Google play not installed",Toast.LENGTH_SHORT).show();
            }
        }else if(item.getItemId() == R.id.action_share){
            shareIt();
        }else if(item.getItemId() == R.id.action_other_aps){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example.developer")));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Text-only share of the app's store link, used by the menu; the overload below shares the
     * image file instead.
     */
    private void shareIt(){
        //sharing implementation here
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share " + getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    private void shareIt(File imagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app. The file must also lie in a path that provider exposes, or
        // getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Grants the receiving app temporary read access to the content URI, which it needs to
        // open the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to appDir/"Image-<name>.jpg". For example, name
     * "wallpaper" gives Image-wallpaper.jpg. An existing file of that name is replaced, so each
     * button keeps only its latest image. The folder is made again if it is missing, as when
     * storage permission was not yet granted in onCreate.
     */
    private File getSavedImage(Bitmap bitmap, String name)
            throws Exception {
        String fname = "Image-" + name + ".jpg";
        appDir.mkdirs();
        File file = new File(appDir, fname);
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream even when compress throws, and the exception still
        // reaches the caller's catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        }
        return file;
    }

    /**
     * Shows a short toast, whereas message shows a long one.
     */
    private void print(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }
}
