/*
 * Lets a user add a new part to the current workflow's part list or edit an existing one, with
 * optional catalogue lookup, photos and videos. The part, its list position, captured media and
 * screen attributes come from the bundle passed to loadData and are written back under the same
 * keys in onSaveInstanceState. setUpFields then reads the attributes to configure catalogue
 * autocomplete, browsing and category filters, and fillData copies the part into the form.
 * Catalogue picks from autocomplete or from the browser screen go through
 * setSelectedCatalogueItem, while a text watcher drops the catalogue link when the user retypes
 * the name. The Next button and a forward spinner jump both run Saripaar validation; on success
 * finishAddItem writes the form into the part, hands the media to the workflow, stores the part
 * and navigates either to the spinner target or back to PartsActivity.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NumberRule;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.tasks.results.CatalogueAutoCompleteListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.PhotoOptionsHelper;
import com.qualaza.mmw.ui.dialogs.VideoOptionsHelper;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as Saripaar's ValidationListener, so validator.validate() reports back through
 * onValidationSucceeded or onValidationFailed; editName and editQty are the only annotated fields
 * it checks.
 */
public class AddPartActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

    private static final String TAG = "AddPartActivity";

    /**
     * The part being edited or created: loadData sets it from PART_EXTRA or to a new Part, and
     * finishAddItem fills it from the form.
     */
    private Part part;
    /**
     * Position of the part in the workflow's part list when editing; null means the part is new,
     * so finishAddItem appends it instead of replacing an entry.
     */
    private Integer currentPart;
    /**
     * Screen attributes restored from the screen_attributes entry; setUpFields reads them whenever
     * the ITEMS_CATALOG preference is on, so they must be present then.
     */
    private HashMap<String, Object> attributes;

    /**
     * Media captured on this screen stays here and is only handed to the workflow in
     * finishAddItem, tagged with this part's uuid.
     */
    private ArrayList<Photo> partPhotos = new ArrayList<Photo>();
    private ArrayList<Video> partVideos = new ArrayList<Video>();

    /**
     * Catalogue input mode from the catalogue_input attribute: default and autocomplete enable
     * typed suggestions, default and browser keep the browse button.
     */
    private String itemType = "default";
    /**
     * Governs locking the name field in browser mode and hiding the selection panel in the
     * watcher; the catalogue check at validation reads getForceCatalogue instead.
     */
    private boolean forceCatalogue = false;
    private boolean itemSelected = false;
    /**
     * Server id of the linked catalogue item; the empty string means no link, which is both what
     * finishAddItem stores and what the forced-catalogue check tests.
     */
    private String catalogueItemId;
    /**
     * Category filters handed to the autocomplete listener and to the catalogue browser.
     */
    private ArrayList<String> blacklist;
    private ArrayList<String> whitelist;

    @Required(order = 1)
    private AutoCompleteTextView editName;
    /**
     * Quantity must parse as a float greater than -0.1, so 0 and 2.5 pass while -1 fails.
     */
    @NumberRule(gt = -0.1, message = "Please enter a valid quantity", order = 3, type = NumberRule.NumberType.FLOAT)
    @Required(order = 2)
    private EditText editQty;
    private EditText editCode;
    private EditText editDesc;

    /**
     * Panel shown while a catalogue item is linked to the part.
     */
    private LinearLayout catalogueSelected;
    private FontAwesomeButton buttonPhoto;
    private FontAwesomeButton buttonVideo;

    private Validator validator;

    private String photoPath;
    private String videoPath;

    /**
     * Raised only while setSelectedCatalogueItem writes the name itself, so the text watcher does
     * not treat that write as typing and wipe the selection.
     */
    private boolean pauseListener;

    /**
     * Becomes true on the first touch of the navigation spinner; selection events before that are
     * ignored, since a Spinner reports a selection on its own when first laid out.
     */
    Boolean userInteracted = false;

    /**
     * Read by onPause and by the annotation save listeners; null until assigned.
     */
    private PhotoOptionsHelper photoHelper;
    private VideoOptionsHelper videoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start with no catalogue link; every later check compares against this empty string.
        catalogueItemId = "";

        // Check the fields.
        validator = new Validator(this);
        validator.setValidationListener(this);

        setupContentView(R.layout.add_part);

        FontAwesomeButton button = findViewById(R.id.buttonNext);
        // Next only starts validation; saving and navigation happen in onValidationSucceeded once
        // the form passes.
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                doContinue();
            }
        });

        FontAwesomeButton cancelBtn = findViewById(R.id.buttonAddPartCancel);
        // Returns to PartsActivity with the screen id and navigation data without calling
        // finishAddItem, so form edits and media captured here are not stored.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cancel button is clicked. Send back to original activity.
                Intent i = new Intent(getApplicationContext(),
                        PartsActivity.class);
                i.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
                i.putExtras(mNavigation.getIntentData());
                startActivity(i);
                finish();
            }
        });

        buttonPhoto = findViewById(R.id.buttonTakePhoto);
        buttonPhoto.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Sets the shared mIntentLeaving flag before launching photo capture with this
                // screen's photo list.
                WorkflowNavigationActivity.mIntentLeaving = true;
                LaunchUtils.uploadPhoto(AddPartActivity.this, getPhotoIntent(), getWorkflow(), partPhotos,null,null,"item_photo","",null,"");
            }

        });

        buttonVideo = findViewById(R.id.buttonTakeVideo);
        // Video capture is offered only when the workflow attribute capture_video is true;
        // otherwise the button is hidden and gets no listener.
        if (getWorkflow().getWorkflowAttributeBoolean("capture_video", false)) {
            buttonVideo.setVisibility(View.VISIBLE);
            buttonVideo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WorkflowNavigationActivity.mIntentLeaving = true;
                    LaunchUtils.uploadVideo(AddPartActivity.this,null,getWorkflow());
                }
            });
        } else {
            buttonVideo.setVisibility(View.GONE);
        }

        // setUpFields must run before fillData, since it looks up the views that fillData writes
        // to.
        setUpFields();

        fillData();
    }

    private void doContinue() {
        // Saripaar validation
        validator.validate();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views and catalogue configuration are set up again each time the activity becomes
        // visible, on top of the call made in onCreate.
        setUpFields();
    }

    /**
     * This method is called AFTER the onCreate method. It means that at this
     * point the spinner exists.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Spinner listeners are attached only when spinner navigation is enabled.
        if (mEnableNavigateSpinner) {
            // Defining what to do when the spinner is touched.
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });
            // Defining what to do when the spinner has a new item selected.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View v,
                                           int position, long id) {
                    if (userInteracted) {
                        // Going back to an earlier screen navigates at once without validating;
                        // going forward records the target and validates, after which
                        // finishAddItem navigates to spinnerItem or onValidationFailed resets the
                        // spinner.
                        if (previousScreenSpinner(position)) {
                            spinnerClicked(position);
                        } else {
                            spinnerClicked = true;
                            spinnerItem = position;

                            validator.validate();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * This method is called when this activity is not visible anymore in the
     * system. Closes the photo and video helpers and forgets finished paths.
     */
    @Override
    protected void onPause() {
        // Each helper is closed, and its path is forgotten only when the helper reports it
        // finished, so an unfinished path is still written by onSaveInstanceState.
        if (photoHelper != null) {
            photoHelper.close();
            if (photoHelper.isFinished()) {
                photoPath = null;
            }
        }

        super.onPause();

        if (videoHelper != null) {
            videoHelper.close();
            if (videoHelper.isFinished()) {
                videoPath = null;
            }
        }

        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        // Each value is read only if present, mirroring the keys onSaveInstanceState writes.
        if (savedInstanceState.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
            mTargetScreenReturnTo = savedInstanceState
                    .getString("RETURN_TO_SPECIFIC_SCREEN");
        }

        // Getting the current screen item.
        if (savedInstanceState.containsKey("PART_EXTRA") && savedInstanceState.containsKey("PART_POSITION")) {
            // A part counts as existing only when both PART_EXTRA and PART_POSITION are present;
            // otherwise a fresh Part is used and currentPart stays null.
            part = (Part) savedInstanceState.getParcelable("PART_EXTRA");
            currentPart = savedInstanceState.getInt("PART_POSITION");
            Log.d("AddPartActivity", "Got current part position");
        } else {
            part = new Part();
        }

        if (savedInstanceState.containsKey("photo_manager")) {
            Log.d("AddPartActivity", "getting photo path in saved instance state");
            photoPath = savedInstanceState.getString("photo_manager");
        }

        if (savedInstanceState.containsKey("video_manager")) {
            Log.d("AddPartActivity", "getting video path in saved instance state");
            videoPath = savedInstanceState.getString("video_manager");
        }

        if (savedInstanceState.containsKey("item_photos")) {
            // Restored lists replace the empty lists created with the fields.
            partPhotos = savedInstanceState.getParcelableArrayList("item_photos");
        }

        if (savedInstanceState.containsKey("item_videos")) {
            partVideos = savedInstanceState.getParcelableArrayList("item_videos");
        }

        if (savedInstanceState.containsKey("screen_attributes")) {
            attributes = (HashMap<String, Object>) savedInstanceState.getSerializable("screen_attributes");
            Log.d("AddPartActivity", attributes.size() + " attributes");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("PART_EXTRA", part);

        // The position is written only when editing, so a new part is still treated as new after a
        // restore.
        if (currentPart != null) {
            outState.putInt("PART_POSITION", currentPart);
        }

        if (getTargetScreen() != null) {
            outState.putString("RETURN_TO_SPECIFIC_SCREEN", getTargetScreen());
        }

        if (partPhotos != null) {
            outState.putParcelableArrayList("item_photos", partPhotos);
        }

        if (partVideos != null) {
            outState.putParcelableArrayList("item_videos", partVideos);
        }

        // Paths are saved only while set; onPause clears them once their helper has finished.
        if (photoPath != null) {
            Log.d("AddPartActivity", "setting photo path in saved instance state");
            outState.putString("photo_manager", photoPath);
        }

        if (videoPath != null) {
            Log.d("AddPartActivity", "setting video path in saved instance state");
            outState.putString("video_manager", videoPath);
        }

        if (attributes != null) {
            outState.putSerializable("screen_attributes", attributes);
        }


        super.onSaveInstanceState(outState);
    }

    /**
     * Copies the part into the form; a non-empty code locks the code field, e.g. "A12" disables it
     * while "" or null leaves it editable.
     */
    private void fillData() {
        if (part != null) {
            editName.setText(part.getName());
            editQty.setText(part.getQuantity());
            editCode.setText(part.getCode());
            if (part.getCode() != null && !part.getCode().equals("")) {
                editCode.setEnabled(false);
                editCode.setClickable(false);
            }
            editDesc.setText(part.getDescription());
        }
    }

    /**
     * Looks the views up again on every call, since it runs from both onCreate and onStart.
     */
    private void setUpFields() {
        editQty = findViewById(R.id.addEditPartQty);
        editCode = findViewById(R.id.addEditPartCode);
        editDesc = findViewById(R.id.addEditPartDesc);
        catalogueSelected = findViewById(R.id.catalogueItem);
        editName = findViewById(R.id.addEditPartName);

        // Reading configuration data.
        if (Prefs.getBoolean("ITEMS_CATALOG",false)) {
            // search_start is stored as a string, so only text that Boolean.valueOf reads as true,
            // in any letter case, starts the search; a missing key gives false.
            boolean startSearch = attributes.containsKey("search_start") && Boolean.valueOf((String) attributes.get("search_start"));

            if (attributes.containsKey("catalogue_input"))
                itemType = (String) attributes.get("catalogue_input");

            Log.d("AddPartActivity", "Item Type " + itemType);

            // Autocomplete is set up before the category lists are read below, so the first call
            // from onCreate passes whatever blacklist and whitelist hold at that moment, and calls
            // from onStart pass the lists read by the earlier call.
            if (itemType.equals("default") || itemType.equals("autocomplete")) {
                setUpAutocomplete(startSearch);
            }

            // The field becomes true whenever the attribute is stored as a Boolean object,
            // whatever its value; a string value leaves it unchanged.
            if (attributes.containsKey("force_catalogue") && attributes.get("force_catalogue") instanceof Boolean) {
                forceCatalogue = true;
            }

            //Hide the browse button unless browsing is allowed for this item type
            if (!(itemType.equals("default") || itemType.equals("browser"))) {
                FontAwesomeButton b = findViewById(R.id.browseButton);
                b.setVisibility(View.GONE);
            }

            //Get Category black/white lists
            if (attributes.containsKey("category_blacklist")) {
                try {
                    // A value that is not an ArrayList makes the cast throw, which shows a toast
                    // and leaves the list as it was.
                    blacklist = (ArrayList<String>) attributes.get("category_blacklist");
                } catch (Exception ex) {
                    AlertUtils.showToast(this, "Error decoding category_blacklist attribute");
                }
            }

            if (attributes.containsKey("category_whitelist")) {
                try {

                    // The cast returns the list held in attributes, so CUSTOMER entries are
                    // replaced in place and later calls find them already swapped; e.g. [Tools,
                    // CUSTOMER] becomes [Tools, the customer's company name].
                    whitelist = (ArrayList<String>) attributes.get("category_whitelist");
                    //Replace the CUSTOMER placeholder with the customer's company name
                    for (int i = 0; i < whitelist.size(); i++) {
                        if (whitelist.get(i).equals("CUSTOMER")) {
                            String companyName = getWorkflow().getCustomerCompanyName();
                            whitelist.set(i, companyName);
                        }
                    }


                } catch (Exception ex) {
                    AlertUtils.showToast(this, "Error decoding category_whitelist attribute");
                }
            }
        }

        // With a forced catalogue in browser mode the name can only come from the catalogue
        // browser, so the field is disabled and shows a prompt while empty.
        if (forceCatalogue && itemType.equals("browser")) {
            editName.setEnabled(false);
            if (editName.getText().length() == 0) {
                editName.setText("Select an item from the catalogue");
            }
        }
    }


    private void setUpAutocomplete(Boolean startSearch) {
        // Suggestions for editName come from the catalogue, filtered by the category lists,
        // matched on the name field and with a limit of 20.
        CatalogueAutoCompleteListener listener = new CatalogueAutoCompleteListener(this, editName, startSearch, blacklist, whitelist, "name");
        listener.setLimit(20);

        editName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion pick passes null as the name, since the view already shows the
                // picked text, then hides the keyboard.
                CatalogueItem item = (CatalogueItem) parent.getItemAtPosition(position);
                setSelectedCatalogueItem(item.getServerId(), item.getNotes(), item.getProductCode(), null);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            }
        });
        // The watcher is attached only in autocomplete-capable modes, so in browser mode name
        // edits never clear a selection.
        editName.addTextChangedListener(textWatcher);
    }

    /**
     * Any name edit not made by setSelectedCatalogueItem counts as leaving the catalogue item:
     * description and code are cleared, code unlocked, the panel hidden and catalogueItemId reset
     * to empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int end, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int add) {
        }

        public void afterTextChanged(Editable e) {
            if (pauseListener == false) {
                Log.d("AddPartActivity", "TEXT CHANGED");
                editDesc.setText("");
                editCode.setText("");
                editCode.setEnabled(true);
                editCode.setClickable(true);
                catalogueSelected.setVisibility(View.GONE);
                catalogueItemId = "";
            }
            // This runs even while paused; setSelectedCatalogueItem sets itemSelected and shows
            // the panel again right after its own write.
            if (itemSelected && forceCatalogue) {
                catalogueSelected.setVisibility(View.GONE);
                itemSelected = false;
            }
        }
    };

    /*
        Method to change the appearance of the add part screen and populate its fields
        after a new catalogue item has been selected.
     */
    private void setSelectedCatalogueItem(String serverId, String notes, String code, String name) {
        // The name is written only for browser results; pauseListener is raised around that write
        // and lowered at the end, so the watcher keeps the fields set below.
        if (name != null) {
            pauseListener = true;
            editName.setText(name);
        }

        catalogueItemId = serverId;
        Log.d("AddPartActivity", "server id was " + catalogueItemId);
        editDesc.setText(notes);

        editCode.setText(code);
        // The code comes from the catalogue, so the field stays locked until the watcher unlocks
        // it on a retyped name.
        editCode.setEnabled(false);
        editCode.setClickable(false);
        catalogueSelected.setVisibility(View.VISIBLE);
        itemSelected = true;
        pauseListener = false;
    }

    /**
     * Takes a View so it can serve as a click handler; opens the catalogue browser with request
     * code 512, which onActivityResult matches.
     */
    public void onCatalogueBrowse(View v) {
        Intent i = new Intent(getApplicationContext(), CatalogueViewerActivity.class);

        // Each list goes into its own Bundle, but putExtras merges them into the intent's extras,
        // so both survive when both are set.
        if (blacklist != null) {
            Bundle b = new Bundle();
            b.putStringArrayList("blacklist", blacklist);
            i.putExtras(b);
        }

        if (whitelist != null) {
            Bundle b = new Bundle();
            b.putStringArrayList("whitelist", whitelist);
            i.putExtras(b);
        }

        mIntentLeaving = true;
        startActivityForResult(i, 512);
    }

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void setupUI() {
    }

    /*
        Method called by the Saripaar library when the user fills in all of the required fields.
   */
    @Override
    public void onValidationSucceeded() {
        // Once a pass has been accepted, later successes are ignored so the part is not saved
        // twice; here the flag is cleared only when the catalogue check fails.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        String msg = "Before progressing you must: \n";

        // With the catalogue forced and nothing linked, the alert reads "Before progressing you
        // must:" followed by the line "- Select an item from the catalogue".
        if (getForceCatalogue() && catalogueItemId.equals("")) {
            hasValidationPassed = false;
            msg = msg + "- Select an item from the catalogue\n";
        }

        if (hasValidationPassed) {
            finishAddItem();
        } else {
            AlertUtils.buildSingleButtonAlert(this, "Warning", msg, getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
        }
    }

    /**
     * Copies the form into part, moves the captured media into the workflow, stores the part and
     * then navigates.
     */
    public void finishAddItem() {
        part.setName(editName.getText().toString());
        part.setQuantity(editQty.getText().toString());
        part.setCode(editCode.getText().toString());
        part.setDescription(editDesc.getText().toString());

        if (!catalogueItemId.equals("")) {
            part.setCatItemId(catalogueItemId);
        } else {
            part.setCatItemId("");
        }
        // Default a missing item ID to empty
        if (part.getItemId() == null) {
            part.setItemId("");
        }


        Log.d("AddPartActivity", "Parts().size() = " + getWorkflow().getParts().size());

        // The list is changed below and then handed back through setParts.
        ArrayList<Part> parts = getWorkflow().getParts();

        // Each captured photo is logged, linked to the part by its uuid, typed "part" with this
        // screen's id and added to the workflow; videos follow the same steps.
        for (Photo p : partPhotos) {
            submitActivityLogs("Part Photo Taken",p,"PHOTO");
            p.setUuid(part.getUuid());
            p.setType("part");
            p.setScreenId(getTargetScreen());
            getWorkflow().addPhoto(p);
        }

        for (Video v : partVideos) {
            submitActivityLogs("Part Video Taken",v,"VIDEO");
            v.setUuid(part.getUuid());
            v.setType("part");
            v.setScreenId(getTargetScreen());
            getWorkflow().addVideo(v);
        }


        if (currentPart != null) {
            // It's an existing item
            parts.set(currentPart, part);
        } else {
            // It's a new item just added
            parts.add(part);
            // Only a newly added part logs PART_ADDED.
            submitActivityLogs(ActivitiesEnum.PART_ADDED.toString(),false);
        }

        getWorkflow().setParts(parts);

        Log.d("AddPartActivity", "Parts().size() = " + getWorkflow().getParts().size());

        // A pending spinner jump recorded in onPostCreate navigates to the chosen screen;
        // otherwise the user returns to PartsActivity as with cancel, now with the part stored.
        if (spinnerClicked) {
            // Navigate using the Spinner.
            spinnerClicked(spinnerItem);

            // Close this activity.
            finish();
        } else {
            // The finish button is clicked.
            // Send back to original activity.
            Intent i = new Intent(getApplicationContext(),PartsActivity.class);
            i.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            i.putExtras(mNavigation.getIntentData());
            startActivity(i);

            finish();
        }
    }

    @Override
    public void onValidationFailed(View v, Rule<?> failedRule) {
        // Shows the failure on the failing view: an error message on an EditText, an error
        // background on a RadioGroup, a toast for any other view.
        String message = failedRule.getFailureMessage();

        if (v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setError(message);
        } else if (v instanceof RadioGroup) {
            ((RadioGroup) v).setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        // A spinner jump that started this validation is abandoned by resetting the spinner.
        if (spinnerClicked) {
            resetSpinnerItem();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles recorded video, captured photo and the catalogue browser (request 512, only with
        // RESULT_OK); any other request goes to the superclass.
        if (requestCode == MMWFile.Common.INTENT_CODE_VIDEO) {
            if (data != null) {
                File cameraVideoFile = null;
                // This local videoPath hides the field, so the field keeps its saved value here.
                String videoPath = null;

                if (data.hasExtra("cameraVidPath")) {
                    // Getting the video inside the output video directory.
                    videoPath = data.getStringExtra("cameraVidPath").replace("file:", "");
                    cameraVideoFile = new File(videoPath);
                } else {
                    // Otherwise resolve the returned URI.
                    Uri targetUri = data.getData();
                    if (targetUri == null) {
                        videoPath = null;
                        cameraVideoFile = null;
                    } else {
                        cameraVideoFile = FileUtils.UriToFile(
                                getBaseContext(), targetUri);
                        videoPath = cameraVideoFile.getPath();
                    }
                }

                // Only an existing, non-empty regular file is kept; anything else shows the
                // bad-camera alert and adds nothing.
                if (cameraVideoFile != null && cameraVideoFile.isFile() && cameraVideoFile.exists() && cameraVideoFile.length() > 0) {
                    // The video is typed item_video, stamped with the current time as dd/MM/yy
                    // HH:mm:ss and given the lat and long extras, which are null when absent.
                    Video partVideo = new Video(videoPath, "item_video", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    partVideo.setLongitude(data.getStringExtra("long"));
                    partVideo.setLatitude(data.getStringExtra("lat"));
                    partVideos.add(partVideo);

                    // Saving log data.
                    LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(),
                            "added - item_video");

                    videoAnnotation(partVideo, false, null);
                } else {
                    alertBadCamera(getString(R.string.label_video));
                }
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (data != null) {
                File cameraImageFile = null;
                String fileName = null;

                if (data.hasExtra("cameraImgPath")) {
                    // Same prefix stripping as for video, e.g. "file:/sdcard/p.jpg" becomes
                    // "/sdcard/p.jpg".
                    fileName = data.getStringExtra("cameraImgPath").replace("file:", "");

                    cameraImageFile = new File(fileName);
                } else {
                    // Otherwise resolve the returned URI.
                    Uri targetUri = data.getData();

                    if (targetUri != null) {
                        cameraImageFile = FileUtils.UriToFile(getBaseContext(), targetUri);
                        fileName = cameraImageFile.getPath();
                    }
                }

				/*
                    If it is a valid file.
				 */
                if (cameraImageFile != null && cameraImageFile.isFile()
                        && cameraImageFile.exists()
                        && cameraImageFile.length() > 0) {
                    Photo partPhoto = new Photo(fileName, "item_photo", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    partPhoto.setLongitude(data.getStringExtra("long"));
                    partPhoto.setLatitude(data.getStringExtra("lat"));
                    partPhotos.add(partPhoto);

                    // Saving log data.
                    LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - item_photo");

                    photoAnnotation(partPhoto,false,null);
                } else {
                    alertBadCamera(getString(R.string.label_photo));
                }
            }
        } else if (requestCode == 512 && resultCode == RESULT_OK) {
            // The name is built from item name and category, e.g. "Valve" and "Plumbing" give
            // "Valve - Plumbing", and is passed with id, notes and code to
            // setSelectedCatalogueItem.
            String id = data.getStringExtra("item_id");
            String itemName = data.getStringExtra("item_name");
            String notes = data.getStringExtra("item_notes");
            String code = data.getStringExtra("item_code");
            String category = data.getStringExtra("item_category");
            String editDescription = itemName + " - " + category;
            setSelectedCatalogueItem(id, notes, code, editDescription);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
        Call photo helper to add an annotation to a newly taken photo
    */
    private void annotatePhoto(String path) {
        photoHelper = new PhotoOptionsHelper(this, getWorkflow().getWorkflowAttributeBoolean("photo_sketch", false), false, path, getWorkflow().getId(), getWorkflow().getCurrentScreenId(), savePhotoAnnotationListener);
    }


    /*
        Listener to pass to the photo helper so that annotations can be synced with photo stamps
    */
    private View.OnClickListener savePhotoAnnotationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG,"Onclick fired"+photoHelper.getPhotoPath()+photoHelper.getAnnotation());
            //Find the matching part photo and set its annotation
            for (Photo p : partPhotos) {
                if (p.getPath().equals(photoHelper.getPhotoPath())) {
                    p.setAnnotation(photoHelper.getAnnotation());
                    Log.d(TAG, "Set photo annotation");
                    return;
                }
            }
            Log.d(TAG, "Failed to set photo annotation");
        }
    };

    /*
        Listener to pass to the video helper so that annotations can be synced with video timestamps
    */
    private View.OnClickListener saveVideoAnnotationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG,"Onclick fired"+videoHelper.getVideoPath()+videoHelper.getAnnotation());
            //Find the matching part video and set its annotation
            for (Video vid : partVideos) {
                if (vid.getPath().equals(videoHelper.getVideoPath())) {
                    vid.setAnnotation(videoHelper.getAnnotation());
                    Log.d(TAG, "Set video annotation");
                    return;
                }
            }
            Log.d(TAG, "Failed to set video annotation");
        }
    };

    private void annotateVideo(String path) {
        videoHelper = new VideoOptionsHelper(this, false, path, getWorkflow().getId(), getWorkflow().getCurrentScreenId(), saveVideoAnnotationListener);
    }


    /**
     * Reads min_part_photos as a Double or a numeric string, e.g. "2" gives 2.0; returns null when
     * attributes or the key are absent, or when parsing fails, the last case with a toast.
     */
    public Double getMinPhotos() {
        if (attributes != null && attributes.containsKey("min_part_photos")) {
            Double minPhotos = null;    // Default.
            try {
                Object attr = attributes.get("min_part_photos");
                if (attr instanceof Double)
                    minPhotos = (Double) attr;
                else
                    minPhotos = Double.valueOf((String) attributes.get("min_part_photos"));
            } catch (Exception ex) {
                // There was a problem decoding the minimum number of photos.
                AlertUtils.showToast(this, getString(R.string.error_decode_photo_attribute));
            }
            return minPhotos;
        }
        return null;
    }

    /**
     * Same rules as getMinPhotos for min_part_videos, e.g. "1.5" gives 1.5.
     */
    public Double getMinVideos() {
        if (attributes != null && attributes.containsKey("min_part_videos")) {
            Double minVideos = null;    // Default.
            try {
                Object attr = attributes.get("min_part_videos");
                if (attr instanceof Double)
                    minVideos = (Double) attr;
                else
                    minVideos = Double.valueOf((String) attributes.get("min_part_videos"));
            } catch (Exception ex) {
                // There was a problem decoding the minimum number of videos.
                AlertUtils.showToast(this, getString(R.string.error_decode_video_attribute));
            }
            return minVideos;
        }
        return null;
    }

    /**
     * Accepts a Boolean, or any value whose text is exactly "true", so "TRUE" or "yes" give false;
     * a missing key or null attributes give false, and a null stored value makes toString throw,
     * which shows a toast and returns false.
     */
    public Boolean getForceCatalogue() {
        if (attributes != null && attributes.containsKey("force_catalogue")) {
            Boolean force_catalogue = false;    // Default.
            Object attr;
            try {
                attr = attributes.get("force_catalogue");
                if (attr instanceof Boolean)
                    force_catalogue = (Boolean) attr;
                else
                    force_catalogue = attributes.get("force_catalogue").toString().equals("true");
            } catch (Exception ex) {
                // There was a problem decoding the force_catalogue attribute.
                AlertUtils.showToast(this, "Error decoding force_catalogue attribute");
            }
            return force_catalogue;
        }
        return false;
    }

}
