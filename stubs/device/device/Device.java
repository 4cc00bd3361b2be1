/*
 * Installs the device stand-ins under Robolectric: the gallery provider and media lengths.
 */
package device;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.ByteBuffer;

public class Device {
    public static void install() {
        // On a device the graphics runtime and its buffer helpers are up before any app thread;
        // under Robolectric they start on first use, which aborts when it is on a background
        // thread (Glide's), so they are started here.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(new MediaLength(RuntimeEnvironment.getApplication()));
    }
}
