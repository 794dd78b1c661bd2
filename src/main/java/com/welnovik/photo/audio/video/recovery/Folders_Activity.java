/*
 * Shows the folders found by the last scan as a paged list and opens the folder the user picks.
 * onCreate binds the views and starts a background task that takes the folder list held statically
 * by Scanning_Activity. When that task finishes, the stored scan_typeFile preference chooses a
 * two-column grid or a single-column audio list. Both lists start with ten folders and append ten
 * more each time the scroll listener asks for another page. Picking a folder stores the ofScanning
 * flag and opens Photos_Activity, while the iv_sup icon and the back key return to the main menu.
 */
package com.welnovik.photo.audio.video.recovery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_listado;
import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_listado_audio;
import com.welnovik.photo.audio.video.recovery.pojo.FolderPojo;
import com.welnovik.photo.audio.video.recovery.utils.EndlessRecyclerViewScrollListener;
import com.welnovik.photo.audio.video.recovery.utils.SpacesItemDecoration;
import com.welnovik.photo.audio.video.recovery.utils.WrapContentLinearLayoutManager;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.util.ArrayList;
import java.util.List;

public class Folders_Activity extends ActivityADpps {

    SharedPreferences pref;

    @BindView(R.id.iv_sup)
    ImageView iv_sup;
    @BindView(R.id.ly_franja)
    LinearLayout ly_franja;
    @BindView(R.id.ly_emer)
    LinearLayout ly_emer;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    RVAdapter_listado adapterFolders;
    RVAdapter_listado_audio adapterFolders_audio;
    /**
     * Every folder from the scan. It is the same list object that Scanning_Activity holds, not a
     * copy, and it stays empty if that list was null.
     */
    List<FolderPojo> mFolderPojos;
    /**
     * The part of mFolderPojos that the adapter currently shows; it grows by whole pages, and the
     * adapter is told about each appended range.
     */
    List<FolderPojo> mFolderPojos2;
    ThreadFolders mThreadFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        setLayoutStyle();
        Log.e("mio ","paso a Folders");
        // The folder list is read off the main thread, and the adapter is built in onPostExecute,
        // which runs on the main thread after doInBackground returns.
        mThreadFolders = new ThreadFolders();
        mThreadFolders.execute();
    }

    private class ThreadFolders extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mFolderPojos = new ArrayList<>();
            if (Scanning_Activity.folder_list_pojos != null) {
                mFolderPojos = Scanning_Activity.folder_list_pojos;
            } else {
                // With no scan result, the back navigation is posted to the main thread because
                // this method runs on a worker thread. The task still completes, so onPostExecute
                // builds a list from the empty mFolderPojos.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backAction();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("mio","tipo: "+pref.getInt("scan_typeFile",1));
            // MainMenu_Activity stores 1, 2 or 3 under this key. Only 2 selects the audio adapter;
            // 1, 3, a missing key (read as 1) and any other number all use the grid.
            switch (pref.getInt("scan_typeFile",1)){
                case 1:
                    loadRV();
                    break;
                case 2:
                    loadRV_audios();
                    break;
                case 3:
                    loadRV();
                    break;
                default:
                    loadRV();
                    break;
            }

        }
    }

    private void loadRV() {
        mFolderPojos2 = new ArrayList<>();
        mFolderPojos2 = FolderPojo.getFolders(10, 1, mFolderPojos);
        adapterFolders = new RVAdapter_listado(this, mFolderPojos2);
        rv_images.setAdapter(adapterFolders);
        rv_images.setHasFixedSize(true);
        // Two columns in a vertical staggered grid; loadRV_audios uses the same manager with one
        // column.
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(this, 2, StaggeredGridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(mLinearLayoutManager);
        rv_images.addItemDecoration(new SpacesItemDecoration(this, 30));

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                // The listener pages from 0 while getFolders pages from 1, so page 1 of the
                // listener asks for folders 11-20, because page 1 (folders 1-10) was loaded above.
                final List<FolderPojo> tFolders = FolderPojo.getFolders(10, page + 1, mFolderPojos);
                // Read before addAll, so it is the index of the first new row. With 10 rows shown
                // and 10 fetched, rows 10 to 19 are reported as inserted.
                final int curSize = adapterFolders.getItemCount();
                mFolderPojos2.addAll(tFolders);
                try {
                    // Posting delays the notification until the scroll callback returns, because
                    // RecyclerView rejects adapter notifications made while it is scrolling or
                    // computing a layout.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterFolders.notifyItemRangeInserted(curSize, tFolders.size());
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        rv_images.addOnScrollListener(scrollListener);
    }

    /**
     * Same paging as loadRV, but with the audio adapter and a single-column layout.
     */
    private void loadRV_audios() {
        mFolderPojos2 = new ArrayList<>();
        mFolderPojos2 = FolderPojo.getFolders(10, 1, mFolderPojos);
        adapterFolders_audio = new RVAdapter_listado_audio(this, mFolderPojos2);
        rv_images.setAdapter(adapterFolders_audio);
        rv_images.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLinearLayoutManager = new WrapContentLinearLayoutManager(this, 1, StaggeredGridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(mLinearLayoutManager);
        rv_images.addItemDecoration(new SpacesItemDecoration(this, 30));

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                final List<FolderPojo> tFolders = FolderPojo.getFolders(10, page + 1, mFolderPojos);
                final int curSize = adapterFolders_audio.getItemCount();
                mFolderPojos2.addAll(tFolders);
                try {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterFolders_audio.notifyItemRangeInserted(curSize, tFolders.size());
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        rv_images.addOnScrollListener(scrollListener);
    }

    private void setLayoutStyle() {
        iv_sup.setImageResource(R.mipmap.home_bt);
        ly_emer.setVisibility(View.GONE);
        ly_franja.setBackgroundResource(R.mipmap.franja_naranja);

        tv_title.setText("FOLDERS");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fuente_general.ttf");
        // The title size follows the screen width: a 1080-pixel-wide screen gives 1080 / 16 = 67
        // pixels after integer division.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 16);
        tv_title.setTypeface(typeface);
    }

    public void openFolder(FolderPojo folderPojo) {
        // commit writes the flag synchronously, so it is saved before Photos_Activity starts.
        pref.edit().putBoolean("ofScanning", true).commit();
        Intent intent = new Intent(this, Photos_Activity.class);
        // Only the folder's absolute path goes into the intent, under the key folder.
        intent.putExtra("folder", folderPojo.getPath().getAbsolutePath());
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @OnClick(R.id.iv_sup)
    public void doSup(View view) {
        backAction();
    }

    /**
     * Every exit (the iv_sup icon, the back key and a missing scan result) goes through
     * ADpps.onBackActivity to MainMenu_Activity.
     */
    private void backAction(){
        ADpps.onBackActivity(this, MainMenu_Activity.class, null);
    }

    @Override
    public void onBackPressed() {
        backAction();
    }
}
