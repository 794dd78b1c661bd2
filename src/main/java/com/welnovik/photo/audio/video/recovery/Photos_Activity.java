/*
 * Lists the files of one folder (path from the "folder" intent extra) as a paged grid or list,
 * lets the user tick entries, and then either deletes the ticked files or hands them to
 * Recovering_Activity. onCreate reads the stored "scan_typeFile" value, styles the header and
 * picks a loader. Each loader turns matching files into PhotoPojo items off the main thread and
 * gathers them in photoList. When loading completes it builds the RecyclerView, which then pulls
 * further pages from photoList into photoList2 as the user scrolls. Ticks arrive through openFile
 * and collect in the static photoSelected list, which Recovering_Activity reads after this screen
 * has finished.
 */
package com.welnovik.photo.audio.video.recovery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_audios;
import com.welnovik.photo.audio.video.recovery.adapters.RVAdapter_images;
import com.welnovik.photo.audio.video.recovery.pojo.PhotoPojo;
import com.welnovik.photo.audio.video.recovery.utils.EndlessRecyclerViewScrollListener;
import com.welnovik.photo.audio.video.recovery.utils.SpacesItemDecoration;
import com.welnovik.photo.audio.video.recovery.utils.WrapContentLinearLayoutManager;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Photos_Activity extends ActivityADpps {

    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ly_emer)
    LinearLayout ly_emer;
    @BindView(R.id.iv_sup)
    ImageView iv_sup;
    @BindView(R.id.ly_franja)
    LinearLayout ly_franja;

    /**
     * photoList holds every file found in the folder; photoList2 holds only the pages handed to
     * the adapter so far.
     */
    List<PhotoPojo> photoList;
    List<PhotoPojo> photoList2;

    RVAdapter_images adapterImages;
    RVAdapter_audios adapterAudios;
    ProgressDialog pDialog;
    /**
     * Static so Recovering_Activity can read the ticked files after this activity finishes;
     * loadRV, loadRV_audio and the delete task each replace it with a new empty list.
     */
    public static ArrayList<PhotoPojo> photoSelected;
    SharedPreferences pref;
    /**
     * 1 selects photos, 2 audios and 3 videos; onCreate sends any other value down the photo path.
     */
    int tipo_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_recycler);

        ButterKnife.bind(this);
        setBanner(R.id.hueco_banner);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of 1 means the photo loader runs when nothing has been stored.
        tipo_file = pref.getInt("scan_typeFile",1);


        // Runs before loading, so the header is styled and ly_emer is hidden even when the loader
        // navigates back at once.
        setLayoutStyle();
        Log.e("mio ", "paso a photos Activity");

        // Values outside 1 to 3 fall back to photos, but setLayoutStyle then leaves the title text
        // as the layout sets it.
        switch (tipo_file){
            case 1:
                getAllPhotos();
                break;
            case 2:
                getAllAudios();
                break;
            case 3:
                getAllVideos();
                break;
            default:
                getAllPhotos();
                break;
        }
    }

    /**
     * Takes only the direct children of the folder (recursion flag false) whose names end in mp3
     * or wav and wraps each one as an unticked PhotoPojo. It builds the one-column list once the
     * whole stream completes. A missing extra, or a path that is not a directory, sends the user
     * back instead.
     */
    private void getAllAudios() {
        String path = getIntent().getStringExtra("folder");
        photoList = new ArrayList<>();
        if (path != null) {
            File file = new File(path);
            if (file.isDirectory()) {
                String[] extension = {"mp3", "wav"};
                // FileUtils.listFiles runs here on the calling main thread, because fromIterable
                // needs the finished collection; subscribeOn only moves the emission and per-item
                // mapping to the computation scheduler.
                Observable.fromIterable(FileUtils.listFiles(new File(path), extension, false))
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<File, PhotoPojo>() {
                            @Override
                            public PhotoPojo apply(File file) throws Exception {
                                PhotoPojo pojo = new PhotoPojo();
                                pojo.setPhotoPath(file);
                                pojo.setCheck(false);
                                return pojo;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PhotoPojo>() {
                            @Override
                            public void accept(PhotoPojo pojo) throws Exception {
                                // Runs on the main thread because of observeOn, so photoList is
                                // only touched there and the completion callback sees every item
                                // already added.
                                photoList.add(pojo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Called once after the last item, so the first page is cut from
                                // the full folder listing.
                                loadRV_audio();
                            }
                        });
            } else {
                backAction();
            }
        } else {
            backAction();
        }
    }

    /**
     * Same flow as getAllAudios for png, jpg and jpeg files, ending in the two-column grid of
     * loadRV.
     */
    private void getAllPhotos() {
        String path = getIntent().getStringExtra("folder");
        photoList = new ArrayList<>();
        if (path != null) {
            File file = new File(path);
            if (file.isDirectory()) {
                String[] extension = {"png", "jpg", "jpeg"};
                Observable.fromIterable(FileUtils.listFiles(new File(path), extension, false))
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<File, PhotoPojo>() {
                            @Override
                            public PhotoPojo apply(File file) throws Exception {
                                PhotoPojo pojo = new PhotoPojo();
                                pojo.setPhotoPath(file);
                                pojo.setCheck(false);
                                return pojo;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PhotoPojo>() {
                            @Override
                            public void accept(PhotoPojo pojo) throws Exception {
                                photoList.add(pojo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                loadRV();
                            }
                        });
            } else {
                backAction();
            }
        } else {
            backAction();
        }
    }

    /**
     * Same flow for mp4 and avi files; the result is shown through loadRV, with the image adapter
     * in two columns.
     */
    private void getAllVideos() {
        Log.e("mio", "llego aqui");
        String path = getIntent().getStringExtra("folder");
        photoList = new ArrayList<>();
        if (path != null) {
            File file = new File(path);
            if (file.isDirectory()) {
                String[] extension = {"mp4", "avi"};
                Observable.fromIterable(FileUtils.listFiles(new File(path), extension, false))
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<File, PhotoPojo>() {
                            @Override
                            public PhotoPojo apply(File file) throws Exception {
                                PhotoPojo pojo = new PhotoPojo();
                                pojo.setPhotoPath(file);
                                pojo.setCheck(false);
                                return pojo;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PhotoPojo>() {
                            @Override
                            public void accept(PhotoPojo pojo) throws Exception {
                                photoList.add(pojo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                loadRV();
                            }
                        });
            } else {
                backAction();
            }
        } else {
            backAction();
        }
    }

    /**
     * Builds the two-column grid. The first page (page 1, size argument 10) from photoList goes
     * into photoList2 for RVAdapter_images, and any earlier selection is dropped. An
     * endless-scroll listener then appends later pages.
     */
    private void loadRV() {
        photoList2 = new ArrayList<>();
        photoSelected = new ArrayList<>();
        photoList2 = PhotoPojo.getPhotos(10, 1, photoList);


        adapterImages = new RVAdapter_images(this, photoList2);
        rv_images.setAdapter(adapterImages);
        rv_images.setHasFixedSize(true);
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(this, 2 , GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(llm);
        // Keeps a second spacing decoration from being added if the method runs again, which would
        // apply the gap twice.
        if (rv_images.getItemDecorationCount() < 1) {
            rv_images.addItemDecoration(new SpacesItemDecoration(this, 30));
        }

        EndlessRecyclerViewScrollListener scroll = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // The listener's page number plus one is requested from the full photoList, and
                // the result is appended to photoList2, the list given to the adapter.
                final List<PhotoPojo> photos = PhotoPojo.getPhotos(10, page + 1, photoList);
                // Read before the append so it marks where the new items start: with 10 items
                // shown and 10 more arriving, positions 10 to 19 are reported as inserted.
                final int curSize = adapterImages.getItemCount();
                photoList2.addAll(photos);
                try {
                    // Posted rather than called directly because RecyclerView warns against
                    // adapter change notices made inside a scroll callback, which may run during
                    // layout; the post runs the notice after the current pass.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterImages.notifyItemRangeInserted(curSize, photos.size());

                        }
                    });
                } catch (Exception e) {
                }

            }
        };
        rv_images.addOnScrollListener(scroll);
    }


    /**
     * Same as loadRV but with RVAdapter_audios in a single column; its own listener notifies
     * adapterAudios.
     */
    private void loadRV_audio() {
        photoList2 = new ArrayList<>();
        photoSelected = new ArrayList<>();
        photoList2 = PhotoPojo.getPhotos(10, 1, photoList);


        adapterAudios = new RVAdapter_audios(this, photoList2);
        rv_images.setAdapter(adapterAudios);
        rv_images.setHasFixedSize(true);
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(this, 1 , GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(llm);
        if (rv_images.getItemDecorationCount() < 1) {
            rv_images.addItemDecoration(new SpacesItemDecoration(this, 30));
        }

        EndlessRecyclerViewScrollListener scroll = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                final List<PhotoPojo> photos = PhotoPojo.getPhotos(10, page + 1, photoList);
                final int curSize = adapterAudios.getItemCount();
                photoList2.addAll(photos);
                try {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterAudios.notifyItemRangeInserted(curSize, photos.size());

                        }
                    });
                } catch (Exception e) {
                }

            }
        };
        rv_images.addOnScrollListener(scroll);
    }

    /**
     * The dialog is made once and reused, so its message is set only on the first call; later
     * calls show the text it was first given.
     */
    private void showProgressDialog(String message) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(message);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Called with an item whose check flag already holds its new state. Ticked items are added to
     * photoSelected, and unticked ones have their first equal entry removed. ly_emer stays visible
     * while at least one item is ticked.
     */
    public void openFile(PhotoPojo file) {
        if (file.isCheck()) {
            photoSelected.add(file);
        } else {
            photoSelected.remove(file);
        }

        if (photoSelected.size() > 0) {
            ly_emer.setVisibility(View.VISIBLE);
        } else {
            ly_emer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_delete)
    public void doDeleteFiles(View v) {
        // Skips when nothing is ticked, so the delete task never runs on an empty or unset
        // selection.
        if (photoSelected != null && photoSelected.size() > 0) {

            new ThreadDelete().execute();
        }
    }

    @OnClick(R.id.iv_restore)
    public void doRestoreFiles(View v) {
        if (photoSelected != null && photoSelected.size() > 0) {
            // Recovering_Activity reads photoSelected itself, so after this activity finishes the
            // static list is what carries the selection.
            startActivity(new Intent(this, Recovering_Activity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * configura el estilo del fondo, el titulo y tipo de letras.
     */
    private void setLayoutStyle() {
        iv_sup.setImageResource(R.mipmap.back_icon);
        ly_franja.setBackgroundResource(R.mipmap.franja_naranja);

        // Values other than 1 to 3 leave the title as the layout sets it.
        switch(tipo_file){
            case 1:
                tv_title.setText("PHOTOS");
                break;
            case 2:
                tv_title.setText("AUDIOS");
                break;
            case 3:
                tv_title.setText("VIDEOS");
                break;
        }

        ly_emer.setVisibility(View.GONE);

       Typeface fuente = Typeface.createFromAsset(getAssets(), "fuente_general.ttf");
        // The title size is a sixteenth of the screen width in pixels, by integer division: a 1080
        // px wide screen gives 67 px.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX , (getResources().getDisplayMetrics().widthPixels / 16));
        tv_title.setTypeface(fuente);
    }
    @OnClick(R.id.iv_sup)
    public void doSup(View v) {
        backAction();
    }

    /**
     * Deletes the ticked files in the background behind a non-cancelable progress dialog, then
     * returns to Folders_Activity.
     */
    private class ThreadDelete extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("Deleting. Please wait");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Each file is deleted on its own, so a file that fails only logs its error and
                // the rest are still tried.
                for (PhotoPojo pojo : photoSelected) {
                    try {
                        FileUtils.forceDelete(pojo.getPhotoPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // Called once after every ticked file has been tried, whether or not each delete
                // succeeded.
                Scanning_Activity.refreshFolders();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the background loop has ended, so clearing the
            // selection cannot overlap with it.
            photoSelected = new ArrayList<>();
            ly_emer.setVisibility(View.GONE);

            getAllPhotos();
            dismissProgressDialog();
            // Opens the folder list and finishes, so this screen does not stay on the back stack
            // showing deleted entries.
            startActivity(new Intent(Photos_Activity.this, Folders_Activity.class));
            overridePendingTransition(0,0);
            finish();
        }
    }

    /**
     * The stored "ofScanning" flag chooses the way back: true goes to Folders_Activity, while
     * false or unset goes to RestoredMenu.
     */
    private void backAction() {
        if (pref.getBoolean("ofScanning", false)) {
                ADpps.onBackActivity(this, Folders_Activity.class, null);
        } else {
            ADpps.onBackActivity(this, RestoredMenu.class, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key the same way as the iv_sup header button.
        backAction();
    }
}
