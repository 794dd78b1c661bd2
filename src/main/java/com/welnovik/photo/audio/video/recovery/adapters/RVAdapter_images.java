/*
 * Shows a PhotoPojo list as image tiles, each with a thumbnail, a strip image in iv_franjaMin and
 * a check marker. onCreateViewHolder inflates cv_images and loads the default shared preferences.
 * onBindViewHolder reads them to pick the strip, has Glide load the entry's path into the
 * thumbnail and installs a click handler. The handler toggles the entry's check flag and marker,
 * then passes the entry to Photos_Activity.openFile.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnovik.photo.audio.video.recovery.Photos_Activity;
import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.pojo.PhotoPojo;

import java.util.List;

public class RVAdapter_images extends RecyclerView.Adapter<RVAdapter_images.ItemViewHolder> {

    SharedPreferences pref;
    Context context;
    List<PhotoPojo> photoList;

    /**
     * The list reference is kept as given, so check flags set on taps change the caller's
     * PhotoPojo objects.
     */
    public RVAdapter_images(Context context, List<PhotoPojo> folderList) {
        this.context = context;
        this.photoList = folderList;

    }

    @Override
    public RVAdapter_images.ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_images, parent, false);
        final RVAdapter_images.ItemViewHolder vi = new RVAdapter_images.ItemViewHolder(v);
        // onBindViewHolder reads pref. This works because RecyclerView creates at least one holder
        // before it binds any.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        return vi;
    }

    @Override
    public void onBindViewHolder(final RVAdapter_images.ItemViewHolder holder, final int position) {


        // A stored 3 under "scan_typeFile" picks franja_video. Any other value, including the
        // default 1 when the key is absent, picks franja_foto.
        if (pref.getInt("scan_typeFile", 1) == 3) {
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_video);
        } else {
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_foto);
        }

        // Glide loads the file into the ImageView asynchronously. Starting a new load on a
        // recycled view replaces that view's earlier request.
        Glide.with(context).load(photoList.get(position).getPhotoPath()).into(holder.iv_img);


        // Visibility is set both ways because recycled holders keep the prior row's marker.
        if (photoList.get(position).isCheck())
            holder.ly_check.setVisibility(View.VISIBLE);
        else
            holder.ly_check.setVisibility(View.GONE);


        // The handler casts the context to Photos_Activity, which must therefore be the context
        // passed in.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The list's current flag is inverted, so two taps return the entry and the marker
                // to their starting state.
                if (photoList.get(position).isCheck()) {
                    holder.ly_check.setVisibility(View.GONE);
                    photoList.get(position).setCheck(false);
                } else {
                    holder.ly_check.setVisibility(View.VISIBLE);
                    photoList.get(position).setCheck(true);
                }

                ((Photos_Activity) context).openFile(photoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Row views. The fields are filled by ButterKnife.bind in the constructor, before any bind
     * call reads them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_franjaMin)
        ImageView iv_franjaMin;
        @BindView(R.id.ly_check)
        LinearLayout ly_check;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
