/*
 * Lets the user choose a quick or deep scan and opens Scanning_Activity with that choice. The
 * choice travels as the intent extra tipoScan, 1 for quick and 2 for deep, while the file type
 * chosen earlier stays in the scan_typeFile preference. Both scan buttons finish this screen, and
 * the back icon and back key both return to MainMenu_Activity.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class NewScanMenu_Activity extends ActivityADpps {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_newscanmenu);
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);
    }

    @OnClick(R.id.iv_quick)
    public void doQuickScan(View view) {
        Intent nextScreen = new Intent(NewScanMenu_Activity.this, Scanning_Activity.class);
        // The same extra carries 2 for the deep scan below.
        nextScreen.putExtra("tipoScan",1);
        NewScanMenu_Activity.this.startActivity(nextScreen);
        NewScanMenu_Activity.this.overridePendingTransition(0,0);
        NewScanMenu_Activity.this.finish();
    }

    @OnClick(R.id.iv_deep)
    public void doDeepScan(View view) {
        Intent nextScreen = new Intent(NewScanMenu_Activity.this, Scanning_Activity.class);
        nextScreen.putExtra("tipoScan",2);
        NewScanMenu_Activity.this.startActivity(nextScreen);
        NewScanMenu_Activity.this.overridePendingTransition(0,0);
        NewScanMenu_Activity.this.finish();
    }

    @OnClick(R.id.iv_back)
    public void doBack(View view) {
        backAction();
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * Shared by the back icon and the back key, so both take the same route through ADpps.
     */
    private void backAction(){
        ADpps.onBackActivity(this, MainMenu_Activity.class, null);
    }
}
