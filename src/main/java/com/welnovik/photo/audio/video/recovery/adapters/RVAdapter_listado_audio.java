/*
 * Shows a FolderPojo list as audio folder rows, each with a song count and a folder name, and
 * opens a folder on tap. The constructor loads the asset font and the shared preferences.
 * onCreateViewHolder inflates cv_folders_audio. onBindViewHolder sets both texts, sized from
 * screen width. A tap logs the folder path and passes the FolderPojo to
 * Folders_Activity.openFolder.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnovik.photo.audio.video.recovery.Folders_Activity;
import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.pojo.FolderPojo;

import java.util.List;

public class RVAdapter_listado_audio extends RecyclerView.Adapter<RVAdapter_listado_audio.ItemViewHolder> {

    Typeface font;
    SharedPreferences pref;
    Context context;
    List<FolderPojo> folderList;

    public RVAdapter_listado_audio(Context context, List<FolderPojo> folderList) {
        this.context = context;
        this.folderList = folderList;
        // Throws if the font asset cannot be read, so the adapter is never built without it.
        font = Typeface.createFromAsset(context.getAssets(), "fuente_general.ttf");
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_folders_audio, parent, false);
        final ItemViewHolder vi = new ItemViewHolder(v);
        return vi;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {


        // The newline puts "songs" on a line under the number: a count of 7 shows "7", then
        // "songs".
        holder.tv_number.setText(folderList.get(position).getFilesCount() + "\nsongs");
        // The count uses width / 24 and the name uses width / 20, with integer division. On a 1080
        // px screen that gives 45 px and 54 px.
        holder.tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 24);
        // The row shows only the name from getPath(), not the whole path.
        holder.tv_name.setText(folderList.get(position).getPath().getName().toString());
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 20);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Logs the tapped folder's path under tag "mio" at error level before opening it.
                Log.e("mio", "" + folderList.get(position).getPath());
                ((Folders_Activity) context).openFolder(folderList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per folder. An empty list shows no rows.
        return folderList.size();
    }

    /**
     * Row views, filled by ButterKnife.bind when the holder is constructed.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_franjaMin)
        ImageView iv_franjaMin;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_name)
        TextView tv_name;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
