/*
 * Lets the user pick an item from the catalogue viewer and adds it to the current workflow.
 * loadData fills the attributes, return target and origin screen from the extras, and
 * setupAttributes relies on those attributes. setupAttributes turns the category lists into extras
 * and launches the catalogue viewer with request code 512. onActivityResult hands a chosen item to
 * finishAddItem, which builds the Item, adds it and logs it; when the screen was opened from
 * ItemChecklistsActivity it also saves the workflow and goes back there, and any other result just
 * closes this screen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.menu.settings.catalogue.CatalogueViewerActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCatalogueItemActivity extends WorkflowTypeActivity {
	private final String TAG = "AddCatalogueItemActivity";
	
	private String itemType, screenCameFrom;
	private HashMap<String, Object> attributes;
	private ArrayList<String> blacklist, whitelist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.podc_add_item);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Only when opened from the item checklists screen is the workflow saved and that screen
		// reopened, with the navigation data and the return target passed as CURRENT_SCREEN_ID.
		if (screenCameFrom.equals("ItemChecklistsActivity")) {
			saveWorkflow();
			Intent itemChecklistsIntent = new Intent(getApplicationContext(), ItemChecklistsActivity.class);
            itemChecklistsIntent.putExtras(mNavigation.<Bundle>getIntentData());
            itemChecklistsIntent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
			startActivity(itemChecklistsIntent);
			finish();
		}
	}
	
	@Override
	protected void setupUI() {
		
	}
	
	@Override
	protected void setupAttributes() {
		if(attributes.containsKey("category_blacklist")) {
			try {
				// A value that is not a list fails the cast, shows a toast and leaves blacklist
				// null, so no blacklist extra is sent to the viewer.
				blacklist = (ArrayList)attributes.get("category_blacklist");
			} catch(Exception ex) {
				AlertUtils.showToast(this, "Error decoding category_blacklist attribute");
			}
		}
		if(attributes.containsKey("category_whitelist")) {
			try {
				whitelist = (ArrayList)attributes.get("category_whitelist");
				// The placeholder CUSTOMER is swapped for the workflow's customer company name,
				// e.g. [CUSTOMER, Parts] becomes [company name, Parts].
				for(int i=0; i<whitelist.size(); i++) {
					if(whitelist.get(i).equals("CUSTOMER")) {
						whitelist.set(i, getWorkflow().getCustomerCompanyName());
					}
				}
			} catch(Exception ex) {
				AlertUtils.showToast(this, "Error decoding category_whitelist attribute");
			}
		}
		if(attributes.containsKey("item_type")) {
			itemType = (String)attributes.get("item_type");
		}
		
		Intent myIntent = new Intent(getApplicationContext(), CatalogueViewerActivity.class);
		
		// Each list goes in its own Bundle and putExtras merges them, so the viewer receives
		// either key, both or none.
		if(blacklist != null) {
			Bundle extra = new Bundle();
			extra.putStringArrayList("blacklist", blacklist);
			myIntent.putExtras(extra);
		}
		if(whitelist != null) {
			Bundle extra = new Bundle();
			extra.putStringArrayList("whitelist", whitelist);
			myIntent.putExtras(extra);
		}
		
		myIntent.putExtras(mNavigation.<Bundle>getIntentData());

		// The same 512 is checked in onActivityResult to recognise the catalogue's reply.
		startActivityForResult(myIntent, 512);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Sets the inherited mIntentLeaving flag on every resume, including the one that follows a
		// catalogue result.
		mIntentLeaving = true;
		Log.d(TAG, "resume leaving Screen true");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled catalogue, ends this screen without adding an
        // item.
        if(requestCode == 512 && resultCode == RESULT_OK) {
			// item chosen in catalogue
			String itemId = data.getStringExtra("item_id");
			String itemName = data.getStringExtra("item_name");
			String itemNotes = data.getStringExtra("item_notes");
			String itemCode = data.getStringExtra("item_code");
			String itemCategory = data.getStringExtra("item_category");
			finishAddItem(itemId, itemName, itemNotes, itemCode, itemCategory);
        } else {
			super.onActivityResult(requestCode, resultCode, data);
			finish();
        }
	}
	
	public void finishAddItem(String itemId, String name, String notes, String code, String category) {
		Item item = new Item();
		if(!itemId.equals("")) {
			item.setCatItemId(itemId);
		} else {
			item.setCatItemId("");
		}
		item.setItemId("");
		item.setName(name);
		// A catalogue pick starts as a new item with quantity and end quantity of 1, and with an
		// empty item id and status.
		item.setQuantity("1");
		item.setEndQuantity("1");
		item.setNewItem(true);
		item.setFromItemChecklist(true);
		item.setNotes(notes);
		item.setStatus("");
		
		//if type was specified, use it, otherwise assume 'S' in configuration
		if(itemType != null) {
			item.setType(itemType);
		} else {
			item.setType("S");
		}

		getWorkflow().addItem(item);
		submitActivityLogs(ActivitiesEnum.ITEM_ADDED.toString(), false);
		
		if (screenCameFrom.equals("ItemChecklistsActivity")) {
			saveWorkflow();
			Intent itemChecklistsIntent = new Intent(getApplicationContext(), ItemChecklistsActivity.class);
            itemChecklistsIntent.putExtras(mNavigation.<Bundle>getIntentData());
            itemChecklistsIntent.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
			startActivity(itemChecklistsIntent);
			finish();
		}
	}
	
	@Override
	protected void loadData(final Bundle extras) {
		super.loadData(extras);

		// The keys read here match those written in onSaveInstanceState.
		if (extras.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
			setTargetScreen(extras.getString("RETURN_TO_SPECIFIC_SCREEN"));
		}
		if (extras.containsKey("screen_attributes")) {
			attributes = (HashMap<String, Object>) extras.getSerializable("screen_attributes");
			Log.d(TAG, attributes.size()+" attributes");
		}
		if (extras.containsKey("screen_came_from")) {
			screenCameFrom = extras.getString("screen_came_from");
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Keeps the return target, attributes and origin so they survive the activity being recreated.
		if (getTargetScreen() != null) {
			outState.putString("RETURN_TO_SPECIFIC_SCREEN", getTargetScreen());
		}
		if (attributes != null) {
			outState.putSerializable("screen_attributes", attributes);
		}
		if (screenCameFrom != null) {
			outState.putString("screen_came_from", screenCameFrom);
		}
		super.onSaveInstanceState(outState);
	}
	
}
