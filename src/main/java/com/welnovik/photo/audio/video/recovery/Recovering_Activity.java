/*
 * Shows a recovery animation while copying the files ticked in Photos_Activity.photoSelected into
 * the recovery folder on external storage. onCreate picks the message image from the stored file
 * type and starts the animation. It starts the copy task only if something is selected; otherwise
 * it goes to MainMenu_Activity. When the task ends, the screen warns about any failed copies and
 * opens RestoredPhotos_Activity three seconds later.
 */
package com.welnovik.photo.audio.video.recovery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovik.photo.audio.video.recovery.pojo.PhotoPojo;
import com.solvefen.adpps.ADpps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Recovering_Activity extends Activity {

    private AnimationDrawable animation;
    File fRecovery;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;

    SharedPreferences pref;
    int tipo_file;

    ImageView msj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recovering);

        ButterKnife.bind(this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Same key and default as Photos_Activity, so both screens agree on the file type.
        tipo_file = pref.getInt("scan_typeFile",1);

        ADpps.cleanCounter(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.hueco_banner));


        pref = PreferenceManager.getDefaultSharedPreferences(this);

        msj = (ImageView) findViewById(R.id.iv_msj);

        // Any value outside 1 to 3 shows the photo message.
        switch (tipo_file){
            case 1:
                msj.setImageResource(R.mipmap.recovering);
                break;
            case 2:
                msj.setImageResource(R.mipmap.recovering_aud);
                break;
            case 3:
                msj.setImageResource(R.mipmap.recovering_vid);
                break;
            default:
                msj.setImageResource(R.mipmap.recovering);
                break;

        }

        doAnimation();
        doRecover();
    }

    private void doRecover(){
        // The selection is the static list filled in Photos_Activity; null or empty means there is
        // nothing to copy.
        if (Photos_Activity.photoSelected != null && Photos_Activity.photoSelected.size() > 0) {

            new ThreadRecovery().execute();
        } else {
            startActivity(new Intent(this, MainMenu_Activity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Left empty, so the back key does nothing while copying and waiting.
     */
    @Override
    public void onBackPressed() {

    }

    //inicia la animacion de recuperacion.
    private void doAnimation() {
        iv_anim.setImageResource(R.drawable.anim_reco);
        // The drawable set from anim_reco must be an AnimationDrawable, or this cast fails.
        animation = (AnimationDrawable) iv_anim.getDrawable();
        animation.start();

    }

    //copia los ficheros seleccionados a la carpeta de recuperados.
    private class ThreadRecovery extends AsyncTask<Void, Void, Void> {

        /**
         * Set in the background loop and read in onPostExecute; AsyncTask makes the background
         * write visible there.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {

            // Built on the main thread before doInBackground runs, from the same path that
            // Principal_Activity's createFolder creates.
            fRecovery = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    getResources().getString(R.string.recoveryFolder));
        }

        @Override
        protected Void doInBackground(Void... voids) {

            List<String> copies = new ArrayList<>();
            for (PhotoPojo pojo : Photos_Activity.photoSelected) {

                try {

                    // Files keep their names, so a file already in the recovery folder with the
                    // same name is overwritten; a failed copy is logged and skipped, and the user
                    // is told at the end.
                    File copy = new File(fRecovery,pojo.getPhotoPath().getName());
                    FileUtils.copyFile(pojo.getPhotoPath(), copy);
                    // Only successful copies are collected, so the scanner is given only files
                    // that were written.
                    copies.add(copy.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }

            }
            // Asks the media scanner to add the copies so they show up in galleries; any failure
            // is ignored.
            try{MediaScannerConnection.scanFile(Recovering_Activity.this, copies.toArray(new String[0]), null, null);}
            catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (failed)
                Toast.makeText(Recovering_Activity.this, "Impossible to recover some files", Toast.LENGTH_SHORT).show();

            // Waits three seconds after the copy ends before moving on, which keeps the animation
            // on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent orden = new Intent(Recovering_Activity.this, RestoredPhotos_Activity.class);
                    startActivity(orden);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }, 3000);

        }
    }
}
