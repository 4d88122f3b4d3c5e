/*
 * Prepares a Robolectric application to look like a real phone before a test launches the app.
 * setUp grants location and storage permissions and gives the GPS and network providers an enabled
 * state and a last fix. It registers Media under the media store authority and inserts every .jpg
 * or .png from the gallery directory, after copying each one into the app's external Pictures
 * folder. It also gives the app's package a signature and registers two activities that accept
 * ACTION_SEND. Media keeps its rows in memory, so an image's ID is its 1-based position in
 * insertion order.
 */
package com.norrolor.personal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The state a phone would have, for AppHost: a last known location, a few images in the media
 * store (copied from stubs/host/gallery), a signed package, and two apps that take a shared text
 * or image.
 */
final class HostPhone {

    private HostPhone() {
    }

    /**
     * A gallery directory that does not exist makes listFiles return null, so setUp still does all
     * its other setup but adds no images.
     */
    static void setUp(Application app, File gallery) throws Exception {
        // These permissions are granted so that location lookups and media reads are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same enabled state and the same fix, so the app finds this
        // location whichever provider it asks.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(3.1390);
            location.setLongitude(101.6869);
            location.setAccuracy(20);
            // The fix is stamped with the time of setup.
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }

        // Registering under MediaStore.AUTHORITY makes content resolver calls for media store URIs
        // reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The DATA paths point at copies inside the app's own external files, so the app can later
        // open them.
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File[] files = gallery.listFiles();
        if (files != null) {
            // Sorting makes the IDs follow the file names: a.jpg and b.png get IDs 1 and 2.
            Arrays.sort(files);
            for (File file : files) {
                // The name is lowercased so that ".JPG" also matches; files with any other
                // extension are skipped.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".png")) {
                    File copy = new File(pictures, file.getName());
                    // REPLACE_EXISTING lets a second setUp copy over files already in the Pictures
                    // folder.
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, copy.getPath());
                    // This insert reaches Media.insert, which appends the path and so assigns the
                    // next ID.
                    app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        }

        PackageManager packageManager = app.getPackageManager();
        // A phone's own package is signed; the Facebook login reads the signatures.
        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        // This creates the activities host.mail/host.SendActivity and
        // host.messages/host.SendActivity. CATEGORY_DEFAULT is needed because Android only
        // resolves implicit startActivity intents to filters that declare it.
        for (String label : new String[] {"Mail", "Messages"}) {
            ComponentName target = new ComponentName("host." + label.toLowerCase(), "host.SendActivity");
            // addActivityIfNotPresent lets setUp run twice without registering the same activity
            // again.
            ActivityInfo info = shadowOf(packageManager).addActivityIfNotPresent(target);
            info.nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            filter.addDataType("image/*");
            shadowOf(packageManager).addIntentFilterForActivity(target, filter);
        }
    }

    /** The media store's images table: _ID and DATA of each image the host put there. */
    public static final class Media extends ContentProvider {
        /**
         * Index i holds the path of the image with ID i + 1. The list only grows, so IDs stay
         * stable.
         */
        private final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null projection returns both _ID and DATA.
            String[] columns = projection != null ? projection
                    : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Any order ending in "DESC", in any case, lists IDs high to low. Any other order,
            // null included, lists them low to high.
            boolean descending = sortOrder != null && sortOrder.toUpperCase().endsWith("DESC");
            for (int i = 0; i < paths.size(); i++) {
                // With three paths, descending order gives IDs 3, 2, 1 and ascending order gives
                // 1, 2, 3.
                long id = descending ? paths.size() - i : i + 1;
                // The table URI external/images/media has three path segments. A longer URI such
                // as external/images/media/2 keeps only the row whose ID matches the last segment.
                if (uri.getPathSegments().size() > 3 && !uri.getLastPathSegment().equals(String.valueOf(id))) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // _ID gets the ID, DATA gets the path at index id − 1, and any other requested
                    // column is null.
                    row[c] = MediaStore.Images.Media._ID.equals(columns[c]) ? (Object) id
                            : MediaStore.Images.Media.DATA.equals(columns[c]) ? paths.get((int) id - 1) : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned ID equals the new list size, which matches the numbering that query
            // uses.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            // The type comes from the stored path's extension; anything that does not end in
            // ".png" is reported as JPEG.
            return path(uri).endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is always opened read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /** The file of content://media/external/images/media/ID, or "" for another uri. */
        private String path(Uri uri) {
            String id = uri.getLastPathSegment();
            // The pattern allows 1 to 9 digits with no leading zero, so parseInt cannot overflow.
            // The ID must also be at most the size: with two paths, "3", "0" and "05" are all
            // rejected.
            boolean known = id != null && id.matches("[1-9]\\d{0,8}") && Integer.parseInt(id) <= paths.size();
            return known ? paths.get(Integer.parseInt(id) - 1) : "";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Rows are never removed, so delete and update report that 0 rows changed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
