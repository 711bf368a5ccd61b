/*
 * Queues a download of an image into a cache folder under the public Downloads directory, unless
 * FileUtils reports the file is already present. A relative link is first resolved against the
 * stored portal address and the link is re-encoded. The system DownloadManager then does the
 * transfer, so the method returns before the file exists.
 */
package com.qualaza.mmw.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class ImageDownloadUtils
{

    private final static String TAG = "IMG_DOWNLOAD_UTIL";
    private final static String CACHED_IMAGES = "cached_images";

    /**
     * Returns the DownloadManager id of the queued download, or 0 when the image already exists
     * or the link cannot be parsed, and nothing is queued.
     */
    public static long cacheImage(Context context, String link, String filename)
    {
        if (!FileUtils.checkIfImageExists(filename))
        {
            File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" +  CACHED_IMAGES);

            if (!link.startsWith("http://") && !link.startsWith("https://"))
            {
                // A link without an http or https scheme is treated as relative to the portal
                // address kept in preferences, joined with a slash.
                link = Prefs.getString("PORTAL_URL", "") + "/" + link;
            }
            URL url = null;
            try
            {
                url = new URL(link);
                // The multi-argument URI constructor quotes characters not allowed in each part,
                // so a path such as a b.jpg becomes a%20b.jpg before it reaches DownloadManager.
                URI uri = new URI(url.getProtocol(), url.getUserInfo(),url.getHost(),url.getPort(),url.getPath(),url.getQuery(),url.getRef());
                url = uri.toURL();
            }
            catch (MalformedURLException e)
            {
                android.util.Log.d("url", link + "error" + e.toString());
                return 0;
            }
            catch (URISyntaxException e)
            {
                // On this failure url still holds the unencoded URL parsed above, and the download
                // is queued with it.
                android.util.Log.d("url", url.toString() + "error" + e.toString());
            }
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request
                    (Uri.parse(url.toString()));
            android.util.Log.d(TAG, url.toString());
            // The file is stored under a lowercased name, so MyPhoto.JPG is saved as myphoto.jpg.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MyMobileWorkers/" + CACHED_IMAGES + "/" + filename.toLowerCase());
            android.util.Log.d(TAG, "filename " +  filename.toLowerCase());
            return mgr.enqueue(request);
        }
        else
        {
            return 0;
        }

    }
}
