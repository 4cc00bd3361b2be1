/*
 * Installs the device stand-ins under Robolectric: the gallery provider and media lengths.
 */
package device;

import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static void install() {
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(new MediaLength(RuntimeEnvironment.getApplication()));
    }
}
