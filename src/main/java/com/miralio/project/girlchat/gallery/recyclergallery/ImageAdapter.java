/*
 * Shows a list of Content items as images in a RecyclerView, with one gallery_image_fragment row
 * per item. Glide loads each item's full URL, and the thumbnail URL is shown while that load
 * finishes. The adapter keeps the caller's list by reference and reads it at bind time, so the
 * caller must notify the adapter after changing the list.
 */
package com.miralio.project.girlchat.gallery.recyclergallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.Content;

import app.shared.core.base.GlideApp;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context context;

    private List<Content> data;

    public ImageAdapter(Context context, List<Content> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // The position is within 0..getItemCount()-1 only while the list matches what the adapter
        // was last told. Loading into the same ImageView on rebind replaces that view's earlier
        // Glide request.
        Content content = data.get(position);
        //load image
        GlideApp.with(context)
                .load(content.getUrl())
                .thumbnail(GlideApp.with(context).load(content.getThumbnailUrl()))
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_fragment, parent, false);

        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The layout must contain iv_image as an ImageView, or this assignment fails when the
            // holder is created.
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
