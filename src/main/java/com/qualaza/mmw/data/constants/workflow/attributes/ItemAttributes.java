package com.qualaza.mmw.data.constants.workflow.attributes;

import android.app.Activity;

import com.qualaza.mmw.data.constants.workflow.AttributeShortCuts;
import com.qualaza.mmw.models.workflow.screen.Screen;

import java.util.ArrayList;

/**
 * Attribute keys for item screens, plus helpers that resolve item type, new item behaviour and
 * scanner lists.
 */
public class ItemAttributes {

    // Show any available catalogues (hiding them if not permissioned) by default.
    // Pass in "catalogue_spinner" => new String[]{"allow"}) to show all catalogues
    public static final String CATALOUGE_SPINNER = "catalogue_spinner";

    // Set the text input mode. Default is "normal", allow "constant" to keep bluetooth scanner enabled.
    public static final String SCAN_MODE = "scan_mode";

    // Show item type dropdown box
    public static final String ITEM_TYPE = "item_type";

    // Attribute used by service workflow stack.
    public static final String ITEM_TYPE_HIDDEN = "item_type_hidden";

    // Set the item quantity behaviour. Allow has default behaviour, warn will generate a pop up and
    // prevent will not allow item to be added.
    public static final String NEW_ITEM = "new_item";

    public static final String CATALOGUE_INPUT = "catalogue_input";

    public static final String ITEM_MIN_QUANTITY = "min_item_quantity";

    // Prevent new items from being added to the workflow (but allow for new relevant services to be added).
    public static final String PREVENT = "prevent";

    // Allow a warning to be shown if wrong catalogue scanned.
    public static final String WARN = "warn";

    // Allow new items to be added to the workflow. This is the default behaviour.
    public static final String ALLOW = "allow";

    // Catalogues can be selected from a dropdown list.
    public static final String CATALOGUE_INPUT_BROWSER = "browser";

    // Catalogues selected from a dropdown list (with auto complete functionality added).
    public static final String CATALOGUE_INPUT_AUTOCOMPLETE = "autocomplete";

    // Default behaviour for catalogue selection.
    public static final String CATALOGUE_INPUT_DEFAULT = "default";

    // Normal and constant scan modes. Constant is used to allow a bluetooth scanner to stay connected.
    public static final String NORMAL_SCAN_MODE = "normal";
    /**
     * Holds "constant", the value that keeps the bluetooth scanner enabled.
     */
    public static final String INSANT_SCAN_MODE = "constant";

    /**
     * Same key as ItemChecklistAttributes.ASC_RDER; keep the two in step.
     */
    public static final String ASC_RDER = "order_asc_items";

    // Show the ability to search for products.
    public static final String ITEM_START_SEARCH = "search_start";

    // Allow fail option button to be shown. If "fail" has not been triggered then popup dialogue with 2 choices.
    // "Fail Items" listed in current checklist and "Fail All Items" which fails all of the items defined
    // by their category - whitelist and blacklist.
    public static final String FAIL_UNSCANNED = "fail_unscanned_items";

    // Label to appear on the collect all button on items page.
    public static final String COLLECTALL_LABEL = "collectall_label";

    public static final String ALLOW_VIDEOS = "allow_videos";

    public static final String ALLOW_PHOTOS = "allow_photos";

    // Enable pricing information.
    public static final String ITEM_PRICES = "item_pricing";

    // Set to true to force catalogues only, false to allow free text. Does not work with search start.
    public static final String FORCE_CATALOGUE = "force_catalogue";

    // Allows item quantities to be changed up to a max limit defined by another attribute in the workflow.
    // "max_item_quantity"
    public static final String ALLOW_EDIT_QUANT = "allow_edit_quantity";

    /**
     * Scanner hardware names that may appear in the "scanner" attribute.
     */
    public static final String ZEBRA = "zebra";
    public static final String SCANNER = "scanner";
    public static final String MOTOROLA = "motorola";
    public static final String NEWLAND = "newland";

    /**
     * Input sources that may appear in the "scanner" attribute.
     */
    public static final String BLUETOOTH = "bluetooth";
    public static final String CAMERA = "camera";
    public static final String TEXT = "text";

    public static final String ASSET_NAME_QESSTION_KEY = "asset_name_question_key";

    // Label for a collection item/group of items.
    public static final String COLLECTION = "collection";

    // Label for a service item/group of items.
    public static final String SERVICE = "service";

    public static final String BLACKLIST = "category_blacklist";

    public static final String WHITELIST = "category_whitelist";

    // Category of an items.
    public static final String ITEM_TYPE_SERVICE = "service_type";

    // Used to determine if in "AUTO_COMPLETE" or not for item search.
    public static final String AUTO_COMPLETE = "autocomplete_mode";

    // If case must be matched then set to false using this attribute.
    public static final String CASE_INSENSITIVE = "case_insensitive";

    public static final String ITEM_MISMATCH = "item_mismatch";

    // Show a warning alert if user sends quantities that mismatch the target quantities.
    public static final String MISMATCH_ALERT = "mismatch_alert";

    // Show alert if zero quantity is sent.
    public static final String ZERO_QUANTITY_ALERT = "zero_quantity_alert";

    // An alert is shown if a product is failed.
    public static final String CONFRIM_FAIL_ALERT = "confirm_fail_alert";

    // Show a toast message should a duplicate scan be found.
    public static final String DUPLICATES = "dupllcates";

    // Used to disable "Fail Unscanned Items" functionality explained above.
    public static final String FORCE_FAIL = "force_fail";

    public static final String MIN_ITEM_PHOTOS = "min_item_photos";
    public static final String MIN_ITEM_VIDEOS = "min_item_videos";
    public static final String ITEM_NOTES = "view_item_notes";

    // "Sync" Action + Layout difference.
    public static final String SYNC_ITEMS = "sync_items";

    // Show a count of the total unique items scanned.
    public static final String SYNC_COUNT = "sync_count";

    // Label for a delivery item group. (Default)
    public static final String CUSTOMER = "CUSTOMER";

    public static final String FAIL_ALERT_AUDIO = "fail_alert_audio";

    // Used to disable "Fail Unscanned Items" functionality explained above.
    // Removing this attribute from the checklist screen will allow the fail button to appear.
    // If Item fail has not been triggered then forced fail is triggered.
    public static final String FORCE_FAIL_NO_PART = "force_fail_no_partials";

    public static final String ITEM_QUANTITY_HIDDEN = "item_quantity_hidden";

    public static final String PREVENT_EXCEED_TARGET_QUANT = "prevent_exceeding_target_quantity";
    public static final String PREVENT_EXCEED_TARGET_ALERT = "prevent_exceeding_target_alert";

    public static final String FORCE_FAIL_PHOTO = "force_failure_photo";
    public static final String FORCE_FAIL_VIDEO = "force_failure_video";

    /**
     * These tick colour keys match those in ItemChecklistAttributes.
     */
    public static final String TICK_COLOUR = "tick_colour";
    public static final String TICK_COLOUR_FULL = "tick_colour_full_quant";
    public static final String TICK_COLOUR_FAILED = "tick_colour_failed";

    public static final String SAVE_NEW_ITEMS = "save_new_items";

    // Allow items to be checked in before delivery
    public static final String CHECK_IN_ITEMS = "check_in_items";

    public static final String ADD_ITEM = "add_item";

    public static final String ADD_CATALGOUE = "add_catalogue";

    public static final String ORDER_ITEMS_BY = "order_items_by";

    // Enable product search functionality
    public static final String ITEM_PRODUCT_SEARCH = "item_product_search";

    public static final String COUNTER = "counter";

    public static final String COUNTER_DESC = "counter_desc";

    public static final String ALLOW_ASSET_FAIL = "allow_asset_failure";

    public static final String ALLOW_CONFIRM_ALL = "allow_confirm_all";
    public static final String SHOW_ITEM_TYPE = "show_item_type";
    public static final String SHOW_SUBTITLES = "display_subtitle";

    public static final String READ_ONLY = "read_only";
    public static final String SCAN_ALERT = "scan_alert";
    public static final String VALIDATION = "validation";

    /**
     * Maps the item_type attribute to a one letter code, ignoring case: collection gives "C",
     * service gives "S", anything else including absent gives "D".
     */
    public static String getItemType(Screen screen) {
        AttributeShortCuts as = new AttributeShortCuts();
        String itemType = as.stringAttr(screen, ITEM_TYPE);

        String itemTypeString = "";

        // Set the item type, default to delivery.
        if (itemType != null && itemType.toLowerCase().equals(COLLECTION)) {
            itemTypeString = "C";
        } else if (itemType != null && itemType.toLowerCase().equals(SERVICE)) {
            itemTypeString = "S";
        } else {
            itemTypeString = "D";
        }

        return itemTypeString;
    }

    /**
     * Returns the new_item value as given, or ALLOW when absent; unknown values pass through
     * unchanged rather than being rejected.
     */
    public static String getNewItemType(Screen screen) {
        AttributeShortCuts as = new AttributeShortCuts();
        String newItem = as.stringAttr(screen, NEW_ITEM);

        String newItemType = ALLOW;

        // Use the configured value, default to allow.
        if (newItem != null && newItem.equals(PREVENT)) {
            newItemType = PREVENT;
        } else if (newItem != null && newItem.equals(ALLOW)) {
            newItemType = ALLOW;
        } else if(newItem != null && newItem.equals(WARN)) {
            newItemType = WARN;
        } else if (newItem != null) {
            newItemType = newItem;
        }

        return newItemType;
    }

    /**
     * Returns an empty list when no scanner attribute is set; a single value that is not a list is
     * wrapped in a one element list.
     */
    public static ArrayList getScannerList(Screen screen, Activity a) {
        AttributeShortCuts as = new AttributeShortCuts();
        ArrayList list = new ArrayList();
        if (as.listAttr(screen, SCANNER, a) != null) {
            ArrayList<Object> listScanners = screen.getScreenAttributeArrayList(SCANNER);
            if (listScanners == null) {
                list = new ArrayList<>();
                list.add(screen.getAttribute(SCANNER));
            } else {
                list = listScanners;
            }
        }
        return list;
    }
}
