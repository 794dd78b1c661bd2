/*
 * Entry screen: on creation it shows a banner and makes sure the recovery folder exists on
 * external storage, and its start button opens MainMenu_Activity and closes this screen.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.MainADpps;

import java.io.File;

public class Principal_Activity extends MainADpps {

    File ruta;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_principal);

        ButterKnife.bind(this);

        setBanner(R.id.hueco_banner);

        createFolder();
    }

    //crea carpeta de recuperados
    private void createFolder() {
        // The path is the storage root with the recoveryFolder string appended as plain text, so
        // that string must begin with a path separator; mkdirs also creates any missing parent
        // folders.
        ruta = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                getResources().getString(R.string.recoveryFolder));
        if (!ruta.exists()) {
            ruta.mkdirs();
        }
    }

    @OnClick(R.id.iv_start)
    public void doStart(View v){
        // Finishing after the start means the back key from the menu does not return here.
        startActivity(new Intent(this,MainMenu_Activity.class));
        overridePendingTransition(0,0);
        finish();
    }
}
