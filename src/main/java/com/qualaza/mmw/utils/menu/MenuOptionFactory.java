package com.qualaza.mmw.utils.menu;

import android.content.Context;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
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
		return new MenuOption(MMWMenuOptions.BREAK, context.getString(R.string.menu_break), BreakActivity.class,
				true, MMWCommon.INTENT_CODE_BREAK, MMWCommon.ICON_CODE_BREAK);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'itinerary'
	 * Activity.
	 */
	public MenuOption buildItineraryMenuOption() {	
		return new MenuOption(MMWMenuOptions.ITINERARY, context.getString(R.string.menu_inventory), TabbedInventory.class,
				true, MMWCommon.INTENT_CODE_ITINERARY, MMWCommon.ICON_CODE_ITINERARY);
	}
	

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'Timesheet'
	 * Activity.
	 */
	public MenuOption buildTimesheetMenuOption() {
		return new MenuOption(MMWMenuOptions.TIMESHEET, context.getString(R.string.timesheet), TimesheetActivity.class,
				true, MMWCommon.INTENT_CODE_TIMESHEET, MMWCommon.ICON_CODE_TIMESHEET);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and the package name of the 'Help Line' app.
	 */
	public MenuOption buildHelpLineMenuOption() {
		// Label and package come from preferences and default to empty strings when unset.
		return new MenuOption(MMWMenuOptions.OUTSIDE_HELPLINE,
				Prefs.getString("HELPBUTTON", ""), Prefs.getString("HELPBUTTON_APP", ""),
				true, MMWCommon.INTENT_CODE_HELPLINE,
				MMWCommon.ICON_CODE_HELPINE);
	}
	
	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'RTA'
	 * Activity.
	 */
	public MenuOption buildRTAMenuOption() {
		//Checks if VC is enabled, if so use the features
		return new MenuOption(MMWMenuOptions.RTA, context.getString(R.string.menu_crash), RtaActivity.class,
				isFeatureEnabled(context, "VC"), MMWCommon.INTENT_CODE_RTA, MMWCommon.ICON_CODE_RTA);
	}
	
	/**
	 * Returns a Menu Option fully populated with the correct id, label, icon,
	 * and most importantly, a class that points to the correct 'Clock In'
	 * Activity.
	 */
	public MenuOption buildClockInMenuOption() {
		//Checks if clock in is enabled, if so use the features
		return new MenuOption(MMWMenuOptions.CLOCK_IN, context.getString(R.string.menu_clockin), ClockInOutActivity.class,
				isFeatureEnabled(context, "clock_in"), 31, MMWCommon.ICON_CODE_CLOCK_IN);
	}

	public MenuOption buildPushMenuOption() {
		return new MenuOption(MMWMenuOptions.PUSH_NOTIFICATIONS, context.getString(R.string.push_notifications),
				PushSettingsActivity.class, true, MMWCommon.INTENT_CODE_PUSH_NOTIFICATIONS,
				MMWCommon.ICON_CODE_PUSH_NOTIFICATION);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label and
	 * icon for 'Drop Offs', without a destination class.
	 */
	public MenuOption buildDropOffsMenuOption() {
		return new MenuOption(MMWMenuOptions.DROP_OFFS,
				context.getString(R.string.menu_drop_offs), (Class<?>) null,
				isFeatureEnabled(context, "DROP_OFFS"), MMWCommon.INTENT_CODE_DROP_OFFS,
				MMWCommon.ICON_CODE_WASTE_DISPOSAL);
	}

	/**
	 * Returns a Menu Option fully populated with the correct id, label and
	 * icons for 'Create Job', without a destination class.
	 */
	public MenuOption buildCreateJobMenuOption() {
		return new MenuOption(MMWMenuOptions.CREATE_JOB,
				context.getString(R.string.menu_create_job), (Class<?>) null,
				isFeatureEnabled(context, "CREATE_JOB"), MMWCommon.INTENT_CODE_CREATE_JOB_MENU,
				MMWCommon.ICON_CODE_CREATE_JOB, R.drawable.ic_action_new_event);
	}

	public MenuOption buildUserProfileOption() {
		return new MenuOption(MMWMenuOptions.USER_PROFILE, "User Profile",
				UserProfileActivity.class,true, MMWCommon.INTENT_CODE_USER_PROFILE, MMWCommon.ICON_CODE_USER_PROFILE, 2053);
	}

	public MenuOption buildSettingsOption() {
		return new MenuOption(MMWMenuOptions.SETTINGS, "Settings",
				SettingsActivity.class, true, MMWCommon.INTENT_CODE_SETTINGS, MMWCommon.ICON_CODE_SETTINGS, 2054);
	}
	
	public MenuOption buildMessageCentreOption() {
		return new MenuOption(MMWMenuOptions.MESSAGE_CENTRE, "Message Centre",
				MessageCenterActivity.class, true, MMWCommon.INTENT_CODE_MESSAGE_CENTER, MMWCommon.ICON_CODE_MESSAGE_CENTRE, MMWCommon.ICON_CODE_MESSAGE_CENTRE);
	}
	
	public MenuOption buildCustomFormOption() {
		return new MenuOption(MMWMenuOptions.CUSTOM_FORM, "Forms",
				FormActivity.class, true, 2050, MMWCommon.ICON_CODE_CUSTOM_FORMS, MMWCommon.ICON_CODE_CUSTOM_FORMS);
	}
	
	public MenuOption buildCustomLoneworkersOption() {
		return new MenuOption(MMWMenuOptions.LONE_WORKERS, "Lone Worker",
				SessionActivity.class, true, MMWCommon.INTENT_CODE_LONE_WORKERS, MMWCommon.ICON_CODE_CUSTOM_LONE_WORKERS, MMWCommon.ICON_CODE_CUSTOM_LONE_WORKERS);
	}

    public MenuOption buildAttachmentsMenuOption() {
        return new MenuOption(MMWMenuOptions.ATTACHMENTS,
                context.getString(R.string.menu_attachments), TabbedAttachmentsList.class,
                isFeatureEnabled(context, "ATTACHMENTS_ON_DEVICE"),MMWCommon.INTENT_CODE_ATTACHMENTS,
                MMWCommon.ICON_CODE_ATTACHMENTS);
    }
    
    public MenuOption buildAssetsMenuOption() {
		return new MenuOption(MMWMenuOptions.ASSETS, 
				context.getString(R.string.create_asset),
				AssetScanActivity.class,
				(isFeatureEnabled(context, "ASSETS") && !Prefs.getBoolean("ASSETS_ONLY_ALLOW_UPDATE_IN_JOB", false)),
				MMWCommon.INTENT_CODE_ASSETS,
				MMWCommon.ICON_CODE_ASSETS);
	}

    /**
     * Returns a Menu Option fully populated with the correct id, label, icon,
     * and most importantly, a class that points to the correct 'Routes'
     * Activity.
     */
    public MenuOption buildRoutesMenuOption() {
        return new MenuOption(MMWMenuOptions.ROUTES, context.getString(R.string.title_routes),
                RouteSelfAssignmentActivity.class, isFeatureEnabled(context, "ROUTES"), MMWCommon.INTENT_CODE_ROUTE,
                MMWCommon.ICON_CODE_ROUTES);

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
				return new MenuOption(MMWMenuOptions.VEHICLE_CHECK_IN,
						context.getString(R.string.action_check_in_vehicle), ViewVehicleChecksActivity.class,
						isFeatureEnabled(context, "VC"), 2036,
						MMWCommon.ICON_CODE_VEHICLE_CHECK_IN);
			}else{
				return new MenuOption(MMWMenuOptions.VEHICLE_CHECK_OUT,
						context.getString(R.string.menu_check_out_vehicle), ViewVehicleChecksActivity.class,
						isFeatureEnabled(context, "VC"), MMWCommon.INTENT_CODE_VIEW_VEHICLE_CHECKS,
						MMWCommon.ICON_CODE_VEHICLE_CHECK_OUT);
			}
		}else{
			boolean enabled = false;
				// With custom checks the option is enabled only when a non-empty vehicle id is
				// stored and VC is on.
				if(Prefs.getString("VEHICLE_ID", null) != null && !Prefs.getString("VEHICLE_ID", null).equals("") && isFeatureEnabled(context, "VC")){
					enabled = true;
				}
			return new MenuOption(MMWMenuOptions.VIEW_VC,
					context.getString(R.string.menu_view_vc), ViewVehicleChecksActivity.class,
					enabled, MMWCommon.INTENT_CODE_VIEW_VEHICLE_CHECKS,
					MMWCommon.ICON_CODE_VC);
		}
	}
	
	public MenuOption buildChecksMenuOption() {
	    boolean enabled = false;
        // Enabled when the preference key exists, whatever its stored value, even false.
        if(Prefs.contains("CUSTOM_CHECK")){
            enabled = true;
        }
        return new MenuOption(MMWMenuOptions.CHECKS,
                context.getString(R.string.menu_view_vc), ChecksActivity.class,
                enabled, MMWCommon.INTENT_CODE_VIEW_VEHICLE_CHECKS,
                MMWCommon.ICON_CODE_CHECKS);
	}
	
	public MenuOption buildVehicleChecksInOutMenuOption() {
		boolean enabled = false;
		// Enabled only when custom checks are off, a vehicle id is stored and VC is enabled.
		if(!Prefs.getBoolean("CUSTOM_CHECK", false)){
			if(!Prefs.getString("VEHICLE_ID", "").equals("") && isFeatureEnabled(context, "VC")){
				enabled = true;
			}
		}
			return new MenuOption(MMWMenuOptions.VIEW_VC,
					context.getString(R.string.menu_view_vc), ViewVehicleChecksActivity.class,
					enabled, MMWCommon.INTENT_CODE_VIEW_VEHICLE_CHECKS,
					MMWCommon.ICON_CODE_VC);
	}
	
	public MenuOption buildDatabaseDebugger() {
		return new MenuOption(MMWMenuOptions.DATABASE_DEBUGGER, "DB Debug",
				DebugToolsActivity.class, true, MMWCommon.INTENT_CODE_VIEW_DATABASE_DEBUGGER, 
				MMWCommon.ICON_CODE_BUG);
	}
}
