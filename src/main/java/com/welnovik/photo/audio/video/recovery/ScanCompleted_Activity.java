/*
 * Shows the result of a scan. It reads the file count and size text passed in the launching
 * Intent, picks a label from the stored scan_typeFile preference, and sizes and styles both labels
 * with a bundled font. Tapping the iv_see image opens Folders_Activity when files were found, or
 * MainMenu_Activity when the count is zero. In that zero case the image is swapped to a menu icon,
 * so what is shown matches where the tap leads.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class ScanCompleted_Activity extends ActivityADpps {
    @BindView(R.id.tv_pics)
    TextView tv_pics;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.iv_see)
    ImageView iv_see;
    String totalMbs;
    int totalArchivos;
    int tipoFileScan;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scancompleted);
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // This is read before getData runs, since getData's switch picks the label from this
        // value; 1 is used when the key is absent.
        tipoFileScan = pref.getInt("scan_typeFile", 1);
        setFonts();
        getData();

    }

    private void getData() {
        totalMbs = getIntent().getStringExtra("stringTotalMbs");
        totalArchivos = getIntent().getIntExtra("totalArchivos", 0);
        // A missing extra shows "TOTAL: 0 MB". A missing count defaults to 0, which also sends the
        // tap in doSee to the main menu.
        if (totalMbs != null) tv_size.setText("TOTAL: " + totalMbs);
        else tv_size.setText("TOTAL: " + "0 MB");

        // Values other than 1, 2 or 3 match no case and leave tv_pics with its layout text.
        switch (tipoFileScan) {
            case 1:
                tv_pics.setText(totalArchivos + " RESTORED PICTURES");
                break;
            case 2:
                tv_pics.setText(totalArchivos + " RESTORED AUDIOS");
                break;
            case 3:
                tv_pics.setText(totalArchivos + " RESTORED VIDEOS");
                break;
        }
        if (totalArchivos == 0) iv_see.setImageResource(R.mipmap.gotomenu);
    }

    private void setFonts() {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fuente_general.ttf");
        // The text size scales with screen width in raw pixels: a screen 1080 px wide gives 1080 /
        // 20 = 54 px.
        tv_pics.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 20);
        tv_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 20);
        tv_pics.setTypeface(myTypeface);
        tv_size.setTypeface(myTypeface);
    }

    @OnClick(R.id.iv_see)
    public void doSee(View v) {
        if (totalArchivos == 0) {
            startActivity(new Intent(this, MainMenu_Activity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            startActivity(new Intent(this, Folders_Activity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this,MainMenu_Activity.class, null);
    }


}
