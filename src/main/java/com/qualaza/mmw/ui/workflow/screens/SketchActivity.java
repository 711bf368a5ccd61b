/*
 * Lets the user draw over a photo whose path comes in the launching intent, then saves the drawing
 * and moves on in the workflow. onCreate reads the intent and the current screen's attributes,
 * then waits for layout to decode the file. displayBitmap rotates the photo by its EXIF tag,
 * scales it to the canvas and may switch the screen orientation to match the photo's shape. When
 * editing is allowed, a floating menu offers colour, stroke size, undo, reset and done. Done runs
 * SavePhoto off the UI thread, which writes the canvas as PNG and then calls onFinish. mPhotoPath,
 * mPhotoBitmap and mEditedPhoto carry state between these steps.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.ui.custom.CanvasDraw;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.dialogs.StrokeSizeDialog;
import com.qualaza.mmw.ui.listeners.StrokeDialogListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SketchActivity extends WorkflowTypeActivity implements StrokeDialogListener {

    /**
     * Path of the image shown and overwritten on save. Reset replaces it with the edited photo's
     * original path, and SavePhoto may move it into the editing-photos folder.
     */
    public String mPhotoPath;
    /**
     * Set from the screen's send_mode attribute, and true only when that attribute equals instant.
     */
    public Boolean mSendInstant = false;
    /**
     * True only when the screen's required attribute is the string true.
     */
    public Boolean mRequiresDraw = false;
    /**
     * When true, SavePhoto writes into the workflow's editing-photos folder instead of over the
     * source file, and stores the new path on mEditedPhoto.
     */
    public Boolean mChangePhotoPath = false;
    /**
     * Read by reset, SavePhoto and sendPhoto. It must be non-null before sendPhoto runs, and
     * before a save with mChangePhotoPath set, because both dereference it.
     */
    public EditedPhoto mEditedPhoto;
    public String mPhotoName;
    public String mRequiredMessage;
    protected @BindView(R.id.drawing_canvas)
    CanvasDraw mCanvasView;
    Bitmap mPhotoBitmap;
    /**
     * Canvas size as adjusted in displayBitmap: width is the longer side in landscape and the
     * shorter side in portrait.
     */
    private int mCanvasWidth;
    private int mCanvasHeight;
    /**
     * Stroke dialog settings are kept as strings and passed unchanged to StrokeSizeDialog; screen
     * attributes can override each default.
     */
    private String mStrokeOptions = "8";
    private String mStrokeSmallestSize = "5";
    private String mStrokeRange = "5";
    private FloatingActionButton mUndoButton, mColorButton, mDoneButton, mStrokeButton, mResetButton;
    private FloatingActionMenu mDrawingMenu;

    /**
     * Folder name handed to MMWFile when checkFilePaths builds the save location.
     */
    private static final String EDITING_PHOTOS = "editing_photos";



    /**
     * Left empty; the views are set up in onCreate and setupMenuOptions.
     */
    @Override
    protected void setupUI() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupContentView(R.layout.camera_drawing_layout);
        Boolean editPhoto;
        Intent intent = getIntent();
        mPhotoPath = intent.getStringExtra("photoPath");
        editPhoto = intent.getBooleanExtra("existing photo", false);
        // This writes paint settings to mCanvasView, so it must run after setupContentView, once
        // the canvas view is in place.
        setupAttributes();

        // code to set bitmap
        if (mPhotoPath != null) {

            // Canvas width and height are zero until the first layout pass, so decoding and
            // scaling are deferred to a global layout listener. The listener removes itself after
            // its first run.
            final ViewTreeObserver observer = mCanvasView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        mCanvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (mPhotoPath != null) {
                            File imageFile = new File(mPhotoPath);

                            if (imageFile.exists()) {
                                mPhotoBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                                if (mPhotoBitmap != null) {
                                    // setBitmap defers once more, to the next layout pass, instead
                                    // of drawing straight away.
                                    setBitmap(mPhotoBitmap, imageFile.getAbsolutePath());
                                }
                            }
                        }
                    }
                });
            }
        }

        mDrawingMenu = findViewById(R.id.drawing_menu);
        mDrawingMenu.setMenuButtonColorNormal(Color.BLACK);
        // darker scales each channel by 0.9, so pure black stays black for the pressed state.
        mDrawingMenu.setMenuButtonColorPressed(darker(Color.BLACK));
        // Only when this flag is true do the menu buttons get styled and given click listeners.
        if (editPhoto) {
            RelativeLayout editLayout = findViewById(R.id.camera_edit_layout);
            editLayout.setVisibility(View.VISIBLE);
            LinearLayout infoLayout = findViewById(R.id.camera_info_layout);
            infoLayout.setVisibility(View.GONE);

            // This listener stays registered, so setupMenuOptions runs again on each global layout
            // pass and replaces the click listeners each time.
            final ViewTreeObserver menuObserver = mCanvasView.getViewTreeObserver();
            if (menuObserver.isAlive()) {
                menuObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        setupMenuOptions();
                    }
                });
            }
        }
    }

    @Override
    protected void setupAttributes() {
        // Each attribute is optional, and a missing one leaves the field default in place.
        if (getWorkflow().getCurrentScreen().hasAttribute("name")) {
            mPhotoName = getWorkflow().getCurrentScreen().getAttribute("name");
        }
        // The comparison is case-sensitive, so only the exact string true marks the sketch as
        // required.
        if (getWorkflow().getCurrentScreen().hasAttribute("required") && getWorkflow().getCurrentScreen().getAttribute("required").equals("true")) {
            mRequiresDraw = true;
        }
        if (getWorkflow().getCurrentScreen().hasAttribute("required_message")) {
            mRequiredMessage = getWorkflow().getCurrentScreen().getAttribute("required_message");
        }
        if (getWorkflow().getCurrentScreen().hasAttribute("send_mode")) {
            mSendInstant = getWorkflow().getCurrentScreen().getAttribute("send_mode").equals("instant");
        }

        if (getWorkflow().getCurrentScreen().hasAttribute("default_paint_colour")) {
            String colour = getWorkflow().getCurrentScreen().getAttribute("default_paint_colour");
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
            // IllegalArgumentException on anything else.
            mCanvasView.setPaintStrokeColor(Color.parseColor(colour));
        }

        if (getWorkflow().getCurrentScreen().hasAttribute("default_stroke_size")) {
            String size = getWorkflow().getCurrentScreen().getAttribute("default_stroke_size");
            // A size that is not a whole number throws NumberFormatException here, during
            // onCreate.
            mCanvasView.setPaintStrokeWidth(Integer.parseInt(size));
        }

        if (getWorkflow().getCurrentScreen().hasAttribute("stroke_options")) {
            mStrokeOptions = getWorkflow().getCurrentScreen().getAttribute("stroke_options");
        }
        if (getWorkflow().getCurrentScreen().hasAttribute("stroke_smallest_size")) {
            mStrokeSmallestSize = getWorkflow().getCurrentScreen().getAttribute("stroke_smallest_size");
        }
        if (getWorkflow().getCurrentScreen().hasAttribute("stroke_range")) {
            mStrokeRange = getWorkflow().getCurrentScreen().getAttribute("stroke_range");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stops the canvas taking input, shows the completed tick and swaps the drawing menu for a
     * next button.
     */
    public void setupNextMenu() {
        mCanvasView.setEnabled(false);
        IconView check = findViewById(R.id.editCompleted);
        check.setVisibility(View.VISIBLE);
        setupNextButton();
    }

    /**
     * Hides the drawing menu and shows a mini next button styled with the icon colour.
     */
    public void setupNextButton() {

        mDrawingMenu.setVisibility(View.GONE);
        FloatingActionButton nextMenu = (FloatingActionButton) findViewById(R.id.menu_next);
        nextMenu.setVisibility(View.VISIBLE);
        nextMenu.setColorNormal(getResources().getColor(R.color.colour_icons));
        nextMenu.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        nextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // hasValidationPassed absorbs repeated taps, so the next screen is started only
                // once.
                if (hasValidationPassed) return;
                hasValidationPassed = true;
                onContinueActivityLog();
                initNextWorkflowScreen();
            }
        });
        nextMenu.setButtonSize(FloatingActionButton.SIZE_MINI);
    }

    /**
     * Builds the same next button as setupNextButton.
     */
    protected void nextButton() {

        mDrawingMenu.setVisibility(View.GONE);
        FloatingActionButton nextMenu = (FloatingActionButton) findViewById(R.id.menu_next);
        nextMenu.setVisibility(View.VISIBLE);
        nextMenu.setColorNormal(getResources().getColor(R.color.colour_icons));
        nextMenu.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        nextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasValidationPassed) return;
                hasValidationPassed = true;
                onContinueActivityLog();
                initNextWorkflowScreen();
            }
        });
        nextMenu.setButtonSize(FloatingActionButton.SIZE_MINI);
    }

    /**
     * Looks up, colours and wires each drawing-menu button, then sizes them in reSizeFloatButtons.
     */
    protected void setupMenuOptions() {
        mColorButton =  findViewById(R.id.menu_color);
        mColorButton.setColorNormal(Color.BLACK);
        mColorButton.setColorPressed(darker(Color.BLACK));
        mUndoButton = findViewById(R.id.menu_undo);
        mUndoButton.setColorNormal(getResources().getColor(R.color.colour_icons));
        mUndoButton.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        mStrokeButton = findViewById(R.id.menu_stokes);
        mStrokeButton.setColorNormal(getResources().getColor(R.color.colour_icons));
        mStrokeButton.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        mDoneButton = findViewById(R.id.menu_done);
        mDoneButton.setColorNormal(getResources().getColor(R.color.colour_icons));
        mDoneButton.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        mResetButton = findViewById(R.id.menu_reset);
        mResetButton.setColorNormal(getResources().getColor(R.color.colour_icons));
        mResetButton.setColorPressed(darker(getResources().getColor(R.color.colour_icons)));
        // A screen already marked complete offers no reset.
        if (getWorkflow().getCurrentScreen().isComplete()) {
            mResetButton.setVisibility(View.GONE);
        }

        mColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSpectrumDialog();
            }
        });

        mStrokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                android.app.FragmentManager fragmentManager = getFragmentManager();
                // The dialog gets the current paint colour and the stroke settings from
                // setupAttributes, and reports back through onStrokeResult on this activity.
                StrokeSizeDialog dialog2 = new StrokeSizeDialog(mCanvasView.getPaintStrokeColor(), mStrokeOptions, mStrokeRange, mStrokeSmallestSize, SketchActivity.this);
                dialog2.show(fragmentManager, "stroke_dialog");
            }
        });

        mUndoButton.setOnClickListener(view -> mCanvasView.undo());

        // SavePhoto ignores the empty-string argument.
        mDoneButton.setOnClickListener(view -> new SavePhoto().execute(""));

        mResetButton.setOnClickListener(view -> {

            // Reset reloads the edited photo's original file when there is one, otherwise
            // mPhotoPath, and redraws it through displayBitmap.
            if (mEditedPhoto != null) {
                String tempOriginalPhoto = mEditedPhoto.getOriginalPath();
                mPhotoPath = tempOriginalPhoto;
            }
            File imgFile = new File(mPhotoPath);
            if (imgFile.exists()) {
                mPhotoBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayBitmap(mPhotoBitmap, imgFile.getAbsolutePath());
                    }
                });
            }
        });

        reSizeFloatButtons();
    }

    @Override
    public void onStrokeResult(String result) {

        // result is parsed as an int, so the dialog must return a whole-number string; the menu
        // then closes with animation.
        mCanvasView.setPaintStrokeWidth(Integer.parseInt(result));
        mDrawingMenu.close(true);
    }

    /**
     * When DeviceDataExtractor reports a screen height under 600, the reset button is hidden.
     * Otherwise it becomes mini, and the other four buttons become mini in both cases.
     */
    private void reSizeFloatButtons() {
        int heightPx = DeviceDataExtractor.getScreenHeight();
        if (heightPx < 600) {
            mResetButton.setVisibility(View.GONE);
        } else
            mResetButton.setButtonSize(FloatingActionButton.SIZE_MINI);
        mColorButton.setButtonSize(FloatingActionButton.SIZE_MINI);
        mUndoButton.setButtonSize(FloatingActionButton.SIZE_MINI);
        mStrokeButton.setButtonSize(FloatingActionButton.SIZE_MINI);
        mDoneButton.setButtonSize(FloatingActionButton.SIZE_MINI);
    }

    public void displayBitmap(Bitmap bitmap, String photoPath) {

        // Does nothing when mPhotoPath is null, even if a bitmap is passed.
        if (mPhotoPath != null) {
            mPhotoBitmap = bitmap;
            mPhotoBitmap = adjustImageOrientation(mPhotoBitmap, photoPath);
            // Normalises the canvas size to the current orientation. Example: a canvas measured at
            // 1080 wide by 1920 tall while in landscape is read as 1920 wide and 1080 tall.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mCanvasWidth = mCanvasView.getWidth();
                mCanvasHeight = mCanvasView.getHeight();

                if (mCanvasHeight > mCanvasWidth) {
                    mCanvasHeight = mCanvasView.getWidth();
                    mCanvasWidth = mCanvasView.getHeight();
                }
            } else {
                mCanvasWidth = mCanvasView.getWidth();
                mCanvasHeight = mCanvasView.getHeight();
                if (mCanvasHeight < mCanvasWidth) {
                    mCanvasHeight = mCanvasView.getWidth();
                    mCanvasWidth = mCanvasView.getHeight();
                }
            }
            Log.d("SketchTypeActivity", "canvas - height " + mCanvasHeight + ", width " + mCanvasWidth);

            Resources resources = getResources();
            float scale = resources.getDisplayMetrics().density;
            int actionBarSize;
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
            // At a density of 4 or more, the action bar height is multiplied by 1.8 before it is
            // subtracted.
            if (scale >= 4.0f)
                actionBarSize = (int) (actionBarSize * 1.8);

            // maxSize is the height left for the photo below the action bar; it is used only for a
            // wide photo shown while not yet in landscape.
            int maxSize = mCanvasHeight - actionBarSize;

            Log.d("SketchTypeActivity", "maxSize " + maxSize + ", action bar Size " + actionBarSize);
            int photoWidth = mPhotoBitmap.getWidth();
            int photoHeight = mPhotoBitmap.getHeight();
            Log.d("SketchTypeActivity", "photo - height " + photoHeight + ", width " + photoWidth);
            // A wide photo requests landscape. In portrait with a 1080x1920 canvas and a 168
            // action bar, maxSize is 1752, so 4000x3000 becomes 1752 wide and 3000*1752/4000 =
            // 1314 tall. Already in landscape with canvas height 1080, it becomes 1080 tall and
            // 1440 wide.
            if (photoWidth > photoHeight) {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    photoHeight = photoHeight * maxSize / photoWidth;
                    photoWidth = maxSize;
                } else {
                    float conversionFactor = (float) photoWidth / photoHeight;
                    photoHeight = mCanvasHeight;
                    photoWidth = (int) (photoHeight * conversionFactor);
                }
            } else {
                // A tall or square photo requests portrait and fills the canvas width. Example:
                // 3000x4000 on a 1080-wide canvas becomes 1080 by 1440.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                float conversionFactor = (float) photoHeight / photoWidth;
                photoWidth = mCanvasWidth;
                photoHeight = (int) (photoWidth * conversionFactor);
            }

            // With filter set to false, scaling uses nearest-neighbour sampling.
            Bitmap mPhotoBitmapOut = Bitmap.createScaledBitmap(mPhotoBitmap, photoWidth, photoHeight, false);
            Log.d("SketchTypeActivity", "photoout - height " + photoHeight + ", width " + photoWidth);
            mCanvasView.drawBitmap(mPhotoBitmapOut);
        }
    }

    /**
     * Defers display to the next layout pass. The listener is not removed, so displayBitmap runs
     * again on later layout passes.
     */
    public void setBitmap(Bitmap bitmap, String photoPath) {
        final ViewTreeObserver observer = mCanvasView.getViewTreeObserver();
        if (observer.isAlive())
        {
            observer.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    displayBitmap(bitmap, photoPath);
                    mCanvasView.invalidate();
                }
            });
        }

    }

    /**
     * Rotates the bitmap by the EXIF orientation of the file at path. Only the 90, 180 and 270
     * tags rotate; any other value gives 0 degrees. Returns null when the EXIF data cannot be
     * read.
     */
    private android.graphics.Bitmap adjustImageOrientation(Bitmap bitmap, String path) {

        ExifInterface exifInterface;
        int rotationAngle = 0;
        int exifOrientation;

        try {
            exifInterface = new ExifInterface(path);
            exifOrientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);

            // Returns a new bitmap whose width and height are swapped for 90 and 270 degrees.
            return (Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true));

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends mEditedPhoto through mDataManipltion, then marks it complete and stores it on the
     * workflow.
     */
    public void sendPhoto() {
        mDataManipltion.sendPhoto(getWorkflow(), mEditedPhoto);
        mEditedPhoto.setComplete(true);
        getWorkflow().putEditingPhotos(mEditedPhoto);
    }

    /**
     * With no strokes drawn, asks for confirmation before leaving; otherwise closes the activity.
     */
    public void onFinish() {
        if (!mCanvasView.hasDrawn()) {
            notDrawnDialog();
        }
        else
            finish();
    }

    /**
     * Writes the canvas bitmap to disk and, if the write succeeds, calls onFinish on the UI
     * thread. The input URI argument is ignored.
     */
    private class SavePhoto extends AsyncTask<String, Void, String> {
        /**
         * These are captured when the task is built on the UI thread, so the background work uses
         * the drawn flag and canvas bitmap as they were at that moment.
         */
        Boolean hasDrawn = mCanvasView.hasDrawn();
        Bitmap newBitmap = mCanvasView.getBitmap();
        ProgressDialog progress;

        @Override
        protected String doInBackground(String... uri) {

            // With no drawing, the file is left untouched and the task still reports success.
            if (hasDrawn) {
                // The file name is the last path segment: /a/b/IMG.JPG gives IMG.JPG, which
                // becomes img.jpg when moved.
                String[] fileNames = mPhotoPath.split("/");
                String fileName = fileNames[fileNames.length - 1];

                if (mChangePhotoPath) {
                    String basePath = checkFilePaths();
                    mPhotoPath = basePath + "/" + fileName.toLowerCase();
                    mEditedPhoto.setPath(mPhotoPath);
                }
                try {
                    File imageFile = new File(mPhotoPath);
                    FileOutputStream fout = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality value is ignored and the bytes are PNG
                    // whatever the file's extension.
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 85, fout);

                    fout.flush();
                    fout.close();
                } catch (Exception e) {
                    Log.d("SketchTypeActivity", "e " + e);
                    // A null result makes onPostExecute show an error toast instead of finishing.
                    return null;
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Dismisses the dialog opened in onPreExecute before acting on the result.
            if(progress != null){
                if(progress.isShowing()) progress.dismiss();

            }
            if (result == null) {
                Toast.makeText(SketchActivity.this, "Could not save photo", Toast.LENGTH_LONG).show();
                return;
            }
            onFinish();
        }

        /**
         * Shows an indeterminate progress dialog on the UI thread while the file is written.
         */
        protected void onPreExecute() { progress = ProgressDialog.show(SketchActivity.this,"Saving Photo", "This will only take a few moments",true);}

        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Offers the colors_expanded palette. A positive pick recolours the menu button, the colour
     * button and the paint, then closes the menu.
     */
    private void showSpectrumDialog() {

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        SpectrumDialog mSpectrumDialog = new SpectrumDialog.Builder(getBaseContext())
                .setColors(R.array.colors_expanded)
                .setDismissOnColorSelected(true)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean b, @ColorInt int color) {
                        // b is false when the dialog closes without a positive selection, and then
                        // nothing changes.
                        if (b) {
                            mDrawingMenu.setMenuButtonColorNormal(color);
                            mDrawingMenu.setMenuButtonColorPressed(darker(color));
                            mColorButton.setColorNormal(color);
                            mColorButton.setColorPressed(darker(color));
                            mCanvasView.setPaintStrokeColor(color);
                            mDrawingMenu.close(true);
                        }
                    }
                }).build();
        mSpectrumDialog.show(fragmentManager, "spectrum_dialog");

    }

    /**
     * Falls back to the sketch_message string when the screen gave no required_message.
     */
    public void requireDrawDialog() {
        String message = mRequiredMessage;
        if (mRequiredMessage == null) {
            message = getString(R.string.sketch_message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SketchActivity.this);
        builder.setTitle(getString(R.string.sketch_title))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.daidalos_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Yes closes the activity, and no only dismisses the dialog so drawing can go on.
     */
    public void notDrawnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SketchActivity.this);
        builder.setTitle(getString(R.string.sketch_not_drawn_title))
                .setMessage(getString(R.string.sketch_not_drawn_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.daidalos_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                })
                .setNegativeButton(R.string.daidalos_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the absolute path of the editing-photos folder that MMWFile gives for this
     * workflow's object type and id.
     */
    public String checkFilePaths() {
        File imageFile = MMWFile.getObjectFolders(getWorkflow().objectType(), EDITING_PHOTOS, getWorkflow().getId());
        return imageFile.getAbsolutePath();
    }

    /**
     * Scales each RGB channel to 90% and truncates, returning an opaque colour. For example,
     * 200,100,50 gives 180,90,45.
     */
    public int darker(int color) {
        int red = android.graphics.Color.red(color);
        int blue = android.graphics.Color.blue(color);
        int green = android.graphics.Color.green(color);
        red = (int) (0.90 * red);
        green = (int) (0.90 * green);
        blue = (int) (0.90 * blue);
        return android.graphics.Color.rgb(red, green, blue);
    }

    /**
     * Reports whether the canvas has any strokes.
     */
    public Boolean hasDrawn() {
        return mCanvasView.hasDrawn();
    }
}
