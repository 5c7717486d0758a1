/*
 * Checks that the gallery's ImageAdapter and VideoAdapter put the right bitmaps into their rows
 * under Robolectric. Each test writes solid-colour PNGs with image, wraps them in Content items
 * and mounts the adapter in a RecyclerView with show. It then waits, row by row, in awaitShown
 * until the row's ImageView holds a bitmap that passes a pixel or size check. The video test also
 * registers a yellow frame for one video url, so the row with an empty thumbnail can show a frame
 * read from the video.
 */
package com.miralio.project.girlchat.gallery.recyclergallery;

import static com.miralio.project.girlchat.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import app.shared.core.base.media.VideoThumbnails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes a solid-colour PNG of the given size into the cache folder and returns its file uri
     * string, which the adapters load like any other url; for PNG the quality argument of 100 is
     * ignored.
     */
    private String image(String name, int color, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Makes the list the activity's whole content. The LinearLayoutManager is required, because a
     * RecyclerView without a layout manager lays out no rows.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        return recyclerView;
    }

    /** Waits until the row's image shows a bitmap that passes the check. */
    private void awaitShown(RecyclerView recyclerView, int position, int imageId, Predicate<Bitmap> check) throws Exception {
        // Scrolling first makes the row get bound; a row that is never bound has no view holder,
        // and the check would fail until await gives up.
        recyclerView.scrollToPosition(position);
        await(() -> {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // A null holder, or any drawable that is not a BitmapDrawable, counts as not shown
            // yet, so await keeps idling the main looper and trying again.
            Drawable drawable = holder == null ? null : ((ImageView) holder.itemView.findViewById(imageId)).getDrawable();
            return drawable instanceof BitmapDrawable && check.test(((BitmapDrawable) drawable).getBitmap());
        });
    }

    @Test
    public void imageAdapterShowsEachImage() throws Exception {
        List<Content> items = Arrays.asList(
                new Content(image("full1", Color.RED, 40, 40), image("thumb1", Color.BLUE, 4, 4), false),
                new Content(image("full2", Color.GREEN, 40, 40), image("thumb2", Color.BLUE, 4, 4), false));
        RecyclerView recyclerView = show(new ImageAdapter(activity, items));
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        // Pixel (0,0) being red, the full image's colour, shows that the row loaded the item's url
        // and not its blue thumbnail.
        awaitShown(recyclerView, 0, R.id.iv_image, bitmap -> bitmap.getPixel(0, 0) == Color.RED);
        awaitShown(recyclerView, 1, R.id.iv_image, bitmap -> bitmap.getPixel(0, 0) == Color.GREEN);
    }

    @Test
    public void videoAdapterShowsOwnOrTakenThumbnails() throws Exception {
        String video = "https://example.com/clip.mp4";
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.YELLOW);
        // The frame is registered for time 0 with an empty header map, matching the
        // setDataSource(url, map) and getFrameAtTime(0) calls in VideoThumbnails.urlFor.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 0, frame);
        // Row 0 has its own thumbnail, row 1 has an empty one, so its picture must come from the
        // video frame, and row 2 is locked.
        List<Content> items = Arrays.asList(
                new Content("https://example.com/a.mp4", image("own", Color.RED, 64, 48), false),
                new Content(video, "", false),
                new Content("https://example.com/b.mp4", image("locked", Color.BLUE, 64, 64), true));
        RecyclerView recyclerView = show(new VideoAdapter(activity, items));
        awaitShown(recyclerView, 0, R.id.iv_thumbnail, bitmap -> bitmap.getPixel(0, 0) == Color.RED);
        awaitShown(recyclerView, 1, R.id.iv_thumbnail, bitmap -> bitmap.getPixel(0, 0) == Color.YELLOW);
        // locked: decoded at 100x100, then the blur samples it down by 5
        awaitShown(recyclerView, 2, R.id.iv_thumbnail, bitmap -> bitmap.getWidth() == 20 && bitmap.getHeight() == 20 && bitmap.getPixel(0, 0) == Color.BLUE);

        // the taken frame is stored once: a later call does not read the video again
        ShadowMediaMetadataRetriever.reset();
        // The shadow's frames were cleared, so a path comes back here only because the JPEG stored
        // under this url's name-based UUID is already on disk.
        String stored = VideoThumbnails.get(activity).urlFor(video);
        assertTrue(new File(stored).isFile());
    }
}
