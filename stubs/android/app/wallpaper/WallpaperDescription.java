// Stand-in for the host: Robolectric's WallpaperManager shadow refers to this Android 16 class,
// which its Android 15 runtime lacks. This empty class lets the shadow load.
package android.app.wallpaper;

public class WallpaperDescription {
}
