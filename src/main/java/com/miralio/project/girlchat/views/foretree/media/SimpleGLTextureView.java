/*
 * Stand-in for the GL surface a gallery video row plays into: a plain TextureView that layouts can
 * inflate. The video renderer itself is not part of this app; nothing here calls more.
 */
package com.miralio.project.girlchat.views.foretree.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class SimpleGLTextureView extends TextureView {

    public SimpleGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
