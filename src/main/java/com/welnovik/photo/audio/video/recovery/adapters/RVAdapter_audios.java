/*
 * Shows a PhotoPojo list as audio rows, each with a file name and a check marker, and toggles that
 * marker when a row is tapped. onCreateViewHolder inflates cv_audios and wraps it in an
 * ItemViewHolder whose fields ButterKnife fills. onBindViewHolder then copies the entry at that
 * position into the row and installs a click handler. The handler flips the entry's check flag,
 * updates the marker and passes the entry to Photos_Activity.openFile.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovik.photo.audio.video.recovery.Photos_Activity;
import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.pojo.PhotoPojo;

import java.util.List;

public class RVAdapter_audios extends RecyclerView.Adapter<RVAdapter_audios.ItemViewHolder> {

    SharedPreferences pref;
    Context context;
    List<PhotoPojo> photoList;

    /**
     * The caller's list object itself is stored, so check flags changed by taps are seen by
     * whoever else holds that list.
     */
    public RVAdapter_audios(Context context, List<PhotoPojo> folderList) {
        this.context = context;
        this.photoList = folderList;

    }

    @Override
    public RVAdapter_audios.ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_audios, parent, false);
        final RVAdapter_audios.ItemViewHolder vi = new RVAdapter_audios.ItemViewHolder(v);
        // Reloaded each time a holder is created. RecyclerView always creates a holder before
        // binding it.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        return vi;
    }

    @Override
    public void onBindViewHolder(final RVAdapter_audios.ItemViewHolder holder, final int position) {

        // The label shows the name returned through getPhotoPath(), not a full path.
        holder.tv_name.setText(photoList.get(position).getPhotoPath().getName().toString());
        // The size is screen width in pixels divided by 20 with integer division. For example, a
        // 1080 px wide screen gives 54 px text.
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 20);

        // Both branches set visibility because a recycled holder still shows the previous row's
        // marker state.
        if (photoList.get(position).isCheck())
            holder.ly_check.setVisibility(View.VISIBLE);
        else
            holder.ly_check.setVisibility(View.GONE);

        // The context is cast to Photos_Activity, so this adapter must be built with that activity
        // as its context, or a tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The flag is read from the list at tap time. Each tap therefore inverts the
                // current state, not the state seen at bind time.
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
        // One row per list entry. An empty list shows no rows.
        return photoList.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the annotated fields, so
     * they are set before onBindViewHolder uses them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_franjaMin)
        ImageView iv_franjaMin;
        @BindView(R.id.ly_check)
        LinearLayout ly_check;
        @BindView(R.id.tv_name)
        TextView tv_name;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
