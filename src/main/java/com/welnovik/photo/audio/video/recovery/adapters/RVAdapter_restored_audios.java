/*
 * Binds a list of files to cv_audios rows, each showing the file name with its check view hidden.
 * A tap passes that row's file to openPhoto on the hosting activity. The context serves both as
 * the source of screen metrics and as the click target, so it must be a RestoredPhotos_Activity,
 * or the cast fails on the first tap.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.RestoredPhotos_Activity;

import java.io.File;
import java.util.List;

/**
 * List adapter for restored audios; each row shows the file name, and a tap opens the player.
 */
public class RVAdapter_restored_audios extends RecyclerView.Adapter<RVAdapter_restored_audios.ItemViewHolder> {

    Context context;
    List<File> photoList;

    public RVAdapter_restored_audios(Context context, List<File> folderList) {
        this.context = context;
        this.photoList = folderList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_audios, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.tv_name.setText(photoList.get(position).getName());
        // The text size is a twentieth of the screen width in pixels: 1080 px wide gives 54 px,
        // and integer division drops any remainder.
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 20);
        holder.ly_check.setVisibility(View.GONE);

        // The listener captures the position at bind time and looks the file up in the list again
        // when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((RestoredPhotos_Activity) context).openPhoto(photoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, when the recovery folder could not be listed, shows no rows.
        return photoList == null ? 0 : photoList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        View ly_check;

        /**
         * Finds the name and check views once per row, so each later bind reuses them.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ly_check = itemView.findViewById(R.id.ly_check);
        }
    }
}
