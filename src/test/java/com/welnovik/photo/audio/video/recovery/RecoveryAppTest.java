/*
 * Walks the recovery app's screens under Robolectric, reaching each from Principal_Activity with
 * the taps a user would make, on empty files of chosen sizes made in shadow external storage. The
 * helpers chain screens: click taps a view after idling the looper, started drains recorded starts
 * until one for the wanted class appears, and next builds that activity from the found intent.
 * until and list let the main looper and background work run until a condition holds or a list has
 * its adapter. setUp resets the static state that would otherwise carry one test's screens, ads
 * and locks into the next. The tests cover which folders a scan skips, counts and size totals,
 * folder paging, deleting and restoring checked files, the restored lists and their photo, video
 * and audio players.
 */
package com.welnovik.photo.audio.video.recovery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import com.solvefen.adpps.AdHelper;
import com.solvefen.adpps.AdMediator;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The app's screens, each reached from the start screen as a user would, on made-up files. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryAppTest {

    @Before
    public void setUp() throws Exception {
        // ButterKnife's clicks are locked until the main looper runs; a test that ended right
        // after a click leaves the lock on, as the looper is cleared between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric's own storage folder is named "external-cache", which a quick scan skips as
        // a whole; a device's is not.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
        // The ad library's singletons keep an earlier test's screens and ads.
        ReflectionHelpers.setStaticField(AdMediator.class, "instance", null);
        ReflectionHelpers.setStaticField(AdHelper.class, "instance", null);
        // Starts the test backend before any screen is built, since every test begins at the start
        // screen.
        device.Launcher.backendUp();
    }

    private static File file(String path, int kb) throws Exception {
        // Paths are relative to the shadow storage folder set in setUp, so each test's files land
        // in its own fresh folder.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // setLength sizes the file without writing content; the long multiply gives 1536 KB as
            // 1,572,864 bytes.
            out.setLength(kb * 1024L);
        }
        return f;
    }

    /** Lets the main thread and the app's background work run until done, for up to 30 s. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Each of up to 300 rounds advances 100 ms of looper time and sleeps 10 ms of real time so
        // background threads can progress.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checked once more so a condition still false after the last round fails the test with an
        // assertion.
        assertTrue(done.call());
    }

    /** The start of cls that from asked for; other starts (permission request, ad screens) are passed. */
    private static Intent started(Activity from, Class<?> cls) throws Exception {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            Intent found = null;
            // Drains every start queued so far and keeps the last match; seen collects all of them
            // for the failure message.
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                seen.add(String.valueOf(intent.getComponent()));
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found = intent;
                }
            }
            if (found != null) {
                return found;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError(cls.getSimpleName() + " not started; started: " + seen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // setup takes the new activity through create, start and resume with the intent the
        // previous screen sent.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    private static void click(Activity a, int id) {
        // ButterKnife ignores a click until the one before has been let go on the main thread.
        shadowOf(getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) throws Exception {
        click(from, id);
        return next(from, cls);
    }

    private static MainMenu_Activity menu() throws Exception {
        // Each call builds a new start screen, so every test reaches the menu from a fresh start.
        Principal_Activity start = Robolectric.buildActivity(Principal_Activity.class).setup().get();
        return tap(start, R.id.iv_start, MainMenu_Activity.class);
    }

    private static ScanCompleted_Activity scan(int type, int depth) throws Exception {
        // type is the menu's scan-kind view id and depth the scan menu's quick or deep id; the
        // scanning screen is expected to start ScanCompleted_Activity itself.
        NewScanMenu_Activity scanMenu = tap(menu(), type, NewScanMenu_Activity.class);
        return next(tap(scanMenu, depth, Scanning_Activity.class), ScanCompleted_Activity.class);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(final Activity a) throws Exception {
        final RecyclerView rv = a.findViewById(R.id.rv_images);
        // The adapter is set only after a background load, so the helper waits for it and then
        // idles so rows are laid out and view holders exist.
        until(() -> rv.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        return rv;
    }

    private static void tapItem(RecyclerView rv, int position) {
        // Needs the row at position already laid out, else the view holder lookup gives null.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static SharedPreferences pref(Activity a) {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }

    @Test
    public void startScreenCreatesRecoveryFolderAndOpensMenu() throws Exception {
        Principal_Activity start = Robolectric.buildActivity(Principal_Activity.class).setup().get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DeletedPhotoRecovery").isDirectory());
        assertNotNull(start.findViewById(R.id.hueco_banner));
        tap(start, R.id.iv_start, MainMenu_Activity.class);
        // Opening the menu finishes the start screen, so back from the menu cannot return to it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void mainMenuAsksPermissionsSavesScanTypeAndGoesBack() throws Exception {
        // The manufacturer is set before the menu opens, as the vendor autostart alert checked
        // below depends on it.
        ShadowBuild.setManufacturer("Xiaomi");
        MainMenu_Activity menu = menu();
        assertTrue(Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the vendor's autostart alert
        tap(menu, R.id.iv_scan_audio, NewScanMenu_Activity.class);
        // Choosing the audio scan saves type 2 before the scan menu opens.
        assertEquals(2, pref(menu).getInt("scan_typeFile", 0));
        menu.onBackPressed();
        // Back from the menu starts the start screen again rather than just closing.
        next(menu, Principal_Activity.class);
        tap(menu(), R.id.iv_restored_files, RestoredMenu.class);
    }

    @Test
    public void scanMenuStartsDeepScanOrGoesBack() throws Exception {
        NewScanMenu_Activity scanMenu = tap(menu(), R.id.iv_newscan, NewScanMenu_Activity.class);
        click(scanMenu, R.id.iv_deep);
        // The deep scan option passes 2 as tipoScan to the scanning screen.
        assertEquals(2, started(scanMenu, Scanning_Activity.class).getIntExtra("tipoScan", 0));
        tap(scanMenu, R.id.iv_back, MainMenu_Activity.class);
    }

    @Test
    public void scanWithoutStorageTellsAndGoesBackToMenu() throws Exception {
        NewScanMenu_Activity scanMenu = tap(menu(), R.id.iv_newscan, NewScanMenu_Activity.class);
        // The storage folder is removed after the scan menu is open, so the scan that follows
        // finds no storage and the app toasts and returns to the menu.
        FileUtils.deleteDirectory(Environment.getExternalStorageDirectory());
        next(tap(scanMenu, R.id.iv_quick, Scanning_Activity.class), MainMenu_Activity.class);
        assertEquals("Impossible to recover photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickScanSkipsCacheThumbnailsAndRecoveryFolderAndTotalsMb() throws Exception {
        // Of these six files only a.jpg and b.png count: cache, .thumbnails and the recovery
        // folder are skipped and the mp3 is not a picture; 1536 + 512 KB = 2048 KB, shown as 2 MB.
        file("DCIM/a.jpg", 1536);
        file("DCIM/b.png", 512);
        file("Android/cache/c.jpg", 1);
        file("DCIM/.thumbnails/d.jpg", 1);
        file("DeletedPhotoRecovery/e.jpg", 1);
        file("Music/f.mp3", 1);
        ScanCompleted_Activity done = scan(R.id.iv_newscan, R.id.iv_quick);
        assertEquals("2 RESTORED PICTURES", text(done, R.id.tv_pics));
        assertEquals("TOTAL: 2 MB", text(done, R.id.tv_size));
        assertEquals(1, Scanning_Activity.folder_list_pojos.size());
        // Both counted pictures share DCIM, giving one folder with two files.
        assertEquals(2, Scanning_Activity.folder_list_pojos.get(0).getFilesCount());
    }

    @Test
    public void deepScanKeepsCacheButSkipsRecoveryFolderAndTotalsKb() throws Exception {
        // A deep scan counts the mp3 under cache; with b.wav that is 3 + 2 = 5 KB, while the
        // recovery folder's mp3 and the jpg are left out.
        file("Music/cache/a.mp3", 3);
        file("Music/b.wav", 2);
        file("DeletedPhotoRecovery/c.mp3", 1);
        file("DCIM/d.jpg", 1);
        ScanCompleted_Activity done = scan(R.id.iv_scan_audio, R.id.iv_deep);
        assertEquals("2 RESTORED AUDIOS", text(done, R.id.tv_pics));
        assertEquals("TOTAL: 5 KB", text(done, R.id.tv_size));
    }

    @Test
    public void scanWithNothingFoundLeadsBackToMenu() throws Exception {
        ScanCompleted_Activity done = scan(R.id.iv_scan_video, R.id.iv_quick);
        assertEquals("0 RESTORED VIDEOS", text(done, R.id.tv_pics));
        // With nothing found, the see button goes back to the menu instead of the folder list.
        tap(done, R.id.iv_see, MainMenu_Activity.class);
    }

    @Test
    public void foldersShowTenAtATimeAndOpenOne() throws Exception {
        // Twelve folders with one picture each, two more than one page of ten.
        for (int i = 0; i < 12; i++) {
            file("Pictures/f" + i + "/p.jpg", 1);
        }
        Folders_Activity folders = tap(scan(R.id.iv_newscan, R.id.iv_quick), R.id.iv_see, Folders_Activity.class);
        RecyclerView rv = list(folders);
        assertEquals(10, rv.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) { // the second time asks for a page past the end
            // Scrolling to the end loads the next page, bringing the count from 10 to 12; the
            // second scroll asks past the end and leaves it at 12.
            rv.scrollBy(0, 100000);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(12, rv.getAdapter().getItemCount());
        assertNotNull(rv.findViewHolderForAdapterPosition(11));
        assertEquals("1 pics", text(rv.findViewHolderForAdapterPosition(11).itemView, R.id.tv_number));
        tapItem(rv, 11);
        Photos_Activity photos = next(folders, Photos_Activity.class);
        // The folder path travels as an intent extra, and ofScanning true marks the list as coming
        // from a scan.
        assertTrue(photos.getIntent().getStringExtra("folder").contains("Pictures/f"));
        assertTrue(pref(photos).getBoolean("ofScanning", false));
    }

    @Test
    public void filesDeleteRemovesOnlyCheckedOnes() throws Exception {
        file("Music/a.mp3", 1);
        file("Music/b.mp3", 1);
        file("Music/c.wav", 1);
        Folders_Activity folders = tap(scan(R.id.iv_scan_audio, R.id.iv_quick), R.id.iv_see, Folders_Activity.class);
        RecyclerView rv = list(folders);
        // All three audio files sit in one Music folder, shown as the count over the word songs.
        assertEquals("3\nsongs", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_number));
        tapItem(rv, 0);
        Photos_Activity photos = next(folders, Photos_Activity.class);
        assertEquals("AUDIOS", text(photos, R.id.tv_title));
        rv = list(photos);
        assertEquals(3, rv.getAdapter().getItemCount());
        View bar = photos.findViewById(R.id.ly_emer);
        // The first tap checks the row and shows the action bar; tapping it again unchecks it and
        // the bar hides once no row is checked.
        tapItem(rv, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tapItem(rv, 0);
        assertEquals(View.GONE, bar.getVisibility());
        tapItem(rv, 1);
        tapItem(rv, 2);
        // photoList is read directly to know which file each position holds, since delete works on
        // the checked ones only.
        File kept = photos.photoList.get(0).getPhotoPath();
        File gone1 = photos.photoList.get(1).getPhotoPath(), gone2 = photos.photoList.get(2).getPhotoPath();
        tap(photos, R.id.iv_delete, Folders_Activity.class);
        assertTrue(kept.exists());
        assertFalse(gone1.exists() || gone2.exists());
        // The delete returns to the folder list and the shared folder entry drops from three files
        // to one.
        assertEquals(1, Scanning_Activity.folder_list_pojos.get(0).getFilesCount());
    }

    @Test
    public void refreshAfterDeleteDropsOnlyTheFolderLeftWithoutMatches() throws Exception {
        File emptied = file("DCIM/notes.txt", 1).getParentFile();
        File other = file("Pictures/p.jpg", 1).getParentFile();
        // The static scan state is set directly instead of running a scan: with type 1, p.jpg
        // matches and notes.txt does not, so only the Pictures folder survives refreshFolders.
        Scanning_Activity.folder_list = new ArrayList<>(Arrays.asList(emptied, other));
        Scanning_Activity.tipoFileScan = 1;
        Scanning_Activity.refreshFolders();
        assertEquals(1, Scanning_Activity.folder_list_pojos.size());
        assertEquals(other, Scanning_Activity.folder_list_pojos.get(0).getPath());
    }

    @Test
    public void restoreCopiesCheckedFilesIntoRecoveryFolder() throws Exception {
        file("DCIM/a.jpg", 1);
        file("DCIM/b.jpg", 2);
        Folders_Activity folders = tap(scan(R.id.iv_newscan, R.id.iv_deep), R.id.iv_see, Folders_Activity.class);
        tapItem(list(folders), 0);
        Photos_Activity photos = next(folders, Photos_Activity.class);
        RecyclerView rv = list(photos);
        // Only the second row is checked, so exactly one file is copied.
        tapItem(rv, 1);
        File picked = photos.photoList.get(1).getPhotoPath();
        Recovering_Activity recovering = tap(photos, R.id.iv_restore, Recovering_Activity.class);
        RestoredPhotos_Activity restored = next(recovering, RestoredPhotos_Activity.class);
        File copy = new File(Environment.getExternalStorageDirectory(), "DeletedPhotoRecovery/" + picked.getName());
        // The copy keeps the file name in the recovery folder, matches the original's length, is
        // the folder's only entry, and the original stays in place.
        assertEquals(picked.length(), copy.length());
        assertEquals(1, copy.getParentFile().list().length);
        assertTrue(picked.exists());
        assertEquals("RESTORED PHOTOS", text(restored, R.id.tv_title));
        assertEquals(1, list(restored).getAdapter().getItemCount());
    }

    @Test
    public void restoredMenuOpensTypeWithFilesElseShowsNotice() throws Exception {
        // Only an audio file is restored, so the photo category has nothing to show.
        file("DeletedPhotoRecovery/song.mp3", 1);
        RestoredMenu restoredMenu = tap(menu(), R.id.iv_restored_files, RestoredMenu.class);
        View notice = restoredMenu.findViewById(R.id.ly_emer);
        // Photos with no restored files shows the notice and starts no screen; OK hides the notice
        // again.
        click(restoredMenu, R.id.iv_fotos);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertNull(shadowOf(restoredMenu).getNextStartedActivity());
        click(restoredMenu, R.id.iv_ok);
        assertEquals(View.GONE, notice.getVisibility());
        RestoredPhotos_Activity restored = tap(restoredMenu, R.id.iv_audio, RestoredPhotos_Activity.class);
        // Opening audios saves type 2 and ofScanning false, marking the list as coming from the
        // recovery folder.
        assertEquals(2, pref(restored).getInt("scan_typeFile", 0));
        assertFalse(pref(restored).getBoolean("ofScanning", true));
        assertEquals("RESTORED AUDIOS", text(restored, R.id.tv_title));
        // Back from the restored menu starts the main menu again.
        restoredMenu.onBackPressed();
        next(restoredMenu, MainMenu_Activity.class);
    }

    @Test
    public void restoredListPreviewsPhotoAndPlaysVideo() throws Exception {
        file("DeletedPhotoRecovery/p.jpg", 1);
        File video = file("DeletedPhotoRecovery/v.mp4", 1);
        RestoredMenu restoredMenu = tap(menu(), R.id.iv_restored_files, RestoredMenu.class);
        RestoredPhotos_Activity photos = tap(restoredMenu, R.id.iv_fotos, RestoredPhotos_Activity.class);
        tapItem(list(photos), 0);
        View preview = photos.findViewById(R.id.ly_foto);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview image loads asynchronously, so the test waits until the image view has a
        // drawable.
        until(() -> photos.iv_foto.getDrawable() != null);
        // The first back only closes the preview; the second leaves the screen for RestoredMenu.
        photos.onBackPressed();
        assertEquals(View.GONE, preview.getVisibility());
        photos.onBackPressed();
        restoredMenu = next(photos, RestoredMenu.class);

        RestoredPhotos_Activity videos = tap(restoredMenu, R.id.iv_video, RestoredPhotos_Activity.class);
        assertEquals(1, list(videos).getAdapter().getItemCount());
        tapItem(list(videos), 0);
        VideoView player = videos.findViewById(R.id.videoView);
        // The player is given the restored file's absolute path as its video URI.
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoURIString());
        // Robolectric's VideoView opens no media: play the device's part, which gives the
        // controller its player and then reports the video prepared.
        videos.media_Controller.setMediaPlayer(player);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ly_video).getVisibility());
        // Back while the video plays hides the video panel and stops playback.
        player.start();
        videos.onBackPressed();
        assertEquals(View.GONE, videos.findViewById(R.id.ly_video).getVisibility());
        assertFalse(player.isPlaying());
    }

    @Test
    public void playerPlaysAndStopsAudioAndGoesBackToList() throws Exception {
        File song = file("DeletedPhotoRecovery/song.mp3", 1);
        // ShadowMediaPlayer needs media info registered for the path to prepare it; here a 5000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        RestoredMenu restoredMenu = tap(menu(), R.id.iv_restored_files, RestoredMenu.class);
        RestoredPhotos_Activity audios = tap(restoredMenu, R.id.iv_audio, RestoredPhotos_Activity.class);
        RecyclerView rv = list(audios);
        assertEquals("song.mp3", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        tapItem(rv, 0);
        Reproductor_Activity player = next(audios, Reproductor_Activity.class);
        assertEquals("song.mp3", text(player, R.id.iv_name));
        // The first tap starts playback; the second stops it, releases the player and sets the
        // field to null.
        click(player, R.id.iv_play_stop);
        assertTrue(player.player.isPlaying());
        assertTrue(player.reproduciendo);
        click(player, R.id.iv_play_stop);
        assertNull(player.player);
        assertFalse(player.reproduciendo);
        // Back from the player starts the restored list again.
        click(player, R.id.iv_back);
        next(player, RestoredPhotos_Activity.class);
    }
}
