/*
 * Menu for the three kinds of restored files. On creation it checks the recovery folder, which is
 * the external storage root plus the recoveryFolder string resource, for photo, audio and video
 * files by extension, and records whether each kind has at least one file. Tapping a kind that has
 * files writes its code (1 photo, 2 audio, 3 video) under "scan_typeFile" in default
 * SharedPreferences and sets "ofScanning" to false. It then replaces this screen with
 * RestoredPhotos_Activity, which reads that code. Tapping a kind with no files shows the ly_emer
 * panel instead, which the OK icon hides. Back returns to MainMenu_Activity.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class RestoredMenu extends ActivityADpps {

    ImageView bt_back, bt_fotos, bt_audio, bt_videos, bt_ok;

    LinearLayout ly_emer;

    /**
     * Set only once, in onCreate, so they do not follow files added or removed while this screen
     * stays open.
     */
    boolean haveRestoedPhotos, haveRestoedAudios, haveRestoedVideos;
    File fRecovery;
    int tipo_file; //si es 1 entoces es foto, si es 2 entonces es audio, y 3 video

    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_restored_menu);
        setBanner(R.id.hueco_banner);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        bt_back = (ImageView) findViewById(R.id.iv_back);
        ly_emer = (LinearLayout) findViewById(R.id.ly_emer);
        // The notice panel starts hidden and is shown only when an empty kind is tapped.
        ly_emer.setVisibility(View.GONE);
        bt_fotos = (ImageView) findViewById(R.id.iv_fotos);
        bt_audio = (ImageView) findViewById(R.id.iv_audio);
        bt_videos = (ImageView) findViewById(R.id.iv_video);
        bt_ok = (ImageView) findViewById(R.id.iv_ok);

        // All three flags are computed before any tap handler can read them.
        havePhotos();
        haveAudios();
        haveVideos();

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bt_fotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (haveRestoedPhotos){
                    Log.e("mio", "paso por restored have photos");
                    // commit writes synchronously, so the type code is stored before
                    // RestoredPhotos_Activity reads it in its onCreate.
                    pref.edit().putInt("scan_typeFile", 1).commit();
                    pref.edit().putBoolean("ofScanning", false).commit();
                    Intent i = new Intent(RestoredMenu.this, RestoredPhotos_Activity.class);
                    startActivity(i);
                    // overridePendingTransition(0, 0) switches screens without animation, and
                    // finish takes this menu off the back stack.
                    overridePendingTransition(0, 0);
                    finish();
                }else{
                    ly_emer.setVisibility(View.VISIBLE);
                }
            }
        });

        bt_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (haveRestoedAudios){
                    // Same flow as photos with type code 2.
                    pref.edit().putInt("scan_typeFile", 2).commit();
                    pref.edit().putBoolean("ofScanning", false).commit();
                    Intent i = new Intent(RestoredMenu.this, RestoredPhotos_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }else{
                    ly_emer.setVisibility(View.VISIBLE);
                }
            }
        });

        bt_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (haveRestoedVideos){
                    // Same flow as photos with type code 3.
                    pref.edit().putInt("scan_typeFile", 3).commit();
                    pref.edit().putBoolean("ofScanning", false).commit();
                    Intent i = new Intent(RestoredMenu.this, RestoredPhotos_Activity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                }else{
                    ly_emer.setVisibility(View.VISIBLE);
                }
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only hides the panel; when the panel is already hidden the tap does nothing.
                if (ly_emer.getVisibility() == View.VISIBLE)
                    ly_emer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets haveRestoedPhotos when at least one png, jpg or jpeg file sits directly in the folder;
     * the false argument keeps subfolders out of the search.
     */
    private void havePhotos() {
        haveRestoedPhotos = false;
        String[] formats = new String[] { "png", "jpg", "jpeg" };

        fRecovery = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.recoveryFolder));
        // A missing folder is created, so a first run sees an empty folder and the flag stays
        // false.
        if(!fRecovery.exists())
            fRecovery.mkdirs();

        // If mkdirs failed or the path is not a directory, listing is skipped and the flag stays
        // false.
        if (fRecovery.isDirectory()) {
            List files = (List) FileUtils.listFiles(fRecovery, formats, false);
            int numberOfFiles = files.size();
            haveRestoedPhotos = numberOfFiles > 0;
        }
    }

    private void haveAudios() {
        haveRestoedAudios = false;
        // These extensions match the audio set that RestoredPhotos_Activity lists for type 2.
        String[] formats = new String[] { "mp3", "wav" };

        fRecovery = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.recoveryFolder));
        if(!fRecovery.exists())
            fRecovery.mkdirs();

        if (fRecovery.isDirectory()) {
            List files = (List) FileUtils.listFiles(fRecovery, formats, false);
            int numberOfFiles = files.size();
            haveRestoedAudios = numberOfFiles > 0;
        }
    }

    private void haveVideos() {
        haveRestoedVideos = false;
        // These extensions match the video set that RestoredPhotos_Activity lists for type 3.
        String[] formats = new String[] { "mp4", "avi" };

        fRecovery = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.recoveryFolder));
        if(!fRecovery.exists())
            fRecovery.mkdirs();

        if (fRecovery.isDirectory()) {
            List files = (List) FileUtils.listFiles(fRecovery, formats, false);
            int numberOfFiles = files.size();
            haveRestoedVideos = numberOfFiles > 0;
        }
    }

    @Override
    public void onBackPressed() {

        // Navigation goes through the ADpps helper back to the main menu.
        ADpps.onBackActivity(RestoredMenu.this, MainMenu_Activity.class, null);
    }
}
