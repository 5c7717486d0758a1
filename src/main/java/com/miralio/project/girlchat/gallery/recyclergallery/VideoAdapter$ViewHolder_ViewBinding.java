/*
 * Connects a VideoAdapter.ViewHolder to the views of its row. The constructor finds each id in the
 * source view, casts it to the field's declared type and stores it in the holder's public field.
 * unbind clears those fields again. The binding holds the holder in target until unbind, and
 * unbind may run only once.
 */
package com.miralio.project.girlchat.gallery.recyclergallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.views.foretree.media.SimpleGLTextureView;

import butterknife.internal.Utils;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    target.play_view = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'play_view'", SimpleGLTextureView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_no_audio = Utils.findRequiredViewAsType(source, R.id.tv_no_audio, "field 'tv_no_audio'", TextView.class);
    target.iv_no_audio = Utils.findRequiredViewAsType(source, R.id.iv_no_audio, "field 'iv_no_audio'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumbnail = null;
    target.play_view = null;
    target.pb_loading = null;
    target.tv_no_audio = null;
    target.iv_no_audio = null;
  }
}
