/*
 * Lists the restored files of one kind from the recovery folder and opens the one the user picks.
 * The kind comes from "scan_typeFile" in default SharedPreferences (1 photo, 2 audio, 3 video),
 * which RestoredMenu writes before launching, and defaults to 1 when the key is missing.
 * ThreadFiles lists matching files off the main thread while a progress dialog shows. It then
 * fills rv_images with a two-column grid for photos and videos, or a one-column list for audio.
 * openPhoto takes a chosen file and shows a photo overlay or an inline video player, or hands
 * audio to Reproductor_Activity. Back first closes an open photo or video overlay and only then
 * returns to RestoredMenu.
 */
package com.welnovik.photo.audio.video.recovery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_restored;
import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_restored_audios;
import com.welnovik.photo.audio.video.recovery.utils.SpacesItemDecoration;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class RestoredPhotos_Activity extends ActivityADpps {

    @BindView(R.id.iv_sup)
    ImageView iv_sup;

    @BindView(R.id.ly_franja)
    LinearLayout ly_franja;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_images)
    RecyclerView rv_images;

    @BindView(R.id.ly_emer)
    LinearLayout ly_emer;

    @BindView(R.id.ly_foto)
    LinearLayout ly_foto;

    @BindView(R.id.ly_video)
    LinearLayout ly_video;

    @BindView(R.id.iv_foto)
    ImageView iv_foto;

    boolean hay_preview_on;
    ProgressBar progressBar;
    ProgressDialog pDialog;

    /**
     * Filled by ThreadFiles in the background and read in onPostExecute; it stays null when the
     * recovery folder is not a directory.
     */
    List<File> photoList;
    File fRecovery;
    /**
     * Read once in onCreate; it selects the title, the extensions listed, the adapter and how
     * openPhoto presents a file.
     */
    int tipo_file;
    SharedPreferences pref;

    /**
     * Last video position in milliseconds, taken from saved state.
     */
    private int position = 0;
    /**
     * Assigned in loadVideo, so it is null until a video has been opened.
     */
    VideoView view;
    MediaController media_Controller;
    ProgressDialog progressDialog;

    ThreadFiles threadFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_recycler);
        // Binding searches the inflated layout, so it must follow setContentView; every @BindView
        // field is null before it.
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);
        Log.e("mio", "paso a restored photos");

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        media_Controller = new MediaController(this);
        tipo_file = pref.getInt("scan_typeFile", 1);

        media_Controller.setAnchorView(view);
        // setLayoutStyle needs both tipo_file and the bound views, so it runs after both are set.
        setLayoutStyle();

        threadFiles = new ThreadFiles();
        // An AsyncTask can run only once, so each activity instance creates its own.
        threadFiles.execute();

        iv_sup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RestoredPhotos_Activity.this.onBackPressed();
            }
        });
    }

    public void openPhoto(File file){

        // A value other than 1, 2 or 3 leaves both overlays as they are.
        switch (tipo_file){

            case 1: // Restored photos

                ly_foto.setVisibility(View.VISIBLE);
                ly_video.setVisibility(View.GONE);
                Glide.with(this)
                        .load(file)
                        .into(iv_foto);

                break;

            case 2: // Restored audios

                ly_foto.setVisibility(View.GONE);
                ly_video.setVisibility(View.GONE);
                // Audio does not play here: this screen finishes and Reproductor_Activity takes
                // over.
                loadAudio(file);
                break;

            case 3: // Restored videos

                ly_foto.setVisibility(View.GONE);
                ly_video.setVisibility(View.VISIBLE);
                loadVideo(file);
                break;
        }
    }

    /**
     * Sends the path as "folder" and the file name as "folder_name", the keys Reproductor_Activity
     * reads. Because this activity finishes, the player's back action rebuilds the list through
     * ADpps.onBackActivity.
     */
    private void loadAudio(File f) {
        Intent i = new Intent(this, Reproductor_Activity.class);
        i.putExtra("folder",f.getAbsolutePath());
        i.putExtra("folder_name",f.getName());
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    private void loadVideo(File f) {

        // The overlay stays invisible until onPrepared makes it visible.
        ly_video.setVisibility(View.INVISIBLE);

        // onCreate already creates the controller, so this branch only runs if it has been
        // cleared.
        if (media_Controller == null)
            media_Controller = new MediaController(this);

        view = (VideoView) findViewById(R.id.videoView);
        try {
            view.setMediaController(media_Controller);
            view.setVideoURI(Uri.parse(f.getAbsolutePath()));
        }catch (Exception e){}

        view.requestFocus();
        // Starts 100 ms into the video; onPrepared repeats the seek once the player is ready.
        view.seekTo(100);

        media_Controller.setActivated(true);
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ly_video.setVisibility(View.VISIBLE);
                view.seekTo(100);
                // A timeout of 0 keeps the controls on screen until they are hidden.
                media_Controller.show(0);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Store UI state to the savedInstanceState.
        // This bundle will also be passed to onCreate if the process is
        // killed and restarted.
        try {
            if(view != null){
                // Saved under "Position", the same key that onRestoreInstanceState reads; pausing
                // stops playback while the state is saved.
                savedInstanceState.putInt("Position", view.getCurrentPosition());
                view.pause();
            }
        }catch (Exception e){}

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        try{
            // A missing key gives 0. If view is null, seekTo throws, the catch absorbs it, and
            // only position is kept.
            position = savedInstanceState.getInt("Position");
            view.seekTo(position);
        }catch (Exception e){}
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread.
     */
    private class ThreadFiles extends AsyncTask<Void, Void, Void>{

        String[] extensions;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog("Loading images. Please wait");

            // Built on the UI thread before the background step, using the same path RestoredMenu
            // checks.
            fRecovery = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.recoveryFolder));
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // These extension sets match RestoredMenu's checks; an unknown type falls back to the
            // photo set.
            switch (tipo_file){
                case 1: extensions = new String[] { "png", "jpg", "jpeg" }; break;
                case 2: extensions = new String[] { "mp3", "wav" }; break;
                case 3: extensions = new String[] { "mp4", "avi" }; break;

                default: extensions = new String[] { "png", "jpg", "jpeg" }; break;
            }

            if (fRecovery!= null && fRecovery.isDirectory()) {
                // Non-recursive listing, so only files directly inside the folder appear.
                photoList = (List<File>) FileUtils.listFiles(fRecovery, extensions, false);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is closed before the adapter is built, whether or not any files were
            // found.
            dismissProgressDialog();

            RVAdapter_restored adapter;

            // Photos and videos share RVAdapter_restored in a two-column grid; audio gets its own
            // adapter in a single column.
            if (tipo_file == 1 || tipo_file == 3){

                adapter = new RVAdapter_restored(RestoredPhotos_Activity.this, photoList);
                rv_images.setAdapter(adapter);
                rv_images.setHasFixedSize(true);
                rv_images.setLayoutManager(new GridLayoutManager(RestoredPhotos_Activity.this, 2, GridLayoutManager.VERTICAL, false));
                rv_images.addItemDecoration(new SpacesItemDecoration(RestoredPhotos_Activity.this, 30));
            }else{
                RVAdapter_restored_audios adapter1 = new RVAdapter_restored_audios(RestoredPhotos_Activity.this, photoList);
                rv_images.setAdapter(adapter1);
                rv_images.setHasFixedSize(true);
                rv_images.setLayoutManager(new GridLayoutManager(RestoredPhotos_Activity.this, 1, GridLayoutManager.VERTICAL, false));
                rv_images.addItemDecoration(new SpacesItemDecoration(RestoredPhotos_Activity.this, 30));
            }
        }
    }

    /**
     * Shows the progress UI with the message
     */
    private void showProgressDialog(String message) {
        // The dialog is created once and reused. Its message is set only on creation, so a later
        // call with another text still shows the first message.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(message);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Dismisses the progress ui
     */
    private void dismissProgressDialog() {
        // The guard allows this call even when the dialog was never created or is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away prevents Android from reporting a leaked
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void setLayoutStyle() {
        iv_sup.setImageResource(R.mipmap.back_icon);
        ly_emer.setVisibility(View.GONE);
        ly_franja.setBackgroundResource(R.mipmap.franja_naranja);
        // Any other value leaves the title text from the layout.
        switch (tipo_file){

            case 1: // Photos
                tv_title.setText("RESTORED PHOTOS");
                break;
            case 2: // Audios
                tv_title.setText("RESTORED AUDIOS");
                break;
            case 3: // Videos
                tv_title.setText("RESTORED VIDEOS");
                break;
        }

        Typeface fuente = Typeface.createFromAsset(getAssets(), "fuente_general.ttf");
        // Same width scaling as in Reproductor_Activity: width / 16, so 67 px on a 1080 px wide
        // screen.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);
        tv_title.setTypeface(fuente);
    }

    private void backAction() {
        // Returns to the menu through the ADpps helper.
        ADpps.onBackActivity(RestoredPhotos_Activity.this, RestoredMenu.class, null);
    }

    @Override
    public void onBackPressed() {
        // While a video is still loading its overlay is INVISIBLE, not VISIBLE, so back leaves the
        // screen instead of closing the overlay.
        if (ly_foto.getVisibility() == View.VISIBLE)
            ly_foto.setVisibility(View.GONE);
        else if (ly_video.getVisibility() == View.VISIBLE) {
            // view is set here, because ly_video is made visible only through the video path of
            // openPhoto.
            view.stopPlayback();
            ly_video.setVisibility(View.GONE);
        } else
            backAction();
    }
}
