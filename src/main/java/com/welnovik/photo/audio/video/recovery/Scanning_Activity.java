/*
 * Scans external storage in the background for files of the type stored under scan_typeFile. It
 * counts the matches, sums their sizes and gathers their distinct parent folders into the static
 * folder_list. refreshFolders then turns those folders into FolderPojo entries in the static
 * folder_list_pojos. Both lists and refreshFolders are public, so other screens can read them and
 * rebuild the entries. When the task ends, a Handler waits a fixed delay and then opens
 * ScanCompleted_Activity with the count and size text, or shows a toast and returns to
 * MainMenu_Activity if storage could not be scanned.
 */
package com.welnovik.photo.audio.video.recovery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovik.photo.audio.video.recovery.pojo.FolderPojo;
import com.solvefen.adpps.ADpps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class Scanning_Activity extends Activity {
    @BindView(R.id.iv_anim)
    ImageView iv_anim;
    private AnimationDrawable animation;
    public static ArrayList<File> folder_list;
    public static ArrayList<FolderPojo> folder_list_pojos;
    int tipoScan;
    static int tipoFileScan;
    SharedPreferences pref;
    ThreadFiles threadFiles;
    String stringTotalMbs;
    int totalArchivos;
    long totalKbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        ButterKnife.bind(this);
        ADpps.cleanCounter(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.hueco_banner));
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        tipoScan = getIntent().getIntExtra("tipoScan", 1);
        // This is stored in a static field before the task starts, because doInBackground and the
        // static refreshFolders both read it to choose extensions.
        tipoFileScan = pref.getInt("scan_typeFile", 1);
        doAnimation();
        threadFiles = new ThreadFiles();
        threadFiles.execute();

    }

    private class ThreadFiles extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless external storage is a directory; the posted Runnable uses it to
         * choose between the result screen and the main menu.
         */
        boolean canScan;
        String[] extensions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            canScan = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Extensions are written without a dot, as FileUtils.listFiles expects. Any value
            // other than 2 or 3 scans for pictures.
            switch (tipoFileScan) {
                case 1:
                    extensions = new String[]{"png", "jpg", "jpeg"};
                    break;
                case 2:
                    extensions = new String[]{"mp3", "wav"};
                    break;
                case 3:
                    extensions = new String[]{"mp4", "avi"};
                    break;
                default:
                    extensions = new String[]{"png", "jpg", "jpeg"};
                    break;
            }
            folder_list = new ArrayList<>();
            File file = Environment.getExternalStorageDirectory();
            if (file != null && file.isDirectory()) {
                canScan = true;
                // Recursive listing of the whole storage tree, the slow step that this task keeps
                // off the main thread.
                Collection<File> files = FileUtils.listFiles(file, extensions, true);
                for (File files1 : files) {
                    // With tipoScan 1, paths containing cache or thumbnail are also skipped. In
                    // both modes, paths containing DeletedPhotoRecovery are left out, and each
                    // remaining file adds one to the count and its parent to folder_list.
                    if (tipoScan == 1) {
                        if (!files1.getPath().contains("cache")
                                && !files1.getPath().contains("thumbnail")
                                && !files1.getPath().contains("DeletedPhotoRecovery")) {
                            totalArchivos++;
                            File parentFile = files1.getParentFile();
                            folder_list.add(parentFile);
                            // Sizes are floored per file: three files of 1500 bytes add 1 KB each,
                            // which gives 3 KB in all rather than 4.
                            totalKbs += files1.length() / 1024;
                        }
                    } else {
                        if (!files1.getPath().contains("DeletedPhotoRecovery")) {
                            totalArchivos++;
                            File parentFile = files1.getParentFile();
                            folder_list.add(parentFile);
                            totalKbs += files1.length() / 1024;
                        }

                    }
                }
                folder_list_pojos = new ArrayList<>();
                // Passing the list through a HashSet keeps one entry per folder, since File
                // equality compares paths, but the list loses its scan order.
                Set set = new HashSet();
                set.addAll(folder_list);
                folder_list.clear();
                folder_list.addAll(set);
                // Once the sum reaches 1024 KB it is shown in whole megabytes: 2500 KB gives 2500
                // / 1024 = 2, shown as "2 MB". Below that the KB figure is shown as it is.
                if (totalKbs >= 1024) stringTotalMbs = (totalKbs / 1024) + " MB";
                else stringTotalMbs = totalKbs + " KB";
                // A folder whose recursive listing is empty still gets an entry, with no image and
                // a count of 0, because the failing get(0) is caught before the count is set.
                for (int i = 0; i < folder_list.size(); i++) {
                    if (folder_list.get(i) != null && folder_list.get(i).isDirectory()) {
                        FolderPojo folderPojo = new FolderPojo();
                        folderPojo.setPath(folder_list.get(i));
                        List<File> filess = (List<File>) FileUtils.listFiles(folder_list.get(i), extensions, true);
                        try {
                            folderPojo.setPathImage(filess.get(0));
                        } catch (Exception e) {
                        }
                        folderPojo.setFilesCount(filess.size());
                        folder_list_pojos.add(folderPojo);
                    }
                }
                // refreshFolders replaces folder_list_pojos with a new list counted from direct
                // children only, and that new list is the one other screens see.
                refreshFolders();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            int delay;
            // The result screen appears 2000 ms after onPostExecute when tipoScan is 1, and 4500
            // ms after it otherwise.
            if (tipoScan == 1) {
                delay = 2000;
            } else {
                delay = 4500;
            }
            Log.e("DELAY", delay + "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (canScan) {
                        // AsyncTask makes the fields written in doInBackground visible on the main
                        // thread, where this Runnable reads them.
                        Intent intent = new Intent(Scanning_Activity.this, ScanCompleted_Activity.class);
                        intent.putExtra("stringTotalMbs", stringTotalMbs);
                        intent.putExtra("totalArchivos", totalArchivos);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        Toast.makeText(Scanning_Activity.this, "Impossible to recover photos", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Scanning_Activity.this, MainMenu_Activity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            }, delay);
        }
    }


    /**
     * True only for an existing directory with at least one entry of any kind, so a folder holding
     * only subfolders or other file types still passes.
     */
    private static boolean IsFoldercontainsFiles(File foldersa) {
        return foldersa.exists()
                && foldersa.isDirectory()
                && foldersa.listFiles() != null
                && foldersa.listFiles().length != 0;
    }

    /**
     * Rebuilds folder_list_pojos from folder_list using direct children only. A folder with
     * entries but no matching file, as after its last match was deleted, throws on files.get(0)
     * and is left out.
     */
    public static void refreshFolders() {
        String[] extensions;
        switch (tipoFileScan) {
            case 1:
                extensions = new String[]{"png", "jpg", "jpeg"};
                break;
            case 2:
                extensions = new String[]{"mp3", "wav"};
                break;
            case 3:
                extensions = new String[]{"mp4", "avi"};
                break;
            default:
                extensions = new String[]{"png", "jpg", "jpeg"};
                break;
        }
        folder_list_pojos = new ArrayList<>();
        // folder_list is null until a scan has run, and in that case folder_list_pojos stays
        // empty.
        if (folder_list != null) {
            for (int i = 0; i < folder_list.size(); i++) {
                try {
                    if (IsFoldercontainsFiles(folder_list.get(i))) {
                        FolderPojo folderPojo = new FolderPojo();
                        folderPojo.setPath(folder_list.get(i));
                        List<File> files = (List<File>) FileUtils.listFiles(folder_list.get(i), extensions, false);
                        folderPojo.setPathImage(files.get(0));
                        folderPojo.setFilesCount(files.size());
                        folder_list_pojos.add(folderPojo);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void doAnimation() {
        iv_anim.setImageResource(R.drawable.anim_reco);
        animation = (AnimationDrawable) iv_anim.getDrawable();
        animation.start();
    }

    /**
     * Left empty, so the back key does not leave this screen while the scan and its delayed
     * navigation are pending.
     */
    @Override
    public void onBackPressed() {
    }


}
