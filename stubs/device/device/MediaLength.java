/*
 * Device stand-in for media lengths: MediaPlayer (through Robolectric's ShadowMediaPlayer) and
 * MediaMetadataRetriever (through ShadowMediaRetriever) get the real length of the file or raw
 * resource they are handed, measured by the host's ffprobe.
 */
package device;

import android.content.Context;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaLength implements ShadowMediaPlayer.MediaInfoProvider {
    private static final String RESOURCE = "android.resource://";
    private final Context context;

    public MediaLength(Context context) {
        this.context = context;
    }

    /** The length in milliseconds, or -1 when ffprobe cannot read the file. */
    public static long millis(File file) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).redirectErrorStream(true).start();
            String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            return probe.waitFor() == 0 ? Math.round(Double.parseDouble(out) * 1000) : -1;
        } catch (IOException | InterruptedException | NumberFormatException e) {
            return -1;
        }
    }

    /** Sources are file paths, file: Uris or the android.resource://<package>/<id> of a raw resource. */
    long millis(String source) throws IOException {
        if (!source.startsWith(RESOURCE)) {
            return millis(new File(source.replaceFirst("^file://", "")));
        }
        int id = Integer.parseInt(source.substring(source.lastIndexOf('/') + 1));
        File copy = File.createTempFile("raw", null);
        try (InputStream in = context.getResources().openRawResource(id)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return millis(copy);
        } finally {
            copy.delete();
        }
    }

    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
        try {
            long length = millis((String) ReflectionHelpers.getField(dataSource, "dataSource"));
            return length < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) length, 0);
        } catch (IOException e) {
            return null;
        }
    }
}
