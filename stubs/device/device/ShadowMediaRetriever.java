/*
 * Device stand-in for MediaMetadataRetriever (see MediaLength): answers the duration of the file
 * it is handed from the real file. Registered in robolectric.properties.
 */
package device;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        long length = MediaLength.millis(new File(uri.getPath()));
        if (length >= 0) {
            addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
        }
        super.setDataSource(context, uri);
    }
}
