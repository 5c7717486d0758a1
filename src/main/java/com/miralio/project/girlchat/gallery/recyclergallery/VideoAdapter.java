/*
 * Shows Content items as video thumbnails in a RecyclerView, one gallery_video_fragment row per
 * item, with the row views found through ButterKnife. Binding only sets the thumbnail image. It
 * uses the item's own thumbnail URL when there is one, and otherwise one that VideoThumbnails
 * gives for the video URL. Locked items get a small blurred thumbnail and unlocked ones a
 * center-cropped thumbnail. The playback, progress and no-audio views are bound but not touched
 * here. The caller's list is kept by reference and read at bind time.
 */
package com.miralio.project.girlchat.gallery.recyclergallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.Content;
import com.miralio.project.girlchat.views.foretree.media.SimpleGLTextureView;
import com.bumptech.glide.Priority;

import app.shared.core.base.media.VideoThumbnails;
import app.shared.core.base.image.glide.transform.effect.blur.BlurTransformation;
import app.shared.core.base.GlideApp;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private List<Content> data;

    public VideoAdapter(Context context, List<Content> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls through to
        // VideoThumbnails.
        Content content = data.get(position);
        // Without a thumbnail URL, the thumbnail is taken from the video itself
        String thumbNail = TextUtils.isEmpty(content.getThumbnailUrl())
                ? VideoThumbnails.get(context).urlFor(content.getUrl())
                : content.getThumbnailUrl();
        // Locked items are decoded at 100 by 100 before BlurTransformation(25, 5) runs, so the
        // blur works on a small bitmap. Both branches show bg_placehold while loading and request
        // HIGH priority.
        if (content.isLocked()) {
            GlideApp.with(context)
                    .load(thumbNail)
                    .placeholder(R.drawable.bg_placehold)
                    .override(100, 100)
                    .priority(Priority.HIGH)
                    .transform(new BlurTransformation(25, 5))
                    .into(holder.iv_thumbnail);
        } else {
            GlideApp.with(context)
                    .load(thumbNail)
                    .placeholder(R.drawable.bg_placehold)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .into(holder.iv_thumbnail);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_video_fragment, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumbnail)
        public ImageView iv_thumbnail;

        @BindView(R.id.play_view)
        public SimpleGLTextureView play_view;

        @BindView(R.id.pb_loading)
        public ProgressBar pb_loading;

        @BindView(R.id.tv_no_audio)
        public TextView tv_no_audio;

        @BindView(R.id.iv_no_audio)
        public ImageView iv_no_audio;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills all five view fields from itemView. A missing id or a wrong view type throws
            // here, at holder creation rather than at bind time.
            ButterKnife.bind(this, itemView);

        }
    }

}
