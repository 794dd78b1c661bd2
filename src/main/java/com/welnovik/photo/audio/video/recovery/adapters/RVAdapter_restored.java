/*
 * Shows a list of File objects as image tiles. Each tile has a Glide-loaded thumbnail and a strip
 * image picked from preferences, and a tap passes the File to RestoredPhotos_Activity.openPhoto.
 * It reuses the cv_images layout, but its holder binds only two views, so the layout's ly_check
 * view is left as the layout defines it. onCreateViewHolder loads the preferences that
 * onBindViewHolder later reads.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.RestoredPhotos_Activity;

import java.io.File;
import java.util.List;

public class RVAdapter_restored extends RecyclerView.Adapter<RVAdapter_restored.ItemViewHolder> {

    SharedPreferences pref;
    Context context;
    List<File> photoList;

    public RVAdapter_restored(Context context, List<File> folderList) {
        this.context = context;
        this.photoList = folderList;

    }

    @Override
    public RVAdapter_restored.ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_images, parent, false);
        final RVAdapter_restored.ItemViewHolder vi = new RVAdapter_restored.ItemViewHolder(v);
        // Set when a holder is created. RecyclerView binds only holders it has already created, so
        // pref is ready in onBindViewHolder.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        return vi;
    }

    @Override
    public void onBindViewHolder(final RVAdapter_restored.ItemViewHolder holder, final int position) {

        // A stored 3 picks franja_video. Any other value, or the default 1, picks franja_foto.
        if (pref.getInt("scan_typeFile", 1) == 3) {
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_video);
        } else {
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_foto);
        }

        // Glide loads the File directly. A recycled view's old request is replaced by this one.
        Glide.with(context).load(photoList.get(position)).into(holder.iv_img);

        // The context must be a RestoredPhotos_Activity, or a tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((RestoredPhotos_Activity) context).openPhoto(photoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        int tam = 0;
        // Any exception from size(), such as a NullPointerException on a null list, results in a
        // count of 0 instead of a crash.
        try {
            tam = photoList.size();
        } catch (Exception e) {
        }
        return tam;
    }

    /**
     * Tile views, filled by ButterKnife.bind in the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_franjaMin)
        ImageView iv_franjaMin;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
