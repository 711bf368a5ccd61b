/*
 * Runs the workflow screen where the user adds an item, with a name, quantity, type, notes, an
 * optional catalogue for saving new items, and any photos or videos. The name can be typed freely,
 * picked from an autocomplete list, or picked in the catalogue browser. onCreate builds the
 * Saripaar validator, setupAttributes turns screen attributes into flags, and setupUI runs on
 * every onStart to show or hide views from those flags. Continue or the navigation spinner runs
 * the validator, and onValidationSucceeded checks the photo, video and catalogue rules before
 * finishAddItem builds the Item, adds it and its media to the workflow, and handleReturn leaves
 * the screen. The flags pauseListener, itemSelected and mOriginalItemEdTxt are shared by the text
 * watcher and the catalogue selection handlers, and they stop each from undoing the other.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.tasks.results.CatalogueAutoCompleteListener;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ScreenValidationListener;
import com.qualaza.mmw.workflow.validation.ItemValidator;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing Validator.ValidationListener is how validator.validate() reports back, through
 * onValidationSucceeded when every rule passes and onValidationFailed with the first rule that
 * fails.
 */
public class AddItemActivity extends WorkflowTypeActivity implements Validator.ValidationListener {
    private static final String TAG = "AddItemActivity";
    /**
     * These single-letter type codes are what getSelectedRadioButton returns and what
     * finishAddItem stores with item.setType.
     */
    private static final String COLLECTION = "C";
    private static final String DELIVERY = "D";
    private static final String SERVICE = "S";

    @BindView(R.id.podcAddItemName)
    @Required(order = 1)
    AutoCompleteTextView mEditName;

    @BindView(R.id.item_quantity_layout)
    LinearLayout mItemQuantityLayout;

    @BindView(R.id.podcAddItemQuantity)
    @Required(order = 2)
    EditText mQuantity;

    /**
     * A RadioGroup that fails its rule gets an error background in onValidationFailed, which the
     * group's change listener in setupUI removes again.
     */
    @BindView(R.id.podcAddItemType)
    @Required(order = 3)
    RadioGroup mItemTypeRadio;

    @BindView(R.id.item_type_layout)
    LinearLayout mItemsTypeLayout;

    /**
     * The checked button in this group picks a name search or a product search, as read by
     * getSearchButton.
     */
    @BindView(R.id.podcAddItemSearchType)
    RadioGroup mSearchTypeRadio;

    /**
     * Holds the catalogue name for a new item; the catalogue spinner fills and locks it, and
     * finishAddItem marks the item for saving only when it is not empty.
     */
    @BindView(R.id.podcAddItemOther)
    EditText mOther;

    @BindView(R.id.podcAddItemNotes)
    EditText mEditNotes;

    @BindView(R.id.browseButton)
    FontAwesomeButton mBrowseButton;

    /**
     * Filled from the selected catalogue item's price and copied into the item's price by
     * finishAddItem.
     */
    @BindView(R.id.podcAddItemPrice)
    TextView mItemPrice;

    @BindView(R.id.podcAddItemSearch)
    TextView mItemSearch;

    /**
     * Shown when a catalogue item has been chosen, and hidden by the text watcher on the first
     * edit after that choice.
     */
    @BindView(R.id.catalogueItem)
    LinearLayout mCatalogueSelected;

    @BindView(R.id.buttonTakeVideo)
    FontAwesomeButton videoButton;

    private Validator validator;
    /**
     * The flags below are filled by setupAttributes and are false until then, or when the
     * attribute is absent.
     */
    private boolean mSaveNewItems = false;
    private Boolean mItemProductSearch = false;
    private Boolean mShowItemPrice = false;
    /**
     * Passed to CatalogueAutoCompleteListener as its searchStart setting each time the
     * autocomplete is rebuilt.
     */
    private Boolean mSearchStart = false;
    /**
     * Set from the screen attribute, but onValidationSucceeded may overwrite it from the
     * FORCE_PART_SELECTION preference when the screen has no force_catalogue attribute.
     */
    private Boolean mForceCatalogue = false;
    private Boolean mItemTypeHidden = false;
    private Boolean mItemQuantityHidden = false;
    private Boolean mServiceTypeAvail = false;
    /**
     * When true, finishAddItem asks for confirmation before adding an item whose name is not among
     * the workflow's existing items.
     */
    private Boolean itemMismatch = false;
    /**
     * Becomes true on the first touch of the navigation spinner, so selection events fired while
     * the spinner is being set up do not navigate.
     */
    private Boolean mUserSpinnerInteracted = false;

    /**
     * Screen attributes restored by loadData and saved again in onSaveInstanceState, so they
     * survive the activity being recreated.
     */
    private HashMap<String, Object> mAttributes;
    private Item item;
    private String screenCameFrom;
    /**
     * Chooses the name input mode: "default" and "autocomplete" attach the search list, "default"
     * and "browser" keep the Browse button, and a null attribute falls back to "default".
     */
    private String mCatalogueInput = "default";
    /**
     * Set together with mCatalogueItemId by setSelectedCatalogueItem, but the text watcher clears
     * only mCatalogueItemId, so this one keeps the last catalogue pick for setupUI and the
     * force-catalogue check.
     */
    private String catalogueItemId = "";
    /**
     * The most recent debounce timer made by the text watcher; its onFinish restarts whichever
     * timer this field holds at that moment.
     */
    private CountDownTimer mTextWatchTimer;
    private ArrayList<Photo> itemPhotos = new ArrayList<Photo>();
    private ArrayList<Video> itemVideos = new ArrayList<Video>();

    /**
     * Set when an autocomplete entry is picked, so the next edit of the name can hide the
     * catalogue-selected panel once.
     */
    private boolean itemSelected = false;
    /**
     * While true, the text watcher does not validate, so text written by a catalogue selection is
     * not treated as typing; setSelectedCatalogueItem clears it after 800 ms.
     */
    private boolean pauseListener;

    /**
     * The blacklist and whitelist are handed both to the autocomplete listener and to the
     * catalogue browser, and both stay null when the attribute is absent or cannot be read.
     */
    private ArrayList<String> mBlacklist;
    private ArrayList<String> mWhitelist;
    private ArrayList<Validation> mValidationList;
    private Boolean searchItemName = true;
    /**
     * When not null, finishAddItem uses this as the item name instead of the text in the field.
     */
    private String mItemName = null;
    private String mCatalogueItemId = "";
    private String mCategoryName = "";
    /**
     * Asset flag of the chosen catalogue item, 0 until one is chosen, and passed on to
     * item.setAssetFlag.
     */
    private Integer mItemAsset = 0;
    /**
     * The name text captured when a debounce starts; null means no debounce is running, and any
     * other value is compared with the field text when the timer finishes.
     */
    private String mOriginalItemEdTxt = null;

    private Spinner catalogueSpinner;
    /**
     * Minimum photo and video counts from the screen attributes; 0 turns the check off in
     * onValidationSucceeded.
     */
    private double mMinPhotos;
    private double mMinVideos;
    /**
     * Result of the last item validation callback, starting as true, and returned by
     * itemValidationCheck.
     */
    private Boolean mItemValidated = true;

    /**
     * The name field's original text colours, captured in setupUI so the watcher can restore them.
     */
    private ColorStateList mDefaultTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The validator is bound to this activity and its listener is set before setupContentView,
        // so the annotated fields and the Continue handler have a validator to use.
        validator = new Validator(this);
        validator.setValidationListener(this);

        setupContentView(R.layout.podc_add_item);
    }

    @Override
    protected void setupAttributes() {
        // Reads the item validations attached to the target screen of the workflow;
        // itemValidationCheck runs each of them against a chosen or typed name.
        mValidationList = WorkflowAttributes.getScreenValidation(getWorkflow().getScreen(getTargetScreen()));
        mItemProductSearch = mAttShortCut.isAttrTrue(mAttributes, "item_product_search", "true", false);
        mShowItemPrice = mAttShortCut.isAttrTrue(mAttributes, "item_pricing", "true", false);
        mSearchStart = mAttShortCut.isAttrTrue(mAttributes, "search_start", "true", false);
        mSaveNewItems = mAttShortCut.isAttrTrue(mAttributes, "save_new_items", "true", false);
        mForceCatalogue = mAttShortCut.isAttrTrue(mAttributes, "force_catalogue", "true", false);
        mItemTypeHidden = mAttShortCut.isAttrTrue(mAttributes, "item_type_hidden", "true", false);
        mServiceTypeAvail = mAttShortCut.isAttrTrue(mAttributes, "service_type", "true", false);
        // Unlike the other flags, the quantity setting is read from the workflow-wide attributes
        // rather than from this screen's attributes.
        mItemQuantityHidden = getWorkflow().getWorkflowAttributeBoolean("item_quantity_hidden", false);

        itemMismatch = mAttShortCut.isAttrTrue(mAttributes, "item_mismatch", "true", false);

        mCatalogueInput = mAttShortCut.stringAttr(mAttributes, "catalogue_input");

        // A missing catalogue_input attribute behaves as "default", which keeps both the
        // autocomplete and the Browse button.
        if (mCatalogueInput == null) {
            mCatalogueInput = "default";
        }

        // The value is cast straight to ArrayList; if it is some other type the cast throws, a
        // toast is shown and mBlacklist stays null.
        if (mAttributes.containsKey("category_blacklist")) {
            try {
                mBlacklist = (ArrayList<String>) mAttributes.get("category_blacklist");
            } catch (Exception e) {
                AlertUtils.showToast(this, "Error decoding category_blacklist attribute");
            }
        }
        if (mAttributes.containsKey("category_whitelist")) {
            try {
                mWhitelist = (ArrayList<String>) mAttributes.get("category_whitelist");
                // A "CUSTOMER" entry is a placeholder replaced with the workflow's customer
                // company name, so a whitelist of ["CUSTOMER", "Parts"] becomes the company name
                // followed by "Parts".
                for(int i = 0; i < mWhitelist.size(); i++) {
                    if(mWhitelist.get(i).equals("CUSTOMER")) {
                        mWhitelist.set(i, getWorkflow().getCustomerCompanyName());
                    }
                }
            } catch (Exception e) {
                AlertUtils.showToast(this, "Error decoding category_whitelist attribute");
            }
        }

        //Setup video button
        if (! getWorkflow().getWorkflowAttributeBoolean("capture_video", false)) {
            videoButton.setVisibility(View.GONE);
        } else {
            videoButton.setVisibility(View.VISIBLE);
        }

        // Stored as doubles and compared with the list sizes in onValidationSucceeded; for example
        // a value of 2.0 with one photo taken fails the photo check.
        mMinPhotos =  mAttShortCut.doubleAttr(mAttributes, "min_item_photos");
        mMinVideos =  mAttShortCut.doubleAttr(mAttributes, "min_item_videos");
    }

    @Override
    protected void setupUI() {
        //Set default text colour
        mDefaultTextColor = mEditName.getTextColors();

        /**
         * If item catalog is on, set up item search, using the various get boolean as passed in
         */
        if (Prefs.getBoolean("ITEMS_CATALOG", false)) {
            if (mItemProductSearch) {
                mItemSearch.setText("Item search");
                mSearchTypeRadio.setVisibility(View.VISIBLE);
                // Changing the search type rebuilds the autocomplete with name or product search
                // and clears any error background left by onValidationFailed.
                mSearchTypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        searchItemName = getSearchButton();
                        setUpAutocomplete(mSearchStart, searchItemName);
                        group.setBackgroundDrawable(null);
                    }
                });
            }

            // The browser-only mode leaves the name field without a suggestion list, so the name
            // comes from the Browse result or from plain typing.
            if (mCatalogueInput.equals("default") || (mCatalogueInput.equals("autocomplete"))) {
                setUpAutocomplete(mSearchStart, searchItemName);
            }

            // In forced browser mode the field cannot be edited, and the placeholder text
            // satisfies @Required, so onValidationSucceeded rejects it by matching that exact
            // text.
            if (mForceCatalogue && mCatalogueInput.equals("browser")) {
                mEditName.setEnabled(false);
                if (mEditName.getText().toString().length() == 0) {
                    mEditName.setText("Select an item from the catalogue");
                }
            }

            // Any input mode other than "default" or "browser" hides the Browse button.
            if (!mCatalogueInput.equals("default") && ! mCatalogueInput.equals("browser")) {
                mBrowseButton.setVisibility(View.GONE);
            }

            //if show price, set its visibility to visible
            if (mShowItemPrice) {
                // The price title and input are shown only when item_pricing is set and the
                // catalogue is on.
                findViewById(R.id.addItemPriceTitle).setVisibility(View.VISIBLE);
                findViewById(R.id.podcAddItemPriceInput).setVisibility(View.VISIBLE);
            }
        }

        //if item quantity hidden is set to true, set its visibility to Gone
        if (mItemQuantityHidden) {
            // Hiding the quantity layout does not remove the @Required rule on mQuantity.
            mItemQuantityLayout.setVisibility(View.GONE);
        }

        /**
         * If mItemTypeHidden is set to true, set the layout to gone
         * Else add a radio button 'Service' to radio button group if mServiceTypeAvail is set and it is not there yet
         * also set an onChangeListener on the radio button group
         */
        if (mItemTypeHidden) {
            // Hiding the type layout does not remove the @Required rule on mItemTypeRadio.
            mItemsTypeLayout.setVisibility(View.GONE);
        } else {
            // setupUI runs on every onStart, and the check on three children keeps later runs from
            // adding a second Service button.
            if (mServiceTypeAvail && mItemTypeRadio.getChildCount() != 3) {
                RadioButton serviceButton = new RadioButton(this);
                serviceButton.setId(R.id.podc_radio_service);
                serviceButton.setText("Service");
                mItemTypeRadio.addView(serviceButton);
            }
            mItemTypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Selecting any type clears the error background that onValidationFailed puts
                    // on this group.
                    group.setBackgroundDrawable(null);
                }
            });
        }

        //set up save new items
        if (mSaveNewItems) {
            // Because && binds tighter than ||, the catalogue spinner is hidden when a catalogue
            // item is chosen, or when the name is the placeholder or empty, and shown for any
            // other typed name.
            if (catalogueItemId != null && !catalogueItemId.equals("") || mEditName.getText().toString().equals("Select an item from the catalogue") || mEditName.getText().toString().equals("")) {
                setupAddNewItem(false);
            } else {
                setupAddNewItem(true);
            }
        }

    }

    /**
     * Upload photo and tracking to current item taken and start photo intent
     *
     * @param view
     */
    @OnClick(R.id.buttonTakePhoto)
    public void onPhotoClicked(View view) {
        // Set before leaving for the capture screen, as every handler here does before starting
        // another activity.
        mIntentLeaving = true;
        // The captured photo comes back through the camera case of onActivityResult, which appends
        // it to itemPhotos.
        LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), itemPhotos, item, null, "item_photo", "", null, "");
    }

    /**
     * Starts video capture for the item
     * @param view
     */
    @OnClick(R.id.buttonTakeVideo)
    public void onVideoClicked(View view) {
        // Set before leaving for the video capture screen, as the photo handler does.
        mIntentLeaving = true;
        LaunchUtils.uploadVideo(this, null, getWorkflow());
    }

    /**
     * Determines what to do when the continue button is clicked
     * @param view
     */
    @OnClick(R.id.podcButtonContinue)
    public void onContinueClicked(View view) {
        // Saripaar calls back into onValidationSucceeded or onValidationFailed; the item is added
        // only on the success path.
        validator.validate();
    }

    /**
     * brings up the catalogue view on clicking browse
     *
     * @param view
     */
    @OnClick(R.id.browseButton)
    public void onBrowseClicked(View view) {
        // The browser result comes back to onActivityResult under request code 512.
        Intent intent = new Intent(getApplicationContext(), CatalogueViewerActivity.class);

        // Each list gets its own Bundle, and putExtras merges them into the intent, so both lists
        // travel when both are set.
        if (mBlacklist != null) {
            Bundle b = new Bundle();
            b.putStringArrayList("blacklist", mBlacklist);
            intent.putExtras(b);
        }

        if (mWhitelist != null) {
            Bundle b = new Bundle();
            b.putStringArrayList("whitelist", mWhitelist);
            intent.putExtras(b);
        }
        mIntentLeaving = true;
        // 512 is the request code that the catalogue case of onActivityResult matches.
        startActivityForResult(intent, 512);
    }

    /**
     * Sets what to do when the cancel button is clicked
     * @param view
     */
    @OnClick(R.id.podcButtonCancel)
    public void onCancelClicked(View view) {
        // Cancel always goes back to ItemsActivity and adds nothing, whatever screenCameFrom
        // holds.
        Intent intent = new Intent(getApplicationContext(), ItemsActivity.class);
        intent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
        intent.putExtras(mNavigation.getIntentData());
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupUI runs again each time the screen comes back, for example from the camera or the
        // catalogue browser, so its steps must cope with being repeated.
        setupUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        // These keys are the ones loadData reads back when the activity is recreated.
        if (getTargetScreen() != null) {
            icicle.putString("RETURN_TO_SPECIFIC_SCREEN", getTargetScreen());
        }

        if (itemPhotos != null) {
            icicle.putParcelableArrayList("item_photos", itemPhotos);
        }

        if (itemVideos != null) {
            icicle.putParcelableArrayList("item_videos", itemVideos);
        }

        if (mAttributes != null) {
            icicle.putSerializable("screen_attributes", mAttributes);
        }

        if (screenCameFrom != null) {
            icicle.putString("screen_came_from", screenCameFrom);
        }

        // The superclass saves its own state after these entries are in the bundle.
        super.onSaveInstanceState(icicle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The touch listener sets mUserSpinnerInteracted, so only selections the user makes are
        // acted on.
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mUserSpinnerInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mUserSpinnerInteracted) {
                        // Moving back to a previous screen navigates at once; moving forward
                        // records the target in spinnerClicked and spinnerItem and validates
                        // first, so handleReturn or onValidationFailed can finish or undo the
                        // move.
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
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }

    /**
     * Setup the add new item dropdown spinner that appears when the Save Item option is set to true.
     * Shows or hides the objects required for setting up the add new item
     *
     * @param show
     */
    private void setupAddNewItem(boolean show) {
        if (show) {
            // Showing the spinner binds it, registers a required-selection rule on it, and fills
            // it from the catalogue categories in the local database.
            catalogueSpinner = (Spinner) findViewById(R.id.catalogue_spinner);

            catalogueSpinner.setVisibility(View.VISIBLE);
            // Once registered, validation fails until a real catalogue is chosen, because row 0 is
            // the "nothing selected" row.
            validator.put(catalogueSpinner, Rules.requiredSpinner("Please select a catalogue"));
            findViewById(R.id.catalogue_label).setVisibility(View.VISIBLE);

            CatalogueItemAdaptor catalogueAdapter = new CatalogueItemAdaptor(this);
            catalogueAdapter.open();

            // Each row's catalogue_name column becomes one spinner entry, in cursor order.
            Cursor cursor = catalogueAdapter.fetchAllCategories();

            final List<String> catalogueList = new ArrayList<>();
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    catalogueList.add(cursor.getString(cursor.getColumnIndex("catalogue_name")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this.getBaseContext(), android.R.layout.simple_spinner_item, catalogueList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // NothingSelectedSpinnerAdapter puts a placeholder row at position 0, which shifts
            // every catalogue entry down by one.
            catalogueSpinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, this.getBaseContext()));


            catalogueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so the user may type a catalogue name into
                    // mOther; any other position maps to catalogueList.get(position - 1), so
                    // position 2 gives the second catalogue.
                    if (position == 0) {
                        mOther.setText("");
                        mOther.setEnabled(true);
                    } else {
                        mOther.setText(catalogueList.get(position-1));
                        mOther.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    mOther.setText("");
                    mOther.setEnabled(true);
                }
            });


        } else {
            // Hiding the views leaves any rule that was registered on the spinner earlier in
            // place.
            findViewById(R.id.catalogue_spinner).setVisibility(View.GONE);
            findViewById(R.id.catalogue_label).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the search feature dropdown options
     * @param searchStart
     * @param searchName
     */
    private void setUpAutocomplete(Boolean searchStart, Boolean searchName) {
        // searchName true gives a "name" search and false gives a "product" search, matching
        // getSearchButton.
        String searchType = "name";

        if (!searchName){
            searchType = "product";
        }
        Log.d("PRODUCTCODESEARCH", "search type set - " + searchType);

        CatalogueAutoCompleteListener catalogueAutoCompleteListener = new CatalogueAutoCompleteListener(this, mEditName, searchStart, mBlacklist, mWhitelist, searchType);
        // Limits the autocomplete to 20 suggestions.
        catalogueAutoCompleteListener.setLimit(20);

        mEditName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pausing the watcher and disabling Continue keep the text set by this pick from
                // being validated again as typing, and keep the item from being added before the
                // pick is applied.
                pauseListener = true;

                findViewById(R.id.podcButtonContinue).setClickable(false);

                CatalogueItem item = (CatalogueItem) parent.getItemAtPosition(position);
                itemSelected = true;
                // The picked name and its catalogue are validated first; on success the selection
                // is applied and the keyboard is hidden.
                if(itemValidationCheck(item.getName(), item.getCatalogueName())) {
                    Log.d(TAG, "Item Selected from catalouges with price: " + item.getPrice());
                    // nameSet is true because the autocomplete has already written the chosen text
                    // into the field.
                    setSelectedCatalogueItem(item.getServerId(), item.getPrice(), item.getNotes(), item.getName(), item.getCatalogueName(), item.isAssetFlag(), true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditName.getWindowToken(), 0);
                } else {
                    // On failure the field is cleared, the watcher is attached again, the snapshot
                    // is reset and Continue is enabled again.
                    mEditName.getText().clear();
                    mEditName.addTextChangedListener(textWatcher);
                    mOriginalItemEdTxt = null;
                    pauseListener = false;
                    findViewById(R.id.podcButtonContinue).setClickable(true);
                }
            }
        });

        // Called again each time the search type changes, which adds the watcher again as well.
        mEditName.addTextChangedListener(textWatcher);
    }

    /**
     * Set the selected catalogue item to screen with price and notes
     * @param serverId item catalogue server id
     * @param itemPrice set item price
     * @param itemNotes set item notes
     * @param itemName set item name
     * @param itemCategory set item catalogue category
     * @param itemAssetFlag set item asset
     * @param nameSet boolean for if the name has been set.
     */
    private void setSelectedCatalogueItem(String serverId, String itemPrice, String itemNotes, String itemName, String itemCategory, Integer itemAssetFlag, Boolean nameSet) {
        pauseListener = true;
        // Only the browser path passes nameSet false, and it writes "name - category", so "Bolt"
        // in "Hardware" shows as "Bolt - Hardware".
        if (! nameSet) {
            mEditName.setText(itemName + " - " + itemCategory);
            mEditName.invalidate();
        }
        // Both id fields are set here, and finishAddItem reads mCatalogueItemId while the
        // force-catalogue check reads catalogueItemId.
        catalogueItemId = serverId;
        Log.d(TAG, "server id was " + catalogueItemId);

        // The notes and price fields are overwritten with the catalogue item's values.
        mEditNotes.setText(itemNotes);
        if (mItemPrice != null) {
            mItemPrice.setText(itemPrice);
        }
        // Shows the catalogue-selected panel, which the watcher hides on the next edit after an
        // autocomplete pick.
        mCatalogueSelected.setVisibility(View.VISIBLE);
        mItemName = itemName;
        mCategoryName = itemCategory;
        mCatalogueItemId = serverId;
        catalogueItemId = serverId;
        mItemAsset = itemAssetFlag;

        //This will reenable the continue button if it was previously disabled.
        findViewById(R.id.podcButtonContinue).setClickable(true);
        // The 800 ms delay outlasts the watcher's 500 ms debounce, so text set during the
        // selection does not start validation; ticks do nothing.
        new CountDownTimer(800, 100) {
            @Override
            public void onTick(long millisuntilfinished) {

            }
            @Override
            public void onFinish() {
                pauseListener = false;
            }
        }.start();
    }

    /**
     * Load the passed in data to be used on the add item screen
     * @param savedInstanceState
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        // savedInstanceState is used without a null check, so this method expects a bundle.
        super.loadData(savedInstanceState);

        // Each value is restored only when its key is present, so a missing key keeps the field's
        // current value, such as the empty photo and video lists.
        if (savedInstanceState.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
            setTargetScreen(savedInstanceState.getString("RETURN_TO_SPECIFIC_SCREEN"));
        }

        if (savedInstanceState.containsKey("item_photos")) {
            itemPhotos = savedInstanceState.getParcelableArrayList("item_photos");
        }

        if (savedInstanceState.containsKey("item_videos")) {
            itemVideos = savedInstanceState.getParcelableArrayList("item_videos");
        }

        if (savedInstanceState.containsKey("screen_attributes")) {
            // The attribute map is replaced as a whole by the saved copy.
            mAttributes = (HashMap<String, Object>) savedInstanceState.getSerializable("screen_attributes");
            Log.d(TAG, mAttributes.size() + " attributes");
        }

        if (savedInstanceState.containsKey("screen_came_from")) {
            screenCameFrom = savedInstanceState.getString("screen_came_from");
        }
    }

    /**
     * Checks the photo, video and catalogue requirements before adding the item
     */
    @Override
    public void onValidationSucceeded() {
        // The flag stops a second success callback, for example from a double tap, from adding the
        // item twice; every failing check below sets it back to false so the user can try again.
        if (hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;
        // Failures are added to this one message so the user sees every unmet requirement in a
        // single alert.
        String failureMessage = "";
        failureMessage += "Before progressing you must: \n";

        // A force_catalogue screen attribute wins; without it, the FORCE_PART_SELECTION preference
        // sets mForceCatalogue just before it is checked.
        if (mAttributes != null && mAttributes.containsKey("force_catalogue")) {
            Log.d(TAG, "FORCE_PART_SELECTION is "+ mForceCatalogue + " via workflow attribute");
        } else if (Prefs.getBoolean("FORCE_PART_SELECTION", false)) {
            Log.d(TAG, "FORCE_PART_SELECTION is ON");
            mForceCatalogue = true;
        } else {
            Log.d(TAG, "FORCE_PART_SELECTION is OFF");
            mForceCatalogue = false;
        }

        // With a minimum of 3 and 1 photo taken, "%.0f" formats 3 - 1 and the line reads "Take at
        // least 2 more photo(s)".
        if (mMinPhotos != 0 && itemPhotos.size() < mMinPhotos) {
            hasValidationPassed = false;
            failureMessage += "- Take at least "+String.format("%.0f", mMinPhotos - itemPhotos.size()) + " more photo(s)\n";
        }
        // Uses the same rule as the photo check, applied to the video list.
        if (mMinVideos != 0 && itemVideos.size() < mMinVideos) {
            hasValidationPassed = false;
            failureMessage += "- Capture at least "+String.format("%.0f", mMinVideos - itemVideos.size()) + " more video(s)\n";
        }
        // An empty catalogueItemId means no catalogue item was picked through the autocomplete or
        // the browser.
        if (mForceCatalogue && catalogueItemId.equals("")){
            hasValidationPassed = false;
            failureMessage += "- Select an item from the catalogue\n";
        }
        // Catches the placeholder text written in forced browser mode, which @Required would
        // otherwise accept.
        if (mEditName.getText().toString().equals("Select an item from the catalogue")) {
            hasValidationPassed = false;
            failureMessage += "- Select an item from the catalogue\n";
        }
        if (hasValidationPassed) {
            finishAddItem();
        } else {
            // The Warning alert's button does nothing, so the user stays on the screen to fix what
            // it lists.
            AlertUtils.buildSingleButtonAlert(this, "Warning", failureMessage ,getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
        }
    }

    /**
     * method used to finalise add item with passed in details
     */
    public void finishAddItem() {
        // This local Item is separate from the item field used by onPhotoClicked.
        Item item = new Item();

        // An empty catalogue id means the item was typed and not picked from the catalogue.
        if (! mCatalogueItemId.equals("")) {
            item.setCatItemId(mCatalogueItemId);
        } else {
            item.setCatItemId("");
        }

        // The new item gets an empty item id and the category name of the last catalogue pick, or
        // "" when the name was typed.
        item.setCatItemCategoryName(mCategoryName);
        item.setItemId("");

        // mItemName holds the picked catalogue name without the " - category" suffix, or the typed
        // text, so the field text is used only when neither path has set it.
        if (mItemName != null) {
            item.setName(mItemName);
        } else {
            item.setName(mEditName.getText().toString());
        }
        // The quantity and end quantity both start as the entered quantity.
        item.setQuantity(mQuantity.getText().toString());
        item.setEndQuantity(mQuantity.getText().toString());
        item.setAssetFlag(mItemAsset);

        if (mItemPrice != null) {
            item.setItemPrice(mItemPrice.getText().toString());
        }

        item.setNewItem(true);
        // An item is marked for saving to the catalogue only when saving is on and a catalogue
        // name is present in mOther.
        if (mSaveNewItems && ! mOther.getText().toString().equals("")) {
            item.setSaveItem(true);
        }

        item.setOther(mOther.getText().toString());
        item.setNotes(mEditNotes.getText().toString());
        item.setStatus("");
        // Stores C, D or S from the checked type button, or "" when none is checked.
        item.setType(getSelectedRadioButton());

        if(itemMismatch) {
            //get pre-populated items available in on the job
            List<Item> assignedItems = getWorkflow().getItems();

            // Names are compared with equals, so a difference in case counts as a mismatch.
            boolean itemIsAssigned = false;

            //check if item exist in assigned items
            for (int i = 0; i < assignedItems.size(); i++) {
                if (assignedItems.get(i).getName().equals(item.getName())) {
                    itemIsAssigned = true;

                    break;
                }
            }

            //if the item is not on the job, ask the user whether to add it anyway
            if (!itemIsAssigned) {
                // Add puts the item and its media on the workflow; Cancel returns without adding
                // the item or attaching the photos and videos.
                DialogUtils.alert2ButtonDialog("Item Mismatch", "The item you are trying to add is not specified on the job", "Add", "Cancel", new Alerts2ButtonListener() {
                    @Override
                    public void onPositiveButton() {
                        getWorkflow().addItem(item);
                        doFinishAddItem(item);
                    }

                    @Override
                    public void onNegativeButton() {
                        handleReturn();
                    }
                }, AddItemActivity.this, true);
            } else {
                getWorkflow().addItem(item);
                doFinishAddItem(item);
            }
        } else {
            // Without the mismatch check the item is added at once, and the rest of this branch
            // does the same work as doFinishAddItem.
            getWorkflow().addItem(item);

            for (Photo photo : itemPhotos) {
                submitActivityLogs("Item Photo Taken", photo, "PHOTO");

                // Each photo is linked to the new item through its uuid and tagged with the "item"
                // type and the current screen id.
                photo.setUuid(item.getUuid());
                photo.setType("item");
                photo.setScreenId(getTargetScreen());
                getWorkflow().addPhoto(photo);
            }

            // Videos are linked to the item in the same way as photos.
            for (Video video : itemVideos) {

                submitActivityLogs("Item Video Taken", video, "VIDEO");

                video.setUuid(item.getUuid());
                video.setType("item");
                video.setScreenId(getTargetScreen());
                getWorkflow().addVideo(video);
            }
            // The ITEM_ADDED activity log is sent after all media are attached, and then the
            // screen leaves.
            submitActivityLogs(ActivitiesEnum.ITEM_ADDED.toString(), false);
            handleReturn();
        }
    }

    /**
     * Determines the returning screen
     */
    public void handleReturn() {
        // A pending navigation spinner move takes priority; otherwise the screen returns to where
        // it came from, with ItemsActivity as the fallback.
        if (spinnerClicked) {
            spinnerClicked(spinnerItem);
            finish();
        } else if ("ItemChecklistsActivity".equals(screenCameFrom)) {
            Intent intent = new Intent(getApplicationContext(), ItemChecklistsActivity.class);
            intent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            intent.putExtras(mNavigation.getIntentData());
            startActivity(intent);
            finish();
        } else if ("ItemAssetsActivity".equals(screenCameFrom)) {
            Intent intent = new Intent(getApplicationContext(), ItemAssetsActivity.class);
            intent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            intent.putExtras(mNavigation.getIntentData());
            startActivity(intent);
            finish();
        } else {
            // Every route passes the target screen id and the navigation intent data, then
            // finishes this activity.
            Intent intent = new Intent(getApplicationContext(), ItemsActivity.class);
            intent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            intent.putExtras(mNavigation.getIntentData());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Attaches the captured photos and videos to the added item, logs it and returns
     */
    private void doFinishAddItem(Item item) {
        // Runs after the item has been added, so each photo and video gets the new item's uuid
        // before it is added to the workflow.
        for (Photo photo : itemPhotos) {
            submitActivityLogs("Item Photo Taken", photo, "PHOTO");

            photo.setUuid(item.getUuid());
            photo.setType("item");
            photo.setScreenId(getTargetScreen());
            getWorkflow().addPhoto(photo);
        }

        for (Video video : itemVideos) {

            submitActivityLogs("Item Video Taken", video, "VIDEO");

            video.setUuid(item.getUuid());
            video.setType("item");
            video.setScreenId(getTargetScreen());
            getWorkflow().addVideo(video);
        }
        // Sends the ITEM_ADDED log and leaves, as the inline branch of finishAddItem does.
        submitActivityLogs(ActivitiesEnum.ITEM_ADDED.toString(), false);
        handleReturn();
    }

    /**
     * Watches the item name field and validates the typed text
     * once it has stopped changing for a short time
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Each change builds a new 500 ms timer, but a timer is started only when no debounce is
        // running, so validation waits until the text stops changing.
        public void afterTextChanged(final Editable s) {
            mTextWatchTimer = new CountDownTimer(500, 100) {
                public void onTick(long millisuntilfinished) {

                }

                public void onFinish() {
                    // While paused, a finishing timer does nothing, which leaves text written by a
                    // catalogue selection unvalidated.
                    if (!pauseListener) {
                        // If the text changed since the snapshot, the snapshot is updated and the
                        // latest timer restarts; typing "ab" then "abc" within 500 ms resets the
                        // snapshot to "abc" and waits another 500 ms.
                        if (mOriginalItemEdTxt != null && ! mOriginalItemEdTxt.equals(mEditName.getText().toString())) {
                            mOriginalItemEdTxt = mEditName.getText().toString();
                            mTextWatchTimer.start();
                        } else {
                            // Typed text is validated with no category; on success the catalogue
                            // link is cleared, so the item counts as free text under the typed
                            // name.
                            if (itemValidationCheck(mEditName.getText().toString(), "")) {
                                mEditNotes.setText("");
                                mEditName.setTextColor(mDefaultTextColor);
                                mCatalogueItemId = "";
                                mItemName = mEditName.getText().toString();
                                mCategoryName = "";
                                mOriginalItemEdTxt = null;

                                // The catalogue spinner is shown for a typed name and hidden again
                                // if the text is empty.
                                if (mSaveNewItems) {
                                    setupAddNewItem(true);
                                }
                                if (s.toString().equals("") && mSaveNewItems) {
                                    setupAddNewItem(false);
                                }
                                // Continue, disabled when the debounce started, is enabled again
                                // after either outcome.
                                findViewById(R.id.podcButtonContinue).setClickable(true);
                            } else {
                                // A rejected name is cleared, the watcher is attached again and
                                // the snapshot is reset, so the next edit starts a new debounce.
                                mEditName.getText().clear();
                                mEditName.addTextChangedListener(textWatcher);
                                mOriginalItemEdTxt = null;
                                findViewById(R.id.podcButtonContinue).setClickable(true);
                            }
                        }
                    }
                }
            };
            // Only the first change after an idle period starts a debounce; later changes are
            // caught by the snapshot comparison in onFinish.
            if (mOriginalItemEdTxt == null) {
                // The first edit after an autocomplete pick hides the catalogue-selected panel.
                if (itemSelected){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCatalogueSelected.setVisibility(View.GONE);
                        }
                    });
                    itemSelected = false;
                }

                // The snapshot also becomes the current name, and Continue is disabled until the
                // debounce ends.
                mOriginalItemEdTxt = mEditName.getText().toString();
                mItemName = mOriginalItemEdTxt;
                findViewById(R.id.podcButtonContinue).setClickable(false);

                // When paused, the snapshot is still taken but no timer is started.
                if (! pauseListener) {
                    mTextWatchTimer.start();
                }
            }
        }
    };

    /**
     * Handles what to do for the passed in action in the case where validation has failed.
     * Sets custom Toast Error
     * @param view
     * @param failedRule
     */
    @Override
    public void onValidationFailed(View view, Rule<?> failedRule) {
        // Feedback depends on the view that failed: an inline error for text fields, an error
        // background for radio groups, and a toast for anything else, such as the catalogue
        // spinner.
        Log.d(TAG, "validation failed");
        String failureMessage = failedRule.getFailureMessage();

        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(failureMessage);
        } else if (view instanceof RadioGroup) {
            ((RadioGroup)view).setBackgroundDrawable(getResources().getDrawable( R.drawable.error_box ));
        }
        else {
            Toast tst = Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT);
            tst.show();
        }

        // A failed check started by the navigation spinner resets that spinner, so the screen
        // stays where it is.
        if (spinnerClicked) {
            resetSpinnerItem();
        }

    }

    public String getSelectedRadioButton() {

        // Returns "" when the type group is not bound.
        if (mItemTypeRadio == null) {
            return "";
        }

        // Maps the checked button id to a type code; no checked button gives -1 and so "".
        switch(mItemTypeRadio.getCheckedRadioButtonId()) {
            case R.id.podc_radio_collection:
                return COLLECTION;
            case R.id.podc_radio_delivery:
                return DELIVERY;
            case R.id.podc_radio_service:
                return SERVICE;
            default:
                return "";
        }
    }

    /**
     * Returns false only when the product button is checked; no group or any other choice means a
     * name search.
     */
    public Boolean getSearchButton(){
        if (mSearchTypeRadio != null) {
            switch (mSearchTypeRadio.getCheckedRadioButtonId()) {
                case R.id.podc_search_product:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        // The request code picks the case; resultCode is not checked, and a null intent skips the
        // case without action.
        switch (requestCode) {
            case MMWFile.Common.INTENT_CODE_CAMERA: {
                if (intent != null) {
                    String path = null;
                    File imageFile = null;
                    // A "file:" prefix is stripped from the extra, so "file:/sdcard/a.jpg" becomes
                    // "/sdcard/a.jpg".
                    if (intent.hasExtra("cameraImgPath")) {
                        path = intent.getStringExtra("cameraImgPath")
                                .replace("file:", "");
                        imageFile = new File(path);
                    } else {
                        // Without the path extra, the returned URI is turned into a File; with
                        // neither, imageFile stays null and the bad-camera alert is shown.
                        Uri uri = intent.getData();
                        if (uri != null) {
                            imageFile = FileUtils.UriToFile(getBaseContext(), uri);
                            path = imageFile.getPath();
                        }
                    }

                    // Only an existing, non-empty regular file becomes a Photo; anything else
                    // shows the bad-camera alert.
                    if (imageFile != null && imageFile.isFile() && imageFile.exists() && imageFile.length() > 0) {
                        // The photo is stamped with the current time in "dd/MM/yy HH:mm:ss" form
                        // and takes any lat and long extras from the result.
                        Photo photo = new Photo(path, "item_photo", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        photo.setLatitude(intent.getStringExtra("lat"));
                        photo.setLongitude(intent.getStringExtra("long"));
                        itemPhotos.add(photo);
                        LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - item_photo");
                        photoAnnotation(photo, false, null);

                        mNavigation.setDataLoaded(true);
                    } else {
                        alertBadCamera(getString(R.string.label_photo));
                    }
                }
                break;
            }
            // Result from the catalogue browser opened by onBrowseClicked; it is applied only if
            // itemValidationCheck accepts the name and category.
            case 512: {
                if (intent != null) {
                    String itemId = intent.getStringExtra("item_id");
                    String itemName = intent.getStringExtra("item_name");
                    String itemNotes = intent.getStringExtra("item_notes");
                    String itemCode = intent.getStringExtra("item_code");
                    String itemCategory = intent.getStringExtra("item_category");
                    String itemPrice = intent.getStringExtra("item_price");
                    String serverId = intent.getStringExtra("server_id");
                    // asset_flag defaults to 0 when the browser does not send it.
                    Integer assetFlag = intent.getIntExtra("asset_flag", 0);

                    // nameSet false makes setSelectedCatalogueItem write "name - category" into
                    // the name field.
                    if (itemValidationCheck(itemName, itemCategory)) {
                        setSelectedCatalogueItem(serverId, itemPrice, itemNotes, itemName, itemCategory, assetFlag, false);
                    }
                }
                break;
            }

            // Follows the same steps as the camera case, using the cameraVidPath extra and adding
            // a Video to itemVideos.
            case MMWFile.Common.INTENT_CODE_VIDEO: {
                if (intent != null) {
                    String path = null;
                    File videoFile = null;

                    if (intent.hasExtra("cameraVidPath")) {
                        path = intent.getStringExtra("cameraVidPath")
                                .replace("file:", "");
                        videoFile = new File(path);
                    } else {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            videoFile = FileUtils.UriToFile(getBaseContext(), uri);
                            path = videoFile.getPath();
                        }
                    }

                    // Only an existing, non-empty regular file becomes a Video; anything else
                    // shows the bad-camera alert.
                    if (videoFile != null && videoFile.isFile() && videoFile.exists() && videoFile.length() > 0) {
                        Video video = new Video(path, "item_video", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                        video.setLatitude(intent.getStringExtra("lat"));
                        video.setLongitude(intent.getStringExtra("long"));
                        itemVideos.add(video);
                        LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - item_video");
                        videoAnnotation(video, false, null);

                        mNavigation.setDataLoaded(true);
                    } else {
                        alertBadCamera(getString(R.string.label_video));
                    }
                }
                break;
            }

            // Request codes not handled here go to the superclass.
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Runs the screen's item validations against the given item name and category.
     *
     * @param itemName
     * @param categoryName
     * @return whether the item passed validation
     */
    public Boolean itemValidationCheck(String itemName, String categoryName) {
        // With no validations for the screen nothing runs, and the method returns mItemValidated
        // as it stands, which is true until a check has failed.
        if (mValidationList != null && mValidationList.size() != 0) {
            // Each failed check shows an error dialog and sets mItemValidated to false, and each
            // success sets it to true.
            ScreenValidationListener listener = new ScreenValidationListener() {
                @Override
                public void onFailedValidation(String message) {
                    DialogUtils.alertErrorDialog(message, AddItemActivity.this);
                    mItemValidated = false;
                }

                @Override
                public void onSuccessful() {
                    mItemValidated = true;
                }

            };

            // The validator gets the workflow's current items and the listener above.
            ItemValidator iValidator = new ItemValidator(getWorkflow().getItems(), listener);

            // Iterate through mValidationList array to check that user is allowed to select item
            for (Validation item : mValidationList) {
                // Each validation rule for the screen is checked against the same name and
                // category.
                iValidator.validationCheck(item, itemName, categoryName);
            }
        }

        // The result is whatever the listener callbacks last left in mItemValidated.
        return mItemValidated;
    }
}
