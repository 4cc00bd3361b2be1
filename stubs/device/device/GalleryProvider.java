/*
 * Device stand-in for the gallery: the MediaStore images provider, which Robolectric lacks. It
 * lists the image files found on external storage, one bucket per folder, and answers the
 * columns, the "<column> =?" selection and the "<column> [ASC|DESC]" order that the app asks for.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalleryProvider extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED);
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), rows);
        if (selection != null) {
            Matcher matcher = SELECTION.matcher(selection);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            int column = column(matcher.group(1));
            rows.removeIf(row -> !String.valueOf(row[column]).equals(selectionArgs[0]));
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = column(order[0]);
            Comparator<Object[]> comparator = Comparator.comparing(row -> (Comparable) row[column]);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] out = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                out[i] = row[column(columns[i])];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    private static int column(String name) {
        int index = COLUMNS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("unknown column: " + name);
        }
        return index;
    }

    /** Walks the folders in name order; a folder's bucket id is the hash of its lower-case path. */
    private static void collect(File dir, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, rows);
            } else if (name.matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                rows.add(new Object[]{String.valueOf(dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()),
                        dir.getName(), file.getAbsolutePath(), file.lastModified() / 1000});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    /**
     * Every write throws here, whereas Android's MediaStore accepts inserts, updates and deletes
     * of images.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only gallery");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only gallery");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only gallery");
    }
}
