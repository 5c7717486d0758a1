/*
 * Thumbnails for videos that have none of their own: a frame read from the video once, kept as a
 * JPEG file in the app's cache folder under a name made from the video url, so later calls for the
 * same url return the file without reading the video again.
 */
package app.shared.core.base.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class VideoThumbnails {
    private static VideoThumbnails instance;

    private final File folder;

    private VideoThumbnails(Context context) {
        folder = context.getApplicationContext().getCacheDir();
    }

    public static synchronized VideoThumbnails get(Context context) {
        if (instance == null) {
            instance = new VideoThumbnails(context);
        }
        return instance;
    }

    /**
     * Returns the path of the stored frame, or null when the video gives no frame.
     */
    public String urlFor(String videoUrl) {
        File file = new File(folder, "thumbnail-" + UUID.nameUUIDFromBytes(videoUrl.getBytes(StandardCharsets.UTF_8)) + ".jpg");
        if (file.exists()) {
            return file.getPath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<>());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            // setDataSource throws for a video it cannot open
            file.delete();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
