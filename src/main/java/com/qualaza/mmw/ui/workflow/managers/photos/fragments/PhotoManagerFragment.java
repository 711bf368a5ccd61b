/*
 * Shows one category of a PhotoManager's photos in a grid and lets the user view, annotate and
 * delete them. The category and the manager arrive through setArguments, and every onResume
 * rebuilds the grid from the matching list; for asset photos, the photos of all assets are
 * flattened into one list. Grid clicks lead to viewPhoto, annotatePhoto or deletePhoto. Viewing
 * starts PhotoViewActivity, and its result comes back through onActivityResult, which deletes or
 * replaces the photo. Every deletion queues an activity submission and logs it on the workflow
 * found from the object_id and id arguments, then the grid is rebuilt.
 */
package com.qualaza.mmw.ui.workflow.managers.photos.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.PhotoManagerEnum;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.managers.PhotoManager;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.managers.photos.PhotoViewActivity;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PhotoManagerFragment extends Fragment {

    public static final String TAG = "PhotoManagerFragment";

    //Data model
    private PhotoManagerEnum photoType;
    /**
     * Owns the photo lists that every edit writes into. It is read from the "PHOTO_MANAGER_OBJECT"
     * argument and is not copied here, so all changes land in that object.
     */
    public PhotoManager photoManager;
    /**
     * Backs the grid. For pre, job and post photos it is the manager's own list; for asset photos
     * it is a new flattened list, so grid positions must go through getAssetPhotoIndexByGridIndex
     * before they touch the manager.
     */
    ArrayList<Photo> photosList = new ArrayList<>();
    /**
     * Grid position of the photo whose annotation dialog is open. annotatePhoto sets it and the
     * save listener reads it.
     */
    private int currentlyAnnotating;
    /**
     * Read from the "object_id" argument. submitActivity uses it as the key for id and to choose
     * how the workflow is looked up.
     */
    private String objectId;
    private String id;

    //UI
    private GridView photoGridView;
    private TextView noPhotosTextView;
    private PhotoManagerGridAdapter gridAdapter;

    private Dialog annotationDialog;
    private EditText annotationEditText;
    private FontAwesomeButton saveAnnotationButton;
    private FontAwesomeButton cancelAnnotationButton;

    //Listeners
    private View.OnClickListener saveAnnotationListener = view -> {
        //save the annotation
        String annotation = "";
        // Writes the dialog text onto the photo at currentlyAnnotating in the list for photoType,
        // so that position must still point at the same photo. When the field has no text, an
        // empty string is stored.
        if(annotationEditText.getText() != null) {
            annotation = annotationEditText.getText().toString();
        }

        switch(photoType) {
            case PRE_PHOTOS:
                photoManager.getPrePhotos().get(currentlyAnnotating).setAnnotation(annotation);
                break;
            case PHOTOS:
                photoManager.getPhotos().get(currentlyAnnotating).setAnnotation(annotation);
                break;
            case POST_PHOTOS:
                photoManager.getPostPhotos().get(currentlyAnnotating).setAnnotation(annotation);
                break;
            case ASSET_PHOTOS:
                // Asset photos are addressed by position across all assets, so the position is
                // first split into an asset index and a photo index. With assets holding 2 and 3
                // photos, position 3 becomes asset 1, photo 1.
                TreeMap<Integer, Integer> indexes = getAssetPhotoIndexByGridIndex(currentlyAnnotating);
                // The map always holds exactly one entry, so its first entry is the answer.
                int assetIndex = indexes.firstEntry().getKey();
                int photoIndex = indexes.firstEntry().getValue();
                photoManager.getAssets().get(assetIndex).getAssetPhotos().get(photoIndex).setAnnotation(annotation);
            default:
                break;
        }

        // Only this listener and the cancel button close the dialog, because it is built as not
        // cancelable.
        annotationDialog.dismiss();
    };


    //Overrides
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);

        View rootView = inflator.inflate(R.layout.activity_photo_manager, container, false);

        noPhotosTextView = (TextView) rootView.findViewById(R.id.noPhotosTextView);
        photoGridView = (GridView) rootView.findViewById(R.id.mainGridView);

        // The bundle supplies object_id and id, which submitActivity needs later. photoType and
        // photoManager come from the same bundle through the setArguments override.
        if (getArguments() != null) {
            objectId = getArguments().getString("object_id");
            id = getArguments().getString("id");
        }

        // The dialog is built once per view creation and reused for every photo; annotatePhoto
        // only refills its text.
        initializeAnnotationModalWindow();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The grid is rebuilt on every resume, so coming back from PhotoViewActivity shows the
        // current lists. photoType and photoManager must already be set by setArguments at this
        // point.
        setUpScreen();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    //Methods
    private void initializeAnnotationModalWindow() {
        // Needs an attached activity, which holds because this runs from onCreateView.
        annotationDialog = new Dialog(getActivity());
        annotationDialog.setContentView(R.layout.edit_text_modal);
        annotationDialog.setTitle("Photo annotation");
        // Without cancel-on-back, a save always applies to the position annotatePhoto recorded.
        annotationDialog.setCancelable(false);

        cancelAnnotationButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonCancel);
        cancelAnnotationButton.setOnClickListener(view -> annotationDialog.dismiss());

        saveAnnotationButton = (FontAwesomeButton) annotationDialog.findViewById(R.id.buttonSave);
        saveAnnotationButton.setOnClickListener(saveAnnotationListener);

        annotationEditText = (EditText) annotationDialog.findViewById(R.id.modalAnnotationEditText);
    }

    private void setUpScreen() {
        // Picks the list for photoType. Asset photos are copied in asset order, then photo order,
        // which is the same walk getAssetPhotoIndexByGridIndex makes, so grid positions and that
        // lookup agree.
        switch(photoType) {
            case PRE_PHOTOS:
                photosList = photoManager.getPrePhotos();
                break;
            case PHOTOS:
                photosList = photoManager.getPhotos();
                break;
            case POST_PHOTOS:
                photosList = photoManager.getPostPhotos();
                break;
            case ASSET_PHOTOS:
                photosList = new ArrayList<>();
                for (Asset asset : photoManager.getAssets()) {
                    for (Photo photo : asset.getAssetPhotos()) {
                        photosList.add(photo);
                    }
                }
                break;
            default:
                break;
        }

        // An empty list shows the placeholder text and hides the grid instead of setting an
        // adapter.
        if(photosList.isEmpty()) {
            //if the list is empty, display not available text view and hide list view
            noPhotosTextView.setVisibility(View.VISIBLE);
            photoGridView.setVisibility(View.GONE);
        } else {
            //otherwise, display list
            displayPhotos(photosList);
        }
    }

    private void displayPhotos(ArrayList<Photo> photosList) {
        // A new adapter is built each time, so the positions tagged on rows always match the list
        // just built.
        gridAdapter = new PhotoManagerGridAdapter(getActivity(), R.layout.photo_manager_item, photosList);
        photoGridView.setAdapter(gridAdapter);
    }

    /**
     * Removes the photo at a grid position from the list for photoType, reports the deletion with
     * the photo's path through submitActivity, then rebuilds the grid.
     */
    private void deletePhoto(int position) {
        switch(photoType) {
            case PRE_PHOTOS:
                Photo photo = photoManager.getPrePhotos().get(position);
                String photoPath = photo.getPath();
                photoManager.getPrePhotos().remove(position);

                submitActivity(getActivity(), ActivitiesEnum.PRE_JOB_CHECK_PHOTO_DELETED, photoPath);
                break;
            case PHOTOS:
                // A job photo list with exactly one entry is never reduced; the user gets an alert
                // instead.
                if (photoManager.getPhotos().size() == 1) {
                    alertCannotDeletePhoto();
                } else {
                    // For this type, photosList is the manager's own photo list, so reading here
                    // and removing by object address the same entry.
                    photo = photosList.get(position);

                    // Checklist and checklist-question photos are left in place with no message. A
                    // photo flagged as already sent is refused with an alert.
                    if (photo.getType().equals("dynamic_list_checklist_question") || photo.getType().equals("dynamic_list_checklist")) {
                        // checklist photos are not deleted from here
                    } else if (photo.isAlreadySent()) {
                        alertCannotDeletePhoto();
                    } else {
                        photoPath = photo.getPath();
                        photoManager.getPhotos().remove(photo);

                        submitActivity(getActivity(), ActivitiesEnum.JOB_PHOTO_DELETED, photoPath);
                    }
                }
                break;
            case POST_PHOTOS:
                photo = photoManager.getPostPhotos().get(position);
                photoPath = photo.getPath();
                photoManager.getPostPhotos().remove(position);

                submitActivity(getActivity(), ActivitiesEnum.POST_JOB_CHECK_PHOTO_DELETED, photoPath);
                break;
            case ASSET_PHOTOS:
                // Turns the grid position into an asset index and a photo index, then removes the
                // photo from that asset's own list.
                TreeMap<Integer, Integer> indexes = getAssetPhotoIndexByGridIndex(position);

                int assetIndex = indexes.firstEntry().getKey();
                int assetPhotoIndex = indexes.firstEntry().getValue();

                photo = photoManager.getAssets().get(assetIndex).getAssetPhotos().get(assetPhotoIndex);
                photoPath = photo.getPath();

                photoManager.getAssets().get(assetIndex).getAssetPhotos().remove(assetPhotoIndex);

                submitActivity(getActivity(), ActivitiesEnum.JOB_ASSET_PHOTO_DELETED, photoPath);
                break;
            default:
                break;
        }
        // Runs after every branch, including refused deletions, so the grid matches the lists
        // again.
        setUpScreen();
    }

    /**
     * Replaces the photo at a position with the edited copy returned by PhotoViewActivity. The
     * swap happens only when the current entry there is not null.
     */
    private void savePhoto(int position, Photo photo) {
        switch(photoType) {
            case PRE_PHOTOS:
                if (photoManager.getPrePhotos().get(position) != null) {
                    photoManager.getPrePhotos().set(position, photo);
                }
                break;
            case PHOTOS:
                if (photoManager.getPhotos().get(position) != null) {
                    photoManager.getPhotos().set(position, photo);
                }
                break;
            case POST_PHOTOS:
                if (photoManager.getPostPhotos().get(position) != null) {
                    photoManager.getPostPhotos().set(position, photo);
                }
                break;
            case ASSET_PHOTOS:
                TreeMap<Integer, Integer> indexes = getAssetPhotoIndexByGridIndex(position);

                int assetIndex = indexes.firstEntry().getKey();
                int photoIndex = indexes.firstEntry().getValue();

                // Both the asset and its photo entry must be non-null before the edited photo
                // replaces that entry.
                if (photoManager.getAssets().get(assetIndex) != null && photoManager.getAssets().get(assetIndex).getAssetPhotos().get(photoIndex) != null) {
                    photoManager.getAssets().get(assetIndex).getAssetPhotos().set(photoIndex, photo);
                }
                break;
            default:
                break;
        }
        setUpScreen();
    }

    private void annotatePhoto(int position) {
        // Kept so the dialog's Save knows which photo to update.
        currentlyAnnotating = position;

        String annotation = null;
        switch(photoType) {
            case PRE_PHOTOS:
                annotation = photoManager.getPrePhotos().get(position).getAnnotation();
                break;
            case PHOTOS:
                annotation = photoManager.getPhotos().get(position).getAnnotation();
                break;
            case POST_PHOTOS:
                annotation = photoManager.getPostPhotos().get(position).getAnnotation();
                break;
            case ASSET_PHOTOS:
                TreeMap<Integer, Integer> indexes = getAssetPhotoIndexByGridIndex(position);
                int assetIndex = indexes.firstEntry().getKey();
                int photoIndex = indexes.firstEntry().getValue();

                annotation = photoManager.getAssets().get(assetIndex).getAssetPhotos().get(photoIndex).getAnnotation();
            default:
                break;
        }

        // A null annotation is shown as an empty field.
        annotationEditText.setText(annotation != null ? annotation : "");

        annotationDialog.show();
    }

    /**
     * Finds the photo for the grid position and opens it in PhotoViewActivity. For asset photos,
     * the owning asset's serial number is passed as well.
     */
    private void viewPhoto(int position) {
        Photo photo = null;
        Intent intent = new Intent(getActivity(), PhotoViewActivity.class);

        switch(photoType) {
            case PRE_PHOTOS:
                photo = photoManager.getPrePhotos().get(position);
                break;
            case PHOTOS:
                photo = photoManager.getPhotos().get(position);
                break;
            case POST_PHOTOS:
                photo = photoManager.getPostPhotos().get(position);
                break;
            case ASSET_PHOTOS:
                TreeMap<Integer,Integer> indexes = getAssetPhotoIndexByGridIndex(position);
                int assetIndex = indexes.firstEntry().getKey();
                int assetPhotoIndex = indexes.firstEntry().getValue();

                photo = photoManager.getAssets().get(assetIndex).getAssetPhotos().get(assetPhotoIndex);
                //signal that the serial number needs to be displayed
                intent.putExtra("assetSerialNum", photoManager.getAssets().get(assetIndex).getSerialNumber());
            default:
                break;
        }

        // The type and the grid position travel with the photo so the result can be mapped back.
        // onActivityResult reads the same "photoType", "arrayPosition" and "photo" keys.
        intent.putExtra("photoType", photoType);
        intent.putExtra("photo", (Parcelable) photo);
        intent.putExtra("arrayPosition", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // request code of the photo view screen
        startActivityForResult(intent, MMWCommon.INTENT_CODE_VIEW_EDIT_PHOTO);
    }

    /**
     * Turns a position in the flattened asset grid into a one-entry map from the owning asset's
     * index to the photo's index inside that asset. It counts photos across assets in order and
     * stops at the match. Example: assets with 2 and 3 photos and gridIndex 3 give {1=1}, because
     * asset 0 covers positions 0 and 1 and asset 1 starts at 2. A gridIndex past the last photo
     * gives the asset count as the index, with photo index 0.
     */
    public TreeMap<Integer, Integer> getAssetPhotoIndexByGridIndex(int gridIndex) {
        TreeMap<Integer, Integer> indexes = new TreeMap<Integer, Integer>();
        int assetIndex = 0, photoIndex = 0, absolutePhotoIndex = 0;

        assetLoop:
        for (Asset asset : photoManager.getAssets()) {
            // position of the photo within the current asset
            int positionInAsset = 0;
            for (Photo photo : asset.getAssetPhotos()) {
                // The labelled break leaves both loops at once, so assetIndex is not advanced past
                // the asset that holds the match.
                if (absolutePhotoIndex == gridIndex) {
                    photoIndex = positionInAsset;
                    break assetLoop;
                } else {
                    positionInAsset++;
                    absolutePhotoIndex++;
                }
            }
            assetIndex++;
        }

        indexes.put(assetIndex, photoIndex);
        // Callers read only the first entry of the returned map.
        return new TreeMap<>(indexes);
    }

    //Activity Results

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2043: photo view request, 2045: photo deleted, 2044: photo saved
        if (requestCode == MMWCommon.INTENT_CODE_VIEW_EDIT_PHOTO) {
            // photoType is taken back from the result before acting, so the delete or save uses
            // the type that PhotoViewActivity showed.
            if (resultCode == MMWCommon.INTENT_CODE_VIEW_PHOTO_DELETED) {
                if(data.hasExtra("photoType")){
                    photoType = (PhotoManagerEnum) data.getSerializableExtra("photoType");
                }
                if(data.hasExtra("arrayPosition")) {
                    // A deletion happens only when a position came back; 0 is just the fallback
                    // the getter requires.
                    deletePhoto(data.getIntExtra("arrayPosition",0));
                }
            } else if (resultCode == MMWCommon.INTENT_CODE_VIEW_PHOTO_SAVED) {
                // In the saved branch, a missing position falls back to 0.
                int position = 0;
                if(data.hasExtra("photoType")) {
                    photoType = (PhotoManagerEnum) data.getSerializableExtra("photoType");
                }
                if(data.hasExtra("arrayPosition")) {
                    position = data.getIntExtra("arrayPosition", 0);
                }
                if(data.hasExtra("photo")) {
                    // Without a "photo" extra, nothing is replaced and the grid is not rebuilt
                    // here.
                    savePhoto(position, data.getParcelableExtra("photo"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //Adapters
    class PhotoManagerGridAdapter extends ArrayAdapter implements AsyncTaskCompleteListener<LoadPhotosFromFileResult> {

        /**
         * The adapter shows each photo from its file path and sends image, delete and annotate
         * clicks back to the fragment, carrying the grid position in view tags.
         */
        private Context context;
        private int layoutResourceId;
        private ArrayList<Photo> imageData  = new ArrayList<Photo>();

        /**
         * Asks for confirmation and only calls deletePhoto with the button's tagged position on
         * "Yes".
         */
        private View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the grid position set in getView. It is refreshed on each bind, so a
                // recycled row points at the photo it now shows.
                final int position = (Integer) view.getTag();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure you want to delete this photo?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deletePhoto(position);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        private View.OnClickListener annotateListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Annotating photo" + view.getTag());
                annotatePhoto((Integer) view.getTag());
            }
        };

        private View.OnClickListener imageListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image view keeps its position under photo_manager_tag_1, because
                // photo_manager_tag_0 holds the Photo itself.
                viewPhoto((Integer) view.getTag(R.string.photo_manager_tag_1));
            }
        };

        /**
         * The same list given to the superclass is kept as imageData, which getView reads by
         * position.
         */
        public PhotoManagerGridAdapter(Context context, int layoutResourceId, ArrayList imageData) {
            super(context, layoutResourceId, imageData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.imageData = imageData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. A new row gets its holder and click listeners;
            // a recycled row only gets fresh position tags and keeps the listeners it was created
            // with.
            View row = convertView;
            GridItem holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new GridItem();

                holder.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);
                holder.imageView.setTag(R.string.photo_manager_tag_0, imageData.get(position));
                holder.imageView.setTag(R.string.photo_manager_tag_1, position);
                holder.imageView.setOnClickListener(imageListener);

                holder.deleteButton = (ImageButton) row.findViewById(R.id.deletePhotoButton);
                holder.deleteButton.setTag(position);

                holder.annotateButton = (ImageButton) row.findViewById(R.id.editPhotoAnnotationButton);
                holder.annotateButton.setTag(position);

                // Delete and annotate listeners are attached only if the manager is not completed
                // when the row is first created; otherwise those buttons do nothing.
                if(!photoManager.isCompleted()) {
                    holder.deleteButton.setOnClickListener(deleteListener);
                    holder.annotateButton.setOnClickListener(annotateListener);
                }

                holder.progressBar = (ProgressBar) row.findViewById(R.id.progressBar);

                // The holder rides on the row's tag so a recycled row can be recognised and its
                // views reached.
                row.setTag(holder);
            } else {
                holder = (GridItem) row.getTag();
                holder.deleteButton = (ImageButton) row.findViewById(R.id.deletePhotoButton);
                holder.deleteButton.setTag(position);

                holder.annotateButton = (ImageButton) row.findViewById(R.id.editPhotoAnnotationButton);
                holder.annotateButton.setTag(position);

                holder.imageView = (ImageView) row.findViewById(R.id.photo_manager_image);
                holder.imageView.setTag(R.string.photo_manager_tag_0, imageData.get(position));
                holder.imageView.setTag(R.string.photo_manager_tag_1, position);
            }

            Photo item = imageData.get(position);

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .cacheOnDisk(true)
                    .build();

            // Loads the photo file as a file URI through the image loader, caching in memory and
            // on disk and applying the EXIF orientation.
            imageLoader.displayImage(Uri.fromFile(new File(item.getPath())).toString(), holder.imageView, options);

            return row;
        }

        @Override
        public void onTaskComplete(LoadPhotosFromFileResult result) {
            if(!result.getResult()) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setMessage("Photo could not be loaded at this time, please try again later.");

                alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.show();
            }
        }

        /**
         * Holds the views of one grid row.
         */
        class GridItem {
            ImageView imageView;
            ImageButton deleteButton;
            ImageButton annotateButton;
            ProgressBar progressBar;
        }
    }


    @Override
    public void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);

        photoType = (PhotoManagerEnum) savedInstanceState.getSerializable("photoType");
        photoManager = savedInstanceState.getParcelable("PHOTO_MANAGER_OBJECT");
    }

    /**
     * Shows a non-cancelable error alert whose OK button only closes it.
     */
    protected void alertResqError(boolean retry) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.alert_resq_error_title);
        alertDialog.setMessage(getString(R.string.alert_resq_error_message));

        // Setting Neutral Button "OK"
        alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it. deletePhoto uses it for both
     * refusal cases on job photos.
     */
    private void alertCannotDeletePhoto() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Unable to delete photo");
        builder.setMessage("Job must contain at least one job photo.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }


                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it.
     */
    private void alertCannotDeleteSentPhoto() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Unable to delete photo");
        builder.setMessage("This photo has al")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }


                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Queues an activity submission for later sending and records the same activity in the
     * workflow's log. It then drops the log entry tied to the deleted photo's path.
     */
    public void submitActivity(Context context, ActivitiesEnum activitiesEnum, String photoPath) {
        //Data object to be send to the resq so that it can be queued and sent over to the server at a later time
        Map<String, String> params = new HashMap<String, String>();
        // The key is the objectId string itself, so the request carries id under whatever name the
        // object_id argument held.
        params.put(objectId, id);
        params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        params.put("type", activitiesEnum.toString());
        params.put("app_version_code", "317");
        // The current location entries are merged into the request parameters.
        params.putAll(DataModel.getInstance().getLocationData());
        String endPoint = EndPoints.SUBMIT_ACTIVITY.toString();

        //Adds the request to the ResQ
        GlobalState state = (GlobalState) context.getApplicationContext();
        // The full URL is the configured server URL with the activity endpoint appended.
        state.insertResQ(DataModel.getInstance().getServerUrl() + endPoint, params, null, "", "", "", 0, true);

        //Saves the data within the object
        WorkflowType workflow = null;
        // An objectId containing "job" means id is looked up as a job workflow id in the database.
        // Otherwise, id is treated as a form workflow UUID.
        if (objectId.contains("job")) {
            workflow = WorkflowUtils.getWorkflowById(id, getActivity().getBaseContext(), DataModel.getInstance().getDatabase());
        } else {
            workflow = FormWorkflowUtils.getWorkflowByUuid(id, getActivity().getBaseContext());
        }
        HashMap<String, String> data = new HashMap<>();
        // Location data goes into the log entry only when it has a "lat" key; otherwise the
        // entry's data map stays empty.
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            data.putAll(DataModel.getInstance().getLocationData());
        }
        String submissionTimestamp = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
        // The new entry is added before the path scan below.
        workflow.addActivityLogs(new ActivityLog(activitiesEnum.toString(), "PhotoManager", submissionTimestamp, null, null, null, null, data));

        //remove the log of the deleted photo
        for (ActivityLog log : workflow.getActivityLogs()) {
            // Only the first log whose photo log path equals photoPath is removed. Breaking right
            // after the removal stops the for-each from going on over the list it just changed.
            if (log.getPhotoLog() != null) {
                if (log.getPhotoLog().getPath() != null && log.getPhotoLog().getPath().equals(photoPath)) {
                    workflow.getActivityLogs().remove(log);
                    break;
                }
            }
        }
    }
}
