/*
 * Shows a FolderPojo list as tiles, each with a preview image, a strip image and a file count, and
 * opens a folder on tap. The constructor loads a typeface from assets and the default shared
 * preferences. onCreateViewHolder inflates cv_folders. onBindViewHolder chooses the strip and the
 * count wording from the "scan_typeFile" preference and loads the folder's preview through Glide.
 * A tap passes the FolderPojo to Folders_Activity.openFolder.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnovik.photo.audio.video.recovery.Folders_Activity;
import com.welnovik.photo.audio.video.recovery.R;
import com.welnovik.photo.audio.video.recovery.pojo.FolderPojo;

import java.util.List;

public class RVAdapter_listado extends RecyclerView.Adapter<RVAdapter_listado.ItemViewHolder> {

    Typeface font;
    SharedPreferences pref;
    Context context;
    List<FolderPojo> folderList;

    /**
     * Reads the asset font file and the preferences once per adapter rather than once per row.
     * createFromAsset throws if the asset is missing.
     */
    public RVAdapter_listado(Context context, List<FolderPojo> folderList) {
        this.context = context;
        this.folderList = folderList;
        font = Typeface.createFromAsset(context.getAssets(), "fuente_general.ttf");
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public RVAdapter_listado.ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_folders, parent, false);
        final RVAdapter_listado.ItemViewHolder vi = new RVAdapter_listado.ItemViewHolder(v);
        return vi;
    }

    @Override
    public void onBindViewHolder(final RVAdapter_listado.ItemViewHolder holder, final int position) {


        // When the preference holds 3, the row uses the video strip and the label "videos".
        // Otherwise it uses the photo strip and "pics". For example, with 3 stored and a count of
        // 12, the label reads "12 videos".
        if (pref.getInt("scan_typeFile", 1) == 3) {
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_miniatura_vid);
            holder.tv_number.setText(folderList.get(position).getFilesCount() + " videos");
            // Text size is the width in pixels divided by 20, using integer division, so a 720 px
            // screen gives 36 px.
            holder.tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 20);
        } else {
            holder.tv_number.setText(folderList.get(position).getFilesCount() + " pics");
            holder.tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDisplayMetrics().widthPixels / 20);
            holder.iv_franjaMin.setImageResource(R.mipmap.franja_miniatura_foto);
        }

        // The preview is whatever getPathImage() returns, loaded asynchronously into iv_img.
        Glide.with(context).load(folderList.get(position).getPathImage()).into(holder.iv_img);


        // The cast requires the adapter's context to be a Folders_Activity, or a tap throws
        // ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((Folders_Activity) context).openFolder(folderList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The tile count equals the list size. An empty list shows nothing.
        return folderList.size();
    }

    /**
     * Tile views, filled by ButterKnife.bind in the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_franjaMin)
        ImageView iv_franjaMin;
        @BindView(R.id.tv_number)
        TextView tv_number;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
