/*
 * Robolectric tests of the launcher's wallpaper flow: settings screens write the preferences and
 * the device image list, the home screen starts the WallpaperService, and every system wallpaper
 * it sets is caught by the SystemWallpaper shadow in a static field. Web images come from a
 * WallpaperServer on a local port, whose base address is written into the service's first receiver
 * by reflection before the activity starts. Device images are PNG files in a temporary folder,
 * resolved by MediaProvider from a static id-to-path map. setUp clears both static holders and
 * turns Wi-Fi on, and time moves in whole change periods.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalneto.Playground;
import com.jalneto.appearance.wallpaper.WallpaperService;
import com.stubs.wallpaper.WallpaperServer;
import com.velverex.appearance_settings.root.AppearanceSettingsActivity;
import com.velverex.appearance_settings.wallpaper.device_wallpaper.DeviceWallpaperActivity;
import com.velverex.appearance_settings.wallpaper.web_wallpaper.WebWallpaperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Wallpapers from the web (the stand-in server on loopback) and from the device,
 * darkened and set as the system wallpaper by the WallpaperService.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = WallpaperTest.SystemWallpaper.class)
public class WallpaperTest extends LauncherTestSupport {

    /**
     * Files written by image() go here and are deleted after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;
    private long changingTime;
    /**
     * Static because Robolectric creates MediaProvider itself, so the tests can reach it only
     * through shared state; setUp clears it.
     */
    private static final Map<String, String> media = new HashMap<>(); // media store: _ID -> DATA

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, read back later through getPort.
        server = new WallpaperServer(0);
        // The period between wallpaper changes; tests move the clock by multiples of it to trigger
        // the next change.
        changingTime = app.getResources().getInteger(R.integer.default_changing_time);
        setWifi(true);
        media.clear();
        // Cleared so that a wallpaper left by an earlier test cannot satisfy this test's
        // assertions.
        SystemWallpaper.system = null;
        // Registers the provider under the media store authority, so the picker code's queries on
        // media store URIs reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopServer() {
        // Stops the server after each test so its port and thread do not stay in use.
        server.stop();
    }

    // ---- Web wallpapers ----

    @Test
    public void webSourceSetsDarkenedScreenSizedImageAndFetchesAgainLater() throws Exception {
        // The source is picked through the settings UI, the way a user would; list entry 0 is the
        // web source.
        Activity appearance = Robolectric.buildActivity(AppearanceSettingsActivity.class).setup().get();
        idle();
        choose(appearance, R.string.wallpaper_selection_preference, 0); // "Web"

        // Starting the home screen sets the first wallpaper at once, with no waiting.
        Playground playground = startPlaygroundAgainstServer().get();
        int width = playground.getResources().getDisplayMetrics().widthPixels;
        int height = playground.getResources().getDisplayMetrics().heightPixels;
        Bitmap wallpaper = wallpaper();
        assertEquals(width, wallpaper.getWidth());
        assertEquals(height, wallpaper.getHeight());
        // The expected colour comes from fetching the same category and size path again, so the
        // server must answer that path with the same image each time.
        Bitmap served = serverImage("random/", width, height);
        // The wallpaper must match the screen size in pixels and equal the served image darkened,
        // sampled at one third across and one quarter down.
        assertEquals(darker(served.getPixel(width / 3, height / 4)), wallpaper.getPixel(width / 3, height / 4));

        // The user picks another category; the next change, one period later, fetches from it.
        Activity web = Robolectric.buildActivity(WebWallpaperActivity.class,
                clickPreference(appearance, R.string.customization_web_wallpaper)).setup().get();
        idle();
        // Entry 2 of the category list; the next fetch is then expected on the city/ path.
        choose(web, R.string.wallpaper_category, 2); // "City"
        // One full period later, the service fetches again, now from the new category.
        idleFor(changingTime);
        served = serverImage("city/", width, height);
        assertEquals(darker(served.getPixel(width / 3, height / 4)), wallpaper().getPixel(width / 3, height / 4));
    }

    @Test
    public void fetchesNothingWhileSourceUnsetOrNoAllowedNetwork() {
        ActivityController<Playground> home = startPlaygroundAgainstServer();
        // With no source preference stored, nothing is fetched even though Wi-Fi is connected.
        assertNull(wallpaper()); // no source chosen, though Wi-Fi is up

        // The source preference is written directly, with no settings screen involved.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.wallpaper_selection_preference), "0").commit();
        setWifi(false);
        // Pausing and resuming the home screen makes the service run again under the new settings.
        home.pause().resume();
        idle();
        assertNull(wallpaper()); // no Wi-Fi, mobile data not allowed

        // Allowing fetches without Wi-Fi lets the next period's run set a wallpaper.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.wallpaper_without_wlan), true).commit();
        idleFor(changingTime);
        assertNotNull(wallpaper());
    }

    // ---- Device wallpapers ----

    @Test
    public void pickedImagesAreListedSwipedReorderedSavedAndSetInTurn() throws Exception {
        // Three images of distinct colours under media ids 42 to 44; the returned paths are what
        // the wallpaper list stores.
        String red = image("red.png", 42, Color.rgb(200, 100, 40));
        String green = image("green.png", 43, Color.rgb(20, 220, 60));
        String blue = image("blue.png", 44, Color.rgb(10, 30, 240));

        Activity appearance = Robolectric.buildActivity(AppearanceSettingsActivity.class).setup().get();
        idle();
        choose(appearance, R.string.wallpaper_selection_preference, 1); // "Device"
        // The home screen runs so its service reacts to the list as the settings screen changes
        // it.
        startPlayground(); // the home screen runs while the pictures are added
        DeviceWallpaperActivity screen = Robolectric.buildActivity(DeviceWallpaperActivity.class,
                clickPreference(appearance, R.string.customization_device_wallpaper)).setup().get();
        idle();
        // Each successful pick adds one row, in pick order: red, green, blue.
        for (int id = 42; id <= 44; id++) {
            pick(screen, Activity.RESULT_OK, id);
        }
        RecyclerView list = screen.findViewById(R.id.settings_list);
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("red.png", ((TextView) first.findViewById(R.id.text_view_list_entry)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.imageView_list_entry_icon))
                .getDrawable()).getBitmap();
        // The images are one colour, so any pixel of the thumbnail shows the red image's colour.
        assertEquals(Color.rgb(200, 100, 40), thumbnail.getPixel(1, 1));

        // Swipe the red row away, then drag the blue row above the green one.
        swipe(list, 0);
        drag(list, 1, 0);
        // The stored order must follow the list's order after the swipe and drag.
        assertEquals(Arrays.asList(blue, green), screen.getDatabaseAccess().getWallpaperAccess().getWallpaperUri());

        // Changes follow the stored order; e.g. blue rgb(10, 30, 240) darkens to rgb(7, 22, 180).
        idleFor(changingTime);
        assertEquals(darker(Color.rgb(10, 30, 240)), wallpaper().getPixel(1, 1));
        idleFor(changingTime);
        assertEquals(darker(Color.rgb(20, 220, 60)), wallpaper().getPixel(1, 1));
    }

    @Test
    public void cancelledOrUnknownPickAddsNothing() throws Exception {
        image("red.png", 42, Color.RED);
        DeviceWallpaperActivity screen = Robolectric.buildActivity(DeviceWallpaperActivity.class).setup().get();
        idle();
        // A cancelled result adds nothing even for a known id, and id 99 is not in the media map,
        // so its query returns an empty cursor.
        pick(screen, Activity.RESULT_CANCELED, 42);
        pick(screen, Activity.RESULT_OK, 99); // no media row with that id
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.settings_list)).getChildCount());
        assertTrue(screen.getDatabaseAccess().getWallpaperAccess().getWallpaperUri().isEmpty());
    }

    @Test
    public void aPlainMediaUriFromThePickerIsAddedToo() throws Exception {
        String red = image("red.png", 42, Color.RED);
        DeviceWallpaperActivity screen = Robolectric.buildActivity(DeviceWallpaperActivity.class).setup().get();
        idle();
        // The picker may also return a plain media store URI; it must resolve to the same file
        // path as the document URI does.
        pick(screen, Activity.RESULT_OK, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42));
        assertEquals(Arrays.asList(red), screen.getDatabaseAccess().getWallpaperAccess().getWallpaperUri());
    }

    @Test
    public void singleDeviceImageIsSetOnceThenServiceStops() throws Exception {
        String red = image("red.png", 42, Color.rgb(200, 100, 40));
        // Only create() runs, so the list is written through the activity's database access
        // without any UI.
        Robolectric.buildActivity(DeviceWallpaperActivity.class).create().get()
                .getDatabaseAccess().getWallpaperAccess().update(Arrays.asList(red));
        // Source "1" is written directly to select device images before the home screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.wallpaper_selection_preference), "1").commit();

        startPlayground();
        // The single image is set as soon as the home screen starts.
        assertEquals(darker(Color.rgb(200, 100, 40)), wallpaper().getPixel(1, 1));
        Bitmap other = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        other.eraseColor(Color.WHITE);
        // Another wallpaper is set from outside; if it is still there after three periods, the
        // service did not set the single image again.
        WallpaperManager.getInstance(app).setBitmap(other);
        idleFor(3 * changingTime);
        assertEquals(Color.WHITE, wallpaper().getPixel(1, 1));
    }

    // ---- helpers ----

    /** Starts the launcher as startPlayground() does, its web source pointed at the stand-in server. */
    private ActivityController<Playground> startPlaygroundAgainstServer() {
        // Only create() runs here, so the base address is changed before start and resume trigger
        // the first fetch.
        ActivityController<Playground> controller = buildPlayground().create();
        try {
            Object receivers = field(WallpaperService.class, "wallpaperReceiver")
                    .get(WallpaperService.getInstance(controller.get()));
            // The first element of the service's receiver array is the web receiver.
            Object fromServer = ((Object[]) receivers)[0];
            // The trailing slash lets category and size be appended, as serverImage does.
            field(fromServer.getClass(), "UNSPLASH_URL").set(fromServer, "http://127.0.0.1:" + server.getPort() + "/");
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of leaving the default address in place.
            throw new AssertionError(e);
        }
        // Completes the same lifecycle as startPlayground, then runs the queued work so the first
        // fetch finishes.
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Bitmap wallpaper() {
        // The last bitmap set for the system wallpaper, or null if none has been set since setUp.
        return SystemWallpaper.system;
    }

    private Bitmap serverImage(String category, int width, int height) throws Exception {
        // The path is category then size; e.g. random/ with 480 by 800 requests /random/480x800.
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/" + category + width + "x" + height);
        try (InputStream in = url.openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int darker(int color) {
        // Each channel is scaled by 0.75 and cut to an int; e.g. rgb(200, 100, 40) gives rgb(150,
        // 75, 30), and 7.5 becomes 7.
        return Color.rgb((int) (Color.red(color) * 0.75), (int) (Color.green(color) * 0.75),
                (int) (Color.blue(color) * 0.75));
    }

    private void setWifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as available, and as connected only when connected is true, with
        // subtype 0.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Writes a small one-coloured PNG and lists it in the media store under id. */
    private String image(String name, int id, int color) throws Exception {
        // An 8 by 6 bitmap filled with a single colour, so every sampled pixel and thumbnail pixel
        // is that colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colour survives the trip through the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The id is stored as a string because the provider matches it against the query's string
        // argument.
        media.put(String.valueOf(id), file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** Taps add, checks the picker intent, and answers it with the media document of id. */
    private static void pick(DeviceWallpaperActivity screen, int resultCode, int id) {
        // Builds a media documents URI with an image:<id> document id, like a system picker
        // result.
        pick(screen, resultCode, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:" + id));
    }

    private static void pick(DeviceWallpaperActivity screen, int resultCode, Uri picked) {
        screen.findViewById(R.id.list_entry_add_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(DeviceWallpaperActivity.IMAGE_PICK, picker.requestCode);
        // Hands the result to the activity's onActivityResult with the picked URI as data, then
        // runs its queued work.
        shadowOf(screen).receiveResult(picker.intent, resultCode, new Intent().setData(picked));
        idle();
    }

    private static void choose(Activity activity, int keyId, int index) {
        clickPreference(activity, keyId);
        // The preference opened a list dialog; clicking the item at index stores that choice.
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(index), index, choices.getItemIdAtPosition(index));
        idle();
    }

    /** The media store: answers an _ID query on images with that image's file path. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Answers only an _ID=? query on the external images URI for a known id; anything else
            // gets an empty cursor, which tests treat as an unknown pick.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    && (MediaStore.Images.Media._ID + "=?").equals(selection) && media.containsKey(args[0])) {
                cursor.addRow(new Object[] {media.get(args[0])});
            }
            return cursor;
        }

        /**
         * Unused by these tests; they return null or zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Holds the system wallpaper in place of Robolectric's ShadowWallpaperManager, which on SDK 35
     * cannot load (its methods name android.app.wallpaper.WallpaperDescription, a class of SDK 36).
     */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        /**
         * Static so that wallpaper() can read it whichever manager instance was shadowed; setUp
         * resets it.
         */
        static Bitmap system;

        @Implementation
        protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
            // Only calls that include the system flag count; lock-screen-only calls leave it
            // unchanged.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                system = image;
            }
            // Returns 1 as a nonzero result for every call.
            return 1;
        }
    }
}
