/*
 * Plays one audio file full screen. The file path and display name arrive as intent extras
 * "folder" and "folder_name", which the restored-files list sets. The play/stop icon toggles
 * between starting a new MediaPlayer in reproduceSound and releasing it in stopSound. The
 * reproduciendo flag tracks which state the icon shows, and VusikView animates falling notes while
 * sound plays. When playback ends, the flag and icon reset. Leaving by back or by destruction
 * releases the player, and back returns to RestoredPhotos_Activity through ADpps.onBackActivity.
 */
package com.welnovik.photo.audio.video.recovery;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import dyanamitechetan.vusikview.VusikView;

import java.io.File;

public class Reproductor_Activity extends ActivityADpps {

    @BindView(R.id.ly_franja)
    LinearLayout ly_franja;

    @BindView(R.id.ly_emer)
    LinearLayout ly_emer;

    VusikView vusikView;

    /**
     * folderPath holds an absolute file path that reproduceSound parses as a Uri; folder_name is
     * only shown as text.
     */
    String folderPath, folder_name;
    TextView titulo, name;
    /**
     * Set in reproduceSound and cleared by stopSound, so it is null whenever no player is held.
     */
    MediaPlayer player;
    File file;

    ImageView bt_play_stop, back;
    /**
     * True while the pause icon is shown; the click handler reads it to choose between stopping
     * and starting.
     */
    boolean reproduciendo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reproductor);
        setBanner(R.id.hueco_banner);

        vusikView = (VusikView) findViewById(R.id.vusik);
        // The view cycles through these five note drawables while it animates.
        vusikView.setImages(new int[]{R.mipmap.nota1,R.mipmap.nota2,R.mipmap.nota3,R.mipmap.nota4,R.mipmap.nota5});
        reproduciendo = false;

        folderPath = getIntent().getStringExtra("folder");
        folder_name = getIntent().getStringExtra("folder_name");

        // setLayoutStyle shows folder_name, so the extras must be read first.
        setLayoutStyle();

        bt_play_stop = (ImageView) findViewById(R.id.iv_play_stop);
        bt_play_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reproduciendo changes only after stopSound or reproduceSound returns. If that
                // call throws, the flag keeps its old value and the play icon comes back.
                if (reproduciendo){
                    bt_play_stop.setImageResource(R.mipmap.bt_play);
                    try {
                        stopSound();
                        reproduciendo = false;
                        vusikView.pauseNotesFall();
                    }catch (Exception e){}
                }else{
                    // The pause icon is set before playback starts. If MediaPlayer.create returns
                    // null for an unplayable path, setLooping throws a NullPointerException and
                    // the catch below restores the play icon.
                    bt_play_stop.setImageResource(R.mipmap.bt_pause);
                    try{
                        reproduceSound();
                        reproduciendo = true;
                        if (vusikView != null)
                        {
                            vusikView.start();
                        }else
                            vusikView.resumeNotesFall();

                    }catch (Exception e){
                        bt_play_stop.setImageResource(R.mipmap.bt_play);
                    }
                }
            }
        });

        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon behaves like the system back key and goes through the same player
                // release.
                onBackPressed();
            }
        });
    }

    private void setLayoutStyle() {
        Typeface fuente = Typeface.createFromAsset(getAssets(), "fuente_general.ttf");
        titulo = (TextView) findViewById(R.id.iv_titulo);
        titulo.setText("AUDIOS");
        // Text size follows screen width in pixels: on a 1080 px wide screen, 1080 / 16 gives 67
        // px after integer division.
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);
        titulo.setTypeface(fuente);

        name = (TextView) findViewById(R.id.iv_name);
        // Same scaling with a smaller divisor: 1080 / 22 gives 49 px.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 22);
        name.setTypeface(fuente);
        name.setText(folder_name);

    }

    /**
     * Builds a fresh player on each call; the click handler calls it only while reproduciendo is
     * false.
     */
    private void reproduceSound() {

        player = MediaPlayer.create(this, Uri.parse(folderPath));
        // Errors from prepare are ignored, so a failure surfaces only when setLooping or start
        // throws to the caller.
        try {
            player.prepare();
        }catch (Exception e){}
        player.setLooping(false);
        player.start();
        // On completion the flag and icon reset, so the next tap starts a new player.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
                stopSound();
                reproduciendo = false;
                bt_play_stop.setImageResource(R.mipmap.bt_play);
            }
        });

    }

    /**
     * Does nothing when player is already null, so onBackPressed and onDestroy can both call it.
     */
    private void stopSound() {
        if (player != null){
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Audio is released before navigating away so it does not keep playing after the screen
        // changes.
        stopSound();
        ADpps.onBackActivity(this, RestoredPhotos_Activity.class, null);
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving the screen without the back key.
        stopSound();
        super.onDestroy();
    }
}
