package com.qualaza.mmw.utils.menu;

import android.content.Context;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.assets.AssetScanActivity;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.menu.BreakActivity;
import com.qualaza.mmw.ui.menu.ClockInOutActivity;
import com.qualaza.mmw.ui.menu.RouteSelfAssignmentActivity;
import com.qualaza.mmw.ui.menu.RtaActivity;
import com.qualaza.mmw.ui.menu.ViewVehicleChecksActivity;
import com.qualaza.mmw.ui.menu.checks.ChecksActivity;
import com.qualaza.mmw.ui.menu.forms.FormActivity;
import com.qualaza.mmw.ui.menu.inventory.TabbedInventory;
import com.qualaza.mmw.ui.menu.jobs.TimesheetActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.ui.menu.settings.SettingsActivity;
import com.qualaza.mmw.ui.menu.user.PushSettingsActivity;
import com.qualaza.mmw.ui.menu.user.UserProfileActivity;
import com.qualaza.mmw.ui.support.DebugToolsActivity;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Builds the app's menu options. Ids, intent codes and icon numbers are fixed here, and enabled
 * flags come from stored preferences when the option is built.
 */
public class MenuOptionFactory{

	private Context context;

	private MenuOptionFactory(Context context) {
		this.context = context;
	}

	public static MenuOptionFactory newInstance(Context context) {
		return new MenuOptionFactory(context);
	}

	/** Returns a fully formed Break Menu Option. */
	public MenuOption buildBreakMenuOption() {
		return new MenuOption(30, context.getString(R.string.menu_break), BreakActivity.class,
				true, 2006, 217);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'itinerary'
	 * Activity.
	 */
	public MenuOption buildItineraryMenuOption() {	
		return new MenuOption(46, context.getString(R.string.menu_inventory), TabbedInventory.class,
				true, 2034, 31);
	}
	

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'Timesheet'
	 * Activity.
	 */
	public MenuOption buildTimesheetMenuOption() {
		return new MenuOption(47, context.getString(R.string.timesheet), TimesheetActivity.class,
				true, 2055, 22);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and the package name of the 'Help Line' app.
	 */
	public MenuOption buildHelpLineMenuOption() {
		// Label and package come from preferences and default to empty strings when unset.
		return new MenuOption(902,
				Prefs.getString("HELPBUTTON", ""), Prefs.getString("HELPBUTTON_APP", ""),
				true, 2056,
				239);
	}
	
	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'RTA'
	 * Activity.
	 */
	public MenuOption buildRTAMenuOption() {
		//Checks if VC is enabled, if so use the features
		return new MenuOption(40, context.getString(R.string.menu_crash), RtaActivity.class,
				isFeatureEnabled(context, "VC"), 2001, 100);
	}
	
	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'Clock In'
	 * Activity.
	 */
	public MenuOption buildClockInMenuOption() {
		//Checks if clock in is enabled, if so use the features
		return new MenuOption(31, context.getString(R.string.menu_clockin), ClockInOutActivity.class,
				isFeatureEnabled(context, "clock_in"), 31, 31);
	}

	public MenuOption buildPushMenuOption() {
		return new MenuOption(65, context.getString(R.string.push_notifications),
				PushSettingsActivity.class, true, 2049,
				210);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label and
	 * icon for 'Drop Offs', without a destination class.
	 */
	public MenuOption buildDropOffsMenuOption() {
		return new MenuOption(60,
				context.getString(R.string.menu_drop_offs), (Class<?>) null,
				isFeatureEnabled(context, "DROP_OFFS"), 2022,
				19);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label and
	 * icons for 'Create Job', without a destination class.
	 */
	public MenuOption buildCreateJobMenuOption() {
		return new MenuOption(51,
				context.getString(R.string.menu_create_job), (Class<?>) null,
				isFeatureEnabled(context, "CREATE_JOB"), 2040,
				315, R.drawable.ic_action_new_event);
	}

	public MenuOption buildUserProfileOption() {
		return new MenuOption(7, "User Profile",
				UserProfileActivity.class,true, 2053, 7, 2053);
	}

	public MenuOption buildSettingsOption() {
		return new MenuOption(8, "Settings",
				SettingsActivity.class, true, 2054, 18, 2054);
	}
	
	public MenuOption buildMessageCentreOption() {
		return new MenuOption(53, "Message Centre",
				MessageCenterActivity.class, true, 2050, 27, 27);
	}
	
	public MenuOption buildCustomFormOption() {
		return new MenuOption(54, "Forms",
				FormActivity.class, true, 2050, 55, 55);
	}
	
	public MenuOption buildCustomLoneworkersOption() {
		return new MenuOption(71, "Lone Worker",
				SessionActivity.class, true, 2051, 276, 276);
	}

    public MenuOption buildAttachmentsMenuOption() {
        return new MenuOption(41,
                context.getString(R.string.menu_attachments), TabbedAttachmentsList.class,
                isFeatureEnabled(context, "ATTACHMENTS_ON_DEVICE"),2024,
                211);
    }
    
    public MenuOption buildAssetsMenuOption() {
		return new MenuOption(44, 
				context.getString(R.string.create_asset),
				AssetScanActivity.class,
				(isFeatureEnabled(context, "ASSETS") && !Prefs.getBoolean("ASSETS_ONLY_ALLOW_UPDATE_IN_JOB", false)),
				2027,
				39);
	}

    /**
     * Returns a Menu Option fully populated with the correct id, label, icon,
     * and most importantly, a class that points to the correct 'Routes'
     * Activity.
     */
    public MenuOption buildRoutesMenuOption() {
        return new MenuOption(45, context.getString(R.string.title_routes),
                RouteSelfAssignmentActivity.class, isFeatureEnabled(context, "ROUTES"), 2033,
                23);

    }

	/**
	 * Returns whether the feature stored under the given preference key is
	 * enabled; false if it is not set.
	 */
	private static Boolean isFeatureEnabled(Context context, String feature) {
		return Prefs.getBoolean(feature, false);
	}
	
	public MenuOption buildVehicleCheckInOutMenuOption() {
		// Without custom checks, the check-in option is shown if a vehicle id is stored and VC is
		// enabled; otherwise check-out is shown. Both use the VC flag for enabled.
		if(!Prefs.getBoolean("CUSTOM_CHECK", false)){
			if(!Prefs.getString("VEHICLE_ID", "").equals("") && isFeatureEnabled(context, "VC")){
				return new MenuOption(300,
						context.getString(R.string.action_check_in_vehicle), ViewVehicleChecksActivity.class,
						isFeatureEnabled(context, "VC"), 2036,
						184);
			}else{
				return new MenuOption(301,
						context.getString(R.string.menu_check_out_vehicle), ViewVehicleChecksActivity.class,
						isFeatureEnabled(context, "VC"), 2007,
						184);
			}
		}else{
			boolean enabled = false;
				// With custom checks the option is enabled only when a non-empty vehicle id is
				// stored and VC is on.
				if(Prefs.getString("VEHICLE_ID", null) != null && !Prefs.getString("VEHICLE_ID", null).equals("") && isFeatureEnabled(context, "VC")){
					enabled = true;
				}
			return new MenuOption(128,
					context.getString(R.string.menu_view_vc), ViewVehicleChecksActivity.class,
					enabled, 2007,
					184);
		}
	}
	
	public MenuOption buildChecksMenuOption() {
	    boolean enabled = false;
        // Enabled when the preference key exists, whatever its stored value, even false.
        if(Prefs.contains("CUSTOM_CHECK")){
            enabled = true;
        }
        return new MenuOption(68,
                context.getString(R.string.menu_view_vc), ChecksActivity.class,
                enabled, 2007,
                299);
	}
	
	public MenuOption buildVehicleChecksInOutMenuOption() {
		boolean enabled = false;
		// Enabled only when custom checks are off, a vehicle id is stored and VC is enabled.
		if(!Prefs.getBoolean("CUSTOM_CHECK", false)){
			if(!Prefs.getString("VEHICLE_ID", "").equals("") && isFeatureEnabled(context, "VC")){
				enabled = true;
			}
		}
			return new MenuOption(128,
					context.getString(R.string.menu_view_vc), ViewVehicleChecksActivity.class,
					enabled, 2007,
					184);
	}
	
	public MenuOption buildDatabaseDebugger() {
		return new MenuOption(901, "DB Debug",
				DebugToolsActivity.class, true, 2046, 
				357);
	}
}
