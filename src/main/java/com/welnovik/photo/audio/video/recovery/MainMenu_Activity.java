/*
 * Main menu that records which kind of file the next scan targets and opens the following screen.
 * Each of the three scan buttons saves a number under scan_typeFile and moves to
 * NewScanMenu_Activity, and the restored-files button moves to RestoredMenu. Every button finishes
 * this activity, and the back key goes to Principal_Activity through ADpps. Permissions are
 * checked at the end of onCreate, after the listeners are attached.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welnovik.photo.audio.video.recovery.utils.Permissions;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class MainMenu_Activity extends ActivityADpps{

    ImageView new_scan_photo;
    ImageView new_scan_audio;
    ImageView new_scan_video;
    ImageView files_restored;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mainmenu);
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // The views are looked up by id after setContentView; an id missing from the layout would
        // give null and fail at setOnClickListener below.
        new_scan_photo = (ImageView) findViewById(R.id.iv_newscan);
        new_scan_audio = (ImageView) findViewById(R.id.iv_scan_audio);
        new_scan_video = (ImageView) findViewById(R.id.iv_scan_video);
        files_restored = (ImageView) findViewById(R.id.iv_restored_files);

        new_scan_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit saves the value synchronously. The photo button stores 1, audio stores 2
                // and video stores 3, and Folders_Activity later reads this to pick its layout,
                // where only 2 selects the audio list.
                pref.edit().putInt("scan_typeFile",1).commit();
                Intent nextScreen = new Intent(MainMenu_Activity.this, NewScanMenu_Activity.class);
                MainMenu_Activity.this.startActivity(nextScreen);
                MainMenu_Activity.this.overridePendingTransition(0,0);
                // Finishing removes this instance from the back stack; NewScanMenu_Activity comes
                // back here through its own backAction.
                MainMenu_Activity.this.finish();
            }
        });
        new_scan_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.edit().putInt("scan_typeFile",2).commit();
                Intent nextScreen = new Intent(MainMenu_Activity.this, NewScanMenu_Activity.class);
                MainMenu_Activity.this.startActivity(nextScreen);
                MainMenu_Activity.this.overridePendingTransition(0,0);
                MainMenu_Activity.this.finish();
            }
        });
        new_scan_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.edit().putInt("scan_typeFile",3).commit();
                Intent nextScreen = new Intent(MainMenu_Activity.this, NewScanMenu_Activity.class);
                MainMenu_Activity.this.startActivity(nextScreen);
                MainMenu_Activity.this.overridePendingTransition(0,0);
                MainMenu_Activity.this.finish();
            }
        });

        files_restored.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the scan buttons, this one leaves scan_typeFile unchanged.
                Intent nextScreen = new Intent(MainMenu_Activity.this, RestoredMenu.class);
                MainMenu_Activity.this.startActivity(nextScreen);
                MainMenu_Activity.this.overridePendingTransition(0,0);
                MainMenu_Activity.this.finish();
            }
        });

        //Permisos requeridos
        checkPermissions();
    }
    private void checkPermissions() {
        // Storage and location permissions are requested together with install-time ones such as
        // INTERNET, all in one array passed to Permissions.
        String [] permissions = new String[] {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.INTERNET",
                "android.permission.WRITE_SETTINGS"};
        Permissions permissionsObj = new Permissions(this,permissions);
        permissionsObj.hasAllPerms();

        // These two calls run whatever hasAllPerms found.
        Permissions.ifHuaweiAlert(this);
        Permissions.ifXiaomiAlert(this);
    }

    @Override
    public void onBackPressed() {
        // The back key leaves the menu for Principal_Activity instead of closing the activity
        // directly.
        ADpps.onBackActivity(this, Principal_Activity.class, null);
    }
}
