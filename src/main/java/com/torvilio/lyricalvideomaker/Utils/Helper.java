/*
 * Static helpers for the app's screens: toasts and stdout logging, MediaStore queries that group
 * gallery images by folder bucket, app folders on primary external storage, bitmap scaling, media
 * duration lookup, and file copying followed by a media-scanner broadcast. copyFile checks its
 * source with isReadable and its destination with isWritable, copies through
 * FileChannel.transferFrom and then hands the destination path to scanFile. For files on a
 * removable SD card, scanFile goes through getDocumentFile. That method finds the card root with
 * getExtSdCardPaths and reaches the file through a tree URI stored under the default
 * shared-preference key "URI".
 */
package com.torvilio.lyricalvideomaker.Utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.torvilio.lyricalvideomaker.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class Helper {
    public static void show(Context context,String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * System.out output reaches logcat on Android; the fixed "AAA" prefix lets these lines be
     * filtered together.
     */
    public static void showLog(String msg) {
        String TAG = "AAA";
        System.out.println(TAG+" : "+msg);
    }
    public static void showLog(String TAG, String msg) {
        System.out.println(TAG+" : "+msg);
    }


    /**
     * Copies src over dst, then broadcasts dst to the media scanner. If src is missing or
     * unreadable, or dst cannot be written, that channel stays null and the copy is silently
     * skipped, yet the scan still runs. IOExceptions from opening or copying are logged and
     * rethrown as a fresh IOException.
     */
    public static void copyFile(Context context, File dst, File src) throws Throwable {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        BufferedInputStream bufin = null;
        // The destination is kept as a string so the same path can be reopened below and passed to
        // the scan in the outer finally.
        String str=String.valueOf(dst);
        try {
            try {
                File ff= new File(src.getPath());
                if(isReadable(ff)) {
                    Log.d("kkkk--->>>", "----999----");
                    bufin = new BufferedInputStream(new FileInputStream(ff));
                    try {
                        inChannel = new RandomAccessFile(ff, "r").getChannel();
                    } catch (IOException e) {
                        Log.d("kkkk--->>>", "----404040----");
                        e.printStackTrace();
                        throw new IOException();
                    }
                }
                try {
                    File destFile = new File(str);
                    Log.d("kkkk--->>>", "----303030----"+destFile);
                    // When destFile does not yet exist, isWritable creates it for the probe and
                    // deletes it again; the "rw" RandomAccessFile then recreates it.
                    if(isWritable(destFile)) {
                        Log.d("kkkk--->>>", "----303030--000--"+destFile);
                        Log.d("kkkk--->>>", "----323232----");
                        outChannel = new RandomAccessFile(destFile, "rw").getChannel();
                    }
                    if (inChannel != null) {
                        Log.d("kkkk--->>>", "----393939----");
                        if (outChannel != null) {
                                // Runs only when both channels opened, so a failed check on either
                                // side produces no copy and no error.
                                copyFile(inChannel, outChannel,src);
                        }
                    }
                } catch (IOException e) {
                    Log.d("kkkk--->>>", "----404040----");
                    e.printStackTrace();
                    throw new IOException();
                } finally {
                    // Channels are closed whether or not the copy succeeded. A failure closing the
                    // input is only logged, while a failure closing the output or the buffered
                    // stream propagates.
                    Log.d("kkkk--->>>", "----424242----");
                    {
                        if (inChannel != null) {
                            try {
                                inChannel.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (outChannel != null) {
                            outChannel.close();
                        }
                        if (bufin != null) {
                            bufin.close();
                        }
                    }
                }
            }
            catch (IOException e) {
                Log.d("kkkk--->>>", "----404040----");
                e.printStackTrace();
                throw new IOException();
            }
        } finally {
            if (dst != null) {
                Log.d("kkkk--->>>", "----434343----");
            }
            {
                // Sits in the outermost finally, so the path is broadcast even after a skipped or
                // failed copy.
                Helper.scanFile(str,context);

            }
        }
    }
    /**
     * Deletes depth-first, emptying each subdirectory before deleting it, because File.delete
     * fails on a non-empty directory. Failed file deletes are only logged, and any exception, such
     * as a null from list() on an unreadable directory, is swallowed, leaving the rest in place.
     */
    public static void deleteFolder(File path) {
        try{
            if( path.isDirectory())
            {
                for(String child : path.list())
                {
                    File childFile = new File(path,child);
                    if(childFile.isDirectory()) {
                        Log.d("DeleteRecursive","Recursive Call" + childFile.getPath());
                        deleteFolder(childFile);
                    }
                    else {
                        Log.d("DeleteRecursive","Delete File" + childFile.getPath());
                        boolean b = childFile.delete();
                        if(!b){
                            Log.d("DeleteRecursive","DELETE FAIL");}
                    }
                }
            }
            path.delete();
        }catch (Exception e){}
    }
    /**
     * Returns one Bucket per MediaStore image folder. Each folder takes its display name and image
     * path from the first row seen whose file still exists. The query has no sort order, so which
     * image that is depends on the provider's row order.
     */
    public static ArrayList<Bucket> getImageBuckets(Context context) {
        final ArrayList<Bucket> bucketArray = new ArrayList<>();
        // Bucket ids already added, so each bucket is listed only once.
        final ArrayList<String> cached = new ArrayList<>();
        final String[] projection = new String[] {
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) while (cursor.moveToNext()) {
            final String name = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            final String imagePath = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.DATA));
            final String bucketId = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_ID));
            // Rows whose file no longer exists are skipped, and so is any bucket already added,
            // which keeps one entry per bucket id.
            if (!new File(imagePath).exists() || cached.contains(bucketId)) continue;
            // Each new bucket triggers a second query, so a folder whose indexed files have all
            // been deleted is left out.
            if (getImagesByBucket(context,bucketId).size()== 0) continue;
            // Build the object model
            final Bucket bucket  = new Bucket(bucketId,name, imagePath);
            // Add it to the cache
            cached.add(bucketId);
            bucketArray.add(bucket);
        }
        if (cursor != null) cursor.close();
        return bucketArray;
    }
    /**
     * Lists existing image paths in one bucket, newest first by DATE_ADDED. Rows whose file is
     * gone and repeated paths are dropped.
     */
    public static ArrayList<String> getImagesByBucket(Context context, String bucket) {
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = new String[] {MediaStore.Images.Media.DATA};
        final ArrayList<String> cached = new ArrayList<>();
        final Cursor cursor = context.getContentResolver().query(uri, projection,
                MediaStore.Images.Media.BUCKET_ID + " =?", new String[]{bucket},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) while (cursor.moveToNext()) {
            final String imagePath = cursor.getString(
                    cursor.getColumnIndex(projection[0]));
            if (new File(imagePath).exists() && !cached.contains(imagePath))
                cached.add(imagePath);
        }
        if (cursor != null ) cursor.close();
        return cached;
    }
    /**
     * The folder name is the app name prefixed with "_" under primary external storage. The mkdirs
     * result is ignored, so the path is returned even if creation failed. AudioMovieMaker reads
     * its input video from here.
     */
    public static String getPath(Context context){
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/_"+context.getResources().getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
    /**
     * Same as getPath but without the "_" prefix, so the two folders are distinct siblings.
     */
    public static String getOutputPath(Context context){
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/"+context.getResources().getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
    /**
     * Scales the Bitmap to fit within the given width and height while
     * keeping its aspect ratio. If either size is not positive the bitmap
     * is returned unchanged.
     */
    public static Bitmap resize (Bitmap bitmap, int width, int height) {

        if (height > 0 && width > 0) {
            float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            // Example: a 1000x500 bitmap (ratio 2.0) fitted into 720x720 gives 720/720 = 1.0,
            // which is not greater than 2.0, so height becomes 720 / 2.0 = 360 and the result is
            // 720x360.
            if (((float)width/(float)height)>bitmapRatio)
                width = (int)((float)height*bitmapRatio);
            else
                height = (int)((float)width/bitmapRatio);

            return Bitmap.createScaledBitmap(
                    bitmap, width, height, true);
        }
        else {
            return bitmap;
        }
    }
    /**
     * Returns the media's duration in milliseconds as reported by METADATA_KEY_DURATION. Any
     * failure, including a missing key that makes parseLong throw, yields 0.
     */
    public static Long getDuration(Context context,String path){
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInmillisec = Long.parseLong( time );
            retriever.release();
            return timeInmillisec;
        }catch(Exception e){
            return 0L;
        }
    }
    /**
     * Fits the image inside maxWidth by maxHeight while keeping its aspect ratio, using integer
     * math that truncates. Example: 1000x500 into 720x720 gives newHeight = 500*720/1000 = 360,
     * which is within 720, so the result is 720x360.
     */
    public static Bitmap getBitmapResize(Context context, Bitmap image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        if(width >= height){
            int newHeight = (height * maxWidth)/width ;
            if(newHeight > maxHeight){
                maxWidth = (maxWidth * maxHeight)/ newHeight;
            }else{
                maxHeight = newHeight;
            }
        }else{
            int newWidth = (width * maxHeight)/height ;
            if(newWidth > maxWidth){
                maxHeight = (maxHeight * maxWidth)/newWidth;
            }else{
                maxWidth = newWidth;
            }
        }
        return Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
    }
    private static void copyFile(FileChannel source, BufferedOutputStream bufferedOutputStream, File sourceFile) throws IOException {
        Log.d("sssss---","---size---111---"+sourceFile.length());
        final MappedByteBuffer buffer = source.map(FileChannel.MapMode.READ_ONLY, 0, sourceFile.length());
        try {
            final byte[] bytes = new byte[8192];
            int totalCount,count=-1;
            while (buffer.hasRemaining() && count != 0) {
                totalCount = buffer.position();
                try {
                    count = buffer.get(bytes).position() - totalCount;
                } catch (BufferUnderflowException e) {
                    e.printStackTrace();
                    totalCount = 0;
                    count = 0;
                    for (int i = 0; i < bytes.length && buffer.hasRemaining(); i++) {
                        bytes[i] = buffer.get();
                        count++;
                    }
                }
                if( count!=-1) {
                    bufferedOutputStream.write(bytes, 0, count);
                    totalCount = buffer.position();
                }
            }
        } finally {
            bufferedOutputStream.flush();
        }
    }
    /**
     * Copies sourceFile.length() bytes into destination from position 0 and cuts off whatever the
     * destination held past them. The wrapper reports end of stream as 0 bytes read instead of -1.
     */
    private static void copyFile(FileChannel source, FileChannel destination, File sourceFile) throws IOException {
        // The wrapper turns end of stream into a zero-byte read, so transferFrom stops when the
        // source runs out instead of seeing -1.
        CustomReadableByteChannel fileChannel = new CustomReadableByteChannel(source);
        Log.d("sssss---","---size---000---"+sourceFile.length());
        destination.transferFrom(fileChannel, 0, sourceFile.length());
        destination.truncate(sourceFile.length());
    }

    private static class CustomReadableByteChannel implements ReadableByteChannel {
        ReadableByteChannel byteChannel;

        CustomReadableByteChannel(ReadableByteChannel byteChannel) {
            this.byteChannel = byteChannel;
        }

        @Override
        public int read(ByteBuffer byteBuffer) throws IOException {
            // Both end of stream (-1) and an empty read come back as 0; only positive counts pass
            // through unchanged.
            final int actualCount = byteChannel.read(byteBuffer);
            if (actualCount > 0) {
                return actualCount;
            } else {
                return 0;
            }
        }

        @Override
        public boolean isOpen() {
            return byteChannel.isOpen();
        }

        @Override
        public void close() throws IOException {
            byteChannel.close();
        }
    }

    /**
     * Checks whether the given file exists and can be read.
     *
     * @param root
     *            The file to check
     * @return true if the file is readable. False otherwise.
     */
    public static boolean isReadable(File root) {
        if (root != null && root.exists()) {
            try {
                return root.canRead();
            } catch (SecurityException e) {
                return false;

            }

        }else
            return false;
    }


    /**
     * Checks whether the given file can be written, by opening it for
     * appending.
     *
     * @param root
     *            File for which we want to verify write permission
     * @return true if the file is writable. False otherwise.
     */
    public static boolean isWritable(File root) {
        if (root == null) {
            return false;
        } else {
            // Remember whether the file existed, so a probe-created file can be removed
            boolean doesExist = root.exists();
            boolean canWrite = false;

            // Opening in append mode creates the file if it is missing.
            try {
                new FileOutputStream(root, true).close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Checked after the probe, so for a file that did not exist this reflects the file the
            // probe just created.
            canWrite = root.canWrite();

            // An existing file is left in place, and opening it in append mode without writing
            // leaves its contents unchanged.
            if (!doesExist) {
                root.delete();
            }
            return canWrite;
        }
    }

    /**
     * Passing isDirectory false means getDocumentFile may create a missing file, with MIME type
     * "image", in the SD card tree as a side effect. Paths that are not on a card, or that have no
     * stored tree URI, fall back to a plain file URI.
     */
    public static void scanFile(@NonNull String path, Context context) {
        if (path == null) {
            return;
        }
        // Prefer the document file on external SD card, else a plain file.
        DocumentFile documentFile = getDocumentFile(new File(path), false,context);

        if (documentFile == null) {
            documentFile = DocumentFile.fromFile(new File(path));
        }
        scanFile(documentFile.getUri(),context);
    }
    /**
     * Scans the given file for media so it will be indexed and appear in places
     * like Gallery.
     * @param context the application context.
     * @param uri The file to scan.
     */
    private static void scanFile(@NonNull Uri uri , @NonNull Context context) {
        // Each call sends one broadcast; the scanner indexes the file asynchronously, so it may
        // not appear in galleries right away.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanIntent);
    }
    /**
     * Returns DocumentFile for target Path Directory
     * @param folderPath the path of target directory
     * @param isDirectory when necessary to create directory set true
     * @return document file of target
     */
    public static DocumentFile getDocumentFile(File folderPath, boolean isDirectory, Context context) {

        // On API 19 and below the file is wrapped directly, with no card lookup or tree URI.
        if(Build.VERSION.SDK_INT <= 19) {
            return DocumentFile.fromFile(folderPath);
        }

        String baseFolder = getExtSdCardFolder(folderPath,context);
        // A path that is not under any detected SD card root returns null, so callers fall back to
        // plain files.
        if (baseFolder == null) {
            return null;
        }
        try {
            String fullPath = folderPath.getCanonicalPath();
            // When the path is the card root itself, this branch is skipped and the method returns
            // null at the end.
            if (!baseFolder.equals(fullPath)) {
                // Example: root "/storage/sdcard1" and path "/storage/sdcard1/Movies/a.mp4" give
                // "Movies/a.mp4", the +1 dropping the separating slash.
                String relativePath = fullPath.substring(baseFolder.length() + 1);
                String treeUriString = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
                Uri treeUri;
                if (treeUriString != null) {
                    treeUri = Uri.parse(treeUriString);
                } else {
                    treeUri = null;
                }
                // Without a tree URI saved under "URI", the card cannot be reached through
                // DocumentFile, so the result is null.
                if (treeUri == null) {
                    return null;
                }

                DocumentFile document = DocumentFile.fromTreeUri(context,treeUri);
                String[] parts = relativePath.split("\\/");
                // Walks the tree one name at a time. A missing intermediate segment, or the last
                // one when isDirectory is true, becomes a new directory; a missing last segment
                // otherwise becomes a file.
                for (int i = 0; i < parts.length; i++) {
                    DocumentFile nextDocument = document.findFile(parts[i]);
                    if (nextDocument == null) {
                        if ((i < parts.length - 1)||isDirectory) {
                            nextDocument = document.createDirectory(parts[i]);
                        }
                        else {
                            nextDocument = document.createFile("image", parts[i]);
                        }
                    }
                    document = nextDocument;
                }
                return document;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
        }
        // Reached when the path is the card root or when an exception other than IOException was
        // swallowed.
        return null;
    }
    private static String getExtSdCardFolder(final File file, Context context) {
        String[] extSdPaths = getExtSdCardPaths(context);
        try {
            for (int i = 0; i < extSdPaths.length; i++) {
                // Compares plain string prefixes, so the first listed root that starts the
                // canonical path wins.
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Get a list of external SD card paths.
     * @return A list of external SD card paths.
     */
    private static String[] getExtSdCardPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // Entries other than the primary external files directory are taken to belong to removable
        // volumes; null entries, for unmounted volumes, are skipped.
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    // Cutting at "/Android/data" turns an app-specific directory such as
                    // "/storage/sdcard1/Android/data/.../files/external" into the volume root
                    // "/storage/sdcard1".
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // If canonicalization fails, the uncanonicalized root is kept.
                        path = new File(path).getCanonicalPath();
                    }
                    catch (IOException e) {
                    }
                    paths.add(path);
                }
            }
        }
        // Fall back to a common SD card mount point
        if (paths.isEmpty()) paths.add("/storage/sdcard1");
        return paths.toArray(new String[0]);    }
}
