/*
 * Launches the system video recorder so it writes into a new .mp4 under the jobs videos folder.
 * When recording ends, it hands the path, a UUID and location extras back to the calling activity.
 * onCreate reads the UUID and the length limit from its starting intent and restores saved state.
 * It then either starts the recorder through dispatchTakePictureIntent or shows a storage error.
 * createVideoFile fills mCurrentVideoPath before launch, onActivityResult turns it into the
 * returned extras, and finishCapture delivers the activity's own intent as the result.
 */
package com.qualaza.mmw.utils.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.CursorLoader
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.qualaza.mmw.GlobalState
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.data.MMWFile
import com.qualaza.mmw.data.constants.general.MMWCommon
import com.qualaza.mmw.processes.managers.DownloadFileManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class VideoActivityNative : Activity() {
    /**
     * Request code the recorder's reply must carry for onActivityResult to treat it as a finished
     * capture.
     */
    private val VIDEO_PIC_REQUEST = 1733
    private var savedImageString: String? = null
    /**
     * Set when the recorder is launched; onSaveInstanceState writes its path into the saved state.
     */
    private var videoFile: File? = null
    private var uuid: String? = null
    /**
     * Holds "file:" plus the absolute path from createVideoFile until onActivityResult strips the
     * prefix and returns it.
     */
    internal var mCurrentVideoPath: String? = null
    /**
     * True between startActivityForResult and onActivityResult; saved and restored so a recreated
     * activity can tell whether a recording is already under way.
     */
    private var cameraOpen = false
    private var length: Double = MMWCommon.DEFAULT_VIDEO_LENGTH

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("CAMERA", "onCreate")
        super.onCreate(savedInstanceState)

        val i = intent
        uuid = i.getStringExtra("UUID")
        // Replaces the default with the caller's limit; a missing extra gives 0.0.
        length = i.getDoubleExtra("max_video_length", 0.0)
        if (savedInstanceState != null) {
            Log.d("CAMERA", "savedInstanceState != null")
            savedImageString = savedInstanceState.getString(savedImageString)
            mCurrentVideoPath = savedImageString
            cameraOpen = savedInstanceState.getBoolean("cameraOpen")
            // The saved UUID takes precedence over the one read from the starting intent.
            uuid = savedInstanceState.getString("UUID")
        }

        // cameraOpen is set once the recorder is launched, so a restored state waits for its
        // result; the storage error dialog shows only if the video file path was not restored.
        if (!cameraOpen) {
            dispatchTakePictureIntent()
        } else if (mCurrentVideoPath == null) {
            AlertDialog.Builder(this)
            .setTitle("Error taking video")
            .setMessage("There is no available storage to save videos on to")
            .setCancelable(false)
            .setPositiveButton("OK"
            ) { dialog, which -> finishCapture() }
            .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first, so every reply, successful or not, ends the open-recorder state.
        cameraOpen = false
        Log.d("CAMERA", "onActivityResult")

        if (requestCode == VIDEO_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.d("CAMERA", "requestCode == VIDEO_PIC_REQUEST && resultCode == RESULT_OK")
            // Removes the prefix added in createVideoFile so File can open it, e.g.
            // "file:/d/videos/VID_x.mp4" becomes "/d/videos/VID_x.mp4".
            mCurrentVideoPath = mCurrentVideoPath!!.replace("file:", "")
            if (File(mCurrentVideoPath!!).exists() && mCurrentVideoPath != null) {
                // Reuses the activity's starting intent as the result, so its original extras
                // travel back alongside the new ones.
                val returnIntent = intent
                checkGeoTagging(mCurrentVideoPath!!, returnIntent)
                returnIntent.putExtra("cameraVidPath", mCurrentVideoPath)
                returnIntent.putExtra("UUID", uuid)
                Log.d("PHOTOS-GEOTAGGING", "intents - " + returnIntent.extras!!)
            }
            // Runs even when the file is missing, in which case the result carries no
            // cameraVidPath.
            finishCapture()
        } else {
            Log.d("CAMERA", "OnActivity result hit with bad data!!")
            finishCapture()
        }
    }

    private fun finishCapture() {
        // callingActivity is non-null only when started with startActivityForResult; otherwise
        // this throws. Callers outside com.qualaza.mmw never get a result and the activity is not
        // finished.
        val name = callingActivity!!.packageName
        when {
            name.contains("com.qualaza.mmw") -> {
                val resultIntent = intent
                // The result code is the app's own video code, not RESULT_OK, so callers must
                // compare against MMWFile.Common.INTENT_CODE_VIDEO.
                setResult(MMWFile.Common.INTENT_CODE_VIDEO, resultIntent)
                finish()
            }
        }
    }

    private fun checkGeoTagging(filePath: String, returnIntent: Intent) {
        Log.d("PHOTOS-GEOTAGGING", "checkCGeoTag")
        val imageTagMap = HashMap<String, String>()
        // The map starts empty and gains entries only when a location service exists, so the lat
        // and long extras can be null.
        val geotag = getGeotag(imageTagMap, application as GlobalState)

        returnIntent.putExtra("lat", geotag["lat"])
        returnIntent.putExtra("long", geotag["long"])
    }

    /**
     * Copies DataModel's location data into params only when the application's location service is
     * set, then returns that same map.
     */
    protected fun getGeotag(params: MutableMap<String, String>, gs: GlobalState): Map<String, String> {
        if (gs.locationService != null) {
            val locationData = DataModel.getInstance().locationData
            params.putAll(locationData)
        }
        return params
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value, or null when the URI
     * or the cursor is null.
     */
    private fun getRealPathFromURI(contentUri: Uri?): String? {
        if (contentUri != null) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val loader = CursorLoader(this, contentUri, proj, null, null, null)
            val cursor = loader.loadInBackground()
            if (cursor != null) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                if (cursor.columnCount > 0)
                    return cursor.getString(column_index)
            }
        }
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (videoFile != null)
            outState.putString(savedImageString, videoFile!!.toString())

        // Lets onCreate distinguish recreation during a recording from a fresh start.
        outState.putBoolean("cameraOpen", cameraOpen)
        outState.putString("UUID", uuid)
    }

    @Throws(IOException::class)
    protected fun createVideoFile(): File {
        // The timestamp plus createTempFile's random part give names of the form
        // VID_<yyyyMMdd_HHmmss>_<random>.mp4.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "VID_" + timeStamp + "_"

        // If this folder cannot be created, createTempFile throws IOException, which
        // dispatchTakePictureIntent catches.
        val storageDir = File(DownloadFileManager.JOBS_FOLDER + "/videos")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val photo = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",  /* suffix */
                storageDir      /* directory */
        )
        // The "file:" prefix is stripped again in onActivityResult before the path is used.
        mCurrentVideoPath = "file:" + photo.absolutePath
        return photo
    }

    private fun dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        }

        val takeVidIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Create the file the video is written to
        try {
            val file = createVideoFile()
            videoFile = file
            // The recorder writes through a content URI from the app's FileProvider authority
            // rather than a raw file URI.
            takeVidIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.qualaza.mmw.provider", file))
            // Duration limit in whole seconds; the double is truncated, so 30.9 becomes 30.
            takeVidIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, length.toInt())
            // A quality of 0 requests low-quality recording.
            takeVidIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            // Size limit in bytes, 150,000,000 here.
            takeVidIntent.putExtra("android.intent.extra.sizeLimit", 150000000L);
            takeVidIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(takeVidIntent, VIDEO_PIC_REQUEST)
            // If createVideoFile throws, the catch only prints the trace, so no recorder starts
            // and cameraOpen stays false.
            cameraOpen = true
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
