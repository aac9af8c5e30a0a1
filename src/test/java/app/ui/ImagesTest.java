/*
 * Robolectric tests for the picture pages: grouping and deleting near-identical photos, the detail
 * pager and its picked count, backup scanning with recovery copies, and the path-based image
 * viewer. Each test writes generated PNGs onto the emulated shared storage and, where a page
 * queries the media store, lists them through MediaStoreRows before building the page. Pages do
 * their work off the main thread, so the tests poll with waitFor, which also runs posted
 * main-looper work, until the page shows its result. MediaStoreRows.rows and the static fields of
 * PictureBackupActivity are shared state between test and page, so each test sets them up before
 * the page is created.
 */
package app.ui;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCDetailSimilarImageActivity;
import com.app.booster.ui.activity.GZCImageRecoveryActivity;
import com.app.booster.ui.activity.GZCImageViewPageActivity;
import com.app.booster.ui.activity.GZCPictureBackupActivity;
import com.app.booster.ui.activity.GZCSimilarImagefilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics gives real Bitmap pixels and real PNG encoding, so the generated pictures carry
 * actual content that the pages compare and copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Most tests write their pictures here; png() creates the folder chain on first use.
     */
    private final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    @After
    public void tearDown() throws Exception {
        // Runs after every test so stored state written by one test does not reach the next.
        PrefsReset.clearHiddenKeyStores();
    }

    /** The host's media store: the image rows, each with its path in the one column the code reads by name. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Static so addToMediaStore can fill it before the provider instance exists; each
         * addToMediaStore call replaces it with a new in-memory database, so only that call's
         * files are listed.
         */
        static SQLiteDatabase rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns all rows of the images table, whatever uri, projection, selection or
         * sort order is asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // the code reads its columns by hidden (empty) names: the path is the one column so named
            return rows.rawQuery("SELECT path AS \"\" FROM images", null);
        }

        /**
         * Type, insert, delete and update report nothing and change no row, so a row stays even
         * after its file is deleted; the tests check deletions on disk instead.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Same picture with no lift.
     */
    private static File png(File dir, String name, int kind, long seed) throws Exception {
        return png(dir, name, kind, seed, 0);
    }

    /** A 200x150 PNG: a gradient (kind 0) or a checker board (kind 1), lifted by lift, with a little noise from seed. */
    private static File png(File dir, String name, int kind, long seed, int lift) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                // Gradient: x=100 gives 100*255/200 = 127 by integer division. Checker: 25-pixel
                // squares, e.g. x=30, y=10 gives 1+0 = 1, odd, so 220.
                int v = kind == 0 ? x * 255 / 200 : ((x / 25 + y / 25) % 2 == 0 ? 30 : 220);
                // nextInt(7)-3 adds noise from -3 to 3; the same seed always gives the same noise,
                // so two seeds give pictures that differ only slightly. With lift 40, v=250
                // becomes about 290 and is clamped to 255.
                v = Math.max(0, Math.min(255, v + lift + random.nextInt(7) - 3));
                // v=127 gives rgb(127, 63, 128).
                bitmap.setPixel(x, y, Color.rgb(v, v / 2, 255 - v));
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file keeps every pixel; the quality argument has no effect
            // for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void addToMediaStore(File... files) {
        // A null path makes an in-memory database that is lost when replaced.
        MediaStoreRows.rows = SQLiteDatabase.create(null);
        MediaStoreRows.rows.execSQL("CREATE TABLE images (path TEXT)");
        for (File file : files) {
            // The bound argument stores the absolute path, which is what the page reads back as
            // the file location.
            MediaStoreRows.rows.execSQL("INSERT INTO images VALUES (?)", new Object[]{file.getAbsolutePath()});
        }
        // Registering under the "media" authority sends the page's media store queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreRows());
        // the storage permissions the page checks are hidden strings (empty): the user has granted them
        shadowOf(app).grantPermissions("");
    }

    /**
     * Polls up to 300 times, 20 ms apart (about 6 s), idling the main looper each time so results
     * posted from background threads are applied; the final assert fails the test if the condition
     * never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Two gradients differing only by noise form one group; the checker board c belongs to none.
     * Opening, inspecting and deleting then go through that group.
     */
    @Test
    public void similarImagesGroupsTheNearIdenticalPairAndDeletesTheSelectedOne() throws Exception {
        File a = png(camera, "a.png", 0, 1);
        File b = png(camera, "b.png", 0, 2);
        File c = png(camera, "c.png", 1, 3);
        addToMediaStore(a, b, c);

        GZCSimilarImagefilterActivity page = Robolectric.buildActivity(GZCSimilarImagefilterActivity.class).setup().get();
        ListView list = page.findViewById(R.id.similar_list);
        View delete = page.findViewById(R.id.bottom_button);
        // The progress bar hides when the scan has finished.
        waitFor(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // one group (a and b); all but the best of it is selected, so delete is offered
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((TextView) page.findViewById(R.id.image_count)).getText().toString().contains("2"));
        assertTrue(delete.isEnabled());

        // the group's first picture opens in the detail pager, whose info names it
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        // The click starts the detail page; Robolectric only records the intent, which is then
        // taken and used to build the page.
        row.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(GZCDetailSimilarImageActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Built from the recorded intent so the detail page gets the same extras the list page
        // sent.
        GZCDetailSimilarImageActivity detail = Robolectric.buildActivity(GZCDetailSimilarImageActivity.class, detailIntent)
                .setup().get();
        detail.findViewById(R.id.image_info).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("a.png", ((TextView) info.findViewById(R.id.file_name)).getText().toString());
        info.dismiss();
        // The detail page is closed before the list page is used again.
        detail.finish();

        // Delete first asks for confirmation; the positive button of that dialog carries out the
        // deletion.
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background, so this waits until at least one picture of the pair is
        // gone.
        waitFor(() -> !(a.exists() && b.exists()));
        // XOR: exactly one of the pair is left, the one kept as best of the group.
        assertTrue(a.exists() ^ b.exists());
        // c was in no group, so it is untouched.
        assertTrue(c.exists());
        // A group with a single picture left is no longer listed, and the empty view shows
        // instead.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theBrightestOfThreeLookAlikesIsKeptThoughItComesFirst() throws Exception {
        // lift 40 raises v by 40 before clamping, e.g. at x=0 v is about 40 rather than about 0,
        // making a the brightest of three otherwise matching gradients.
        File a = png(camera, "a.png", 0, 1, 40);
        File b = png(camera, "b.png", 0, 2);
        File c = png(camera, "c.png", 0, 3);
        addToMediaStore(a, b, c);

        GZCSimilarImagefilterActivity page = Robolectric.buildActivity(GZCSimilarImagefilterActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        page.findViewById(R.id.bottom_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // All three form one group; only a survives, though it was listed first.
        waitFor(() -> !b.exists() && !c.exists());
        assertTrue(a.exists());
    }

    @Test
    public void deselectingAnotherPictureKeepsTheShownOnePicked() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(png(camera, "a.png", 0, 1).getPath(), "a.png", 0));
        items.add(new ImageItem(png(camera, "b.png", 1, 2).getPath(), "b.png", 1));
        // Both pictures start picked, so the count begins at two.
        items.get(0).setChecked(true);
        items.get(1).setChecked(true);
        // every extra's key is a hidden (empty) string: the list is the one extra, so the pager opens at the first
        GZCDetailSimilarImageActivity detail = Robolectric.buildActivity(GZCDetailSimilarImageActivity.class,
                new Intent(app, GZCDetailSimilarImageActivity.class).putExtra("", items)).setup().get();
        // the list page unpicks the second picture: its broadcast's action and key are hidden (empty) too
        detail.sendBroadcast(new Intent("").setPackage(app.getPackageName()).putExtra("", 1));
        // Idling delivers the broadcast to the detail page's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // After the second picture is unpicked, one remains: the shown first picture stays picked.
        assertEquals(app.getString(R.string.picture_selected, "1"),
                ((TextView) detail.findViewById(R.id.select)).getText().toString());

        // opened without a list, the page shows none picked
        GZCDetailSimilarImageActivity empty = Robolectric.buildActivity(GZCDetailSimilarImageActivity.class).setup().get();
        // With no list extra, nothing is picked, so the count reads zero.
        assertEquals(app.getString(R.string.picture_selected, "0"),
                ((TextView) empty.findViewById(R.id.select)).getText().toString());
    }

    @Test
    public void lookAlikesTakenFarApartAreNotGrouped() throws Exception {
        File a = png(camera, "a.png", 0, 1);
        File b = png(camera, "b.png", 0, 2);
        // 60*60*1000 = 3,600,000 ms, so b's time is one hour before a's; setLastModified returns
        // false if the time is not set, and the assert catches that.
        assertTrue(b.setLastModified(a.lastModified() - 60L * 60 * 1000));
        addToMediaStore(a, b);

        GZCSimilarImagefilterActivity page = Robolectric.buildActivity(GZCSimilarImagefilterActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Near-identical pictures an hour apart form no group, so nothing is listed and delete
        // stays disabled.
        assertEquals(0, ((ListView) page.findViewById(R.id.similar_list)).getAdapter().getCount());
        assertFalse(page.findViewById(R.id.bottom_button).isEnabled());
    }

    @Test
    public void pictureBackupScanAndRecoveryOfThePickedPictures() throws Exception {
        // This picture lies outside the camera folder, under Pictures/Trip.
        File x = png(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip"), "x.png", 0, 1);
        shadowOf(app).grantPermissions("");
        // The controller is kept so the page can be destroyed later and its receivers checked.
        ActivityController<GZCPictureBackupActivity> backupPage = Robolectric.buildActivity(GZCPictureBackupActivity.class).setup();
        GZCPictureBackupActivity backup = backupPage.get();
        // The backup page's static scanning flag is cleared when its scan ends.
        waitFor(() -> !PictureBackupActivity.scanning.get());
        // the suffixes the scan leaves out are hidden strings (all empty), so it accepts no file and says so
        assertEquals(app.getString(R.string.title_image_backup_empty),
                ((TextView) backup.findViewById(R.id.title_text)).getText().toString());
        // Read after the scan; the recovery page below copies into this folder.
        File folder = new File(PictureBackupActivity.excludedPath);
        backup.finish();
        // destroy() runs the page's onDestroy, after which none of its nested receiver classes may
        // still be registered.
        backupPage.destroy();
        // the closed page's receivers are dropped
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == PictureBackupActivity.class));

        // the pictures picked for recovery are copied into the backup folder the backup page names, each kept
        // when two of them have the same name
        File otherX = png(camera, "x.png", 1, 2);
        // pictures is static and shared with the recovery page, so it is emptied before this
        // test's two entries are added.
        PictureBackupActivity.pictures.clear();
        // 200 and 150 are the width and height every png() picture has.
        PictureBackupActivity.pictures.add(new MediaItem(x.getName(), x.getAbsolutePath(), x.length(), x.lastModified(),
                true, 200, 150));
        PictureBackupActivity.pictures.add(new MediaItem(otherX.getName(), otherX.getAbsolutePath(), otherX.length(),
                otherX.lastModified(), true, 200, 150));
        // The recovery page copies on start and enables recovery_done once finished.
        GZCImageRecoveryActivity recovery = Robolectric.buildActivity(GZCImageRecoveryActivity.class).setup().get();
        waitFor(() -> recovery.findViewById(R.id.recovery_done).isEnabled());
        File copy = new File(folder, "x.png");
        assertTrue(copy.exists());
        // Equal length shows the whole file was copied.
        assertEquals(x.length(), copy.length());
        // The second file with the same name is stored as 1_x.png rather than overwriting x.png.
        assertEquals(otherX.length(), new File(folder, "1_x.png").length());
        assertEquals(app.getString(R.string.recovery_result, 2, folder.getAbsolutePath()),
                ((TextView) recovery.findViewById(R.id.recovery_status)).getText().toString());
        // Emptied again so the static list does not carry into other tests.
        PictureBackupActivity.pictures.clear();
    }

    @Test
    public void imageViewerOpensAtTheGivenPicture() throws Exception {
        File x = png(camera, "x.png", 0, 1);
        File y = png(camera, "y.png", 1, 1);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(x.getPath());
        paths.add(y.getPath());
        // No file is ever written for this path.
        paths.add(new File(camera, "gone.png").getPath());
        Intent intent = new Intent(app, GZCImageViewPageActivity.class)
                .putStringArrayListExtra(ImageViewPageActivity.EXTRA_PATHS, paths)
                .putExtra(ImageViewPageActivity.EXTRA_POSITION, 1);
        GZCImageViewPageActivity viewer = Robolectric.buildActivity(GZCImageViewPageActivity.class, intent).setup().get();
        // Position 1 shows as 2 because the label counts from one; the total is 2, not 3, since
        // the path with no file is left out.
        assertEquals(app.getString(R.string.image_view_position, 2, 2),
                ((TextView) viewer.findViewById(R.id.picture_position)).getText().toString());
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewpager);
        // Without smooth scrolling the page change is immediate, so the label can be checked
        // without idling.
        pager.setCurrentItem(0, false);
        assertEquals(app.getString(R.string.image_view_position, 1, 2),
                ((TextView) viewer.findViewById(R.id.picture_position)).getText().toString());
    }
}
