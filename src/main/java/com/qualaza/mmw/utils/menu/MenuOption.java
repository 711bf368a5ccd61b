package com.qualaza.mmw.utils.menu;

import android.widget.RelativeLayout;

/**
 * Utility class for holding information relating to an option in a menu.
 */
public class MenuOption {

    /** The id of the Menu Option **/
	private Integer id;
	
	/** Text to display for label of the menu option **/
	private String label;
	
	/** Java class representing the destination of the menu option **/
	private Class<?> destination;
	
	/**
	 * Set only through the package-name constructor; null otherwise.
	 */
	private String packageName;
	
	/** Boolean to populate class with whether the menu option should be enabled. **/
	private boolean enabled;
	
	/** Intent code associated with the menu option. **/
	private int intentCode;
	
	/**
	 * These are raw Integer values that are not checked to be resource ids; actionBarIcon stays
	 * null unless the seven-argument constructor is used.
	 */
	private Integer icon;
	private Integer actionBarIcon;

    /**
     * Holds a view reference when one is set, so an option kept past its screen keeps that view
     * alive.
     */
    private RelativeLayout button;

	/**
	 * Variant for options that open an external app by package name; destination stays null.
	 */
	public MenuOption(Integer id, String label, String packageName, Boolean enabled, int intentCode, int icon) {
		this.id = id;
		this.label = label;
		this.packageName = packageName;
		// enabled is a Boolean unboxed into a primitive, so passing null throws
		// NullPointerException.
		this.enabled = enabled;
		this.intentCode = intentCode;
		this.icon = icon;
	}

	public MenuOption(Integer id, String label, Class<?> destination, Boolean enabled, int intentCode, int icon) {
		this.id = id;
		this.label = label;
		this.destination = destination;
		this.enabled = enabled;
		this.intentCode = intentCode;
		this.icon = icon;
	}
	
	public MenuOption(Integer id, String label, Class<?> destination, Boolean enabled, int intentCode, Integer icon, Integer actionBarIcon) {
		this.id = id;
		this.label = label;
		this.destination = destination;
		this.enabled = enabled;
		this.intentCode = intentCode;
		this.icon = icon;
		this.actionBarIcon = actionBarIcon;
	}


	/**
	 * Constructor for the MenuOption class.
	 * 
	 * @param id
	 *            - Id of the menu option. Used to Identify it.
	 * @param label
	 *            - String to display to the user to communicate what the menu
	 *            options function is.
	 * @param destination
	 *            - Java class for the destination of the menu option.
	 * @param enabled
	 *            - Boolean. Whether the option is enabled.
	 * @param intentCode
	 *            - The intent code of the menu option.
	 */
	public MenuOption(Integer id, String label, Class<?> destination, Boolean enabled, int intentCode) {
		this.id = id;
		this.label = label;
		this.destination = destination;
		this.enabled = enabled;
		this.intentCode = intentCode;
	}

	/** Returns the id of the menu option **/
	public Integer getID() {
		return id;
	}

	/** Returns  the label of the menu option **/
	public String getLabel() {
		return label;
	}

	/**
	 * Return a Java Class representing the destination that the user will end
	 * up at when the menu option is clicked.
	 * */
	public Class<?> getDestination() {
		return destination;
	}

	/**
	 * Returns a boolean. True if the menu option enabled. Else, returns false.
	 * */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Allow the enabled of the menu option the be set programmatically.
	 * */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Return the intent code of the menu option.
	 * */
	public int getIntentCode() {
		return intentCode;
	}
	
	/** Returns the Icon that should be displayed in the menu **/
	public Integer getIcon(){
		return icon;
	}
	
	/**
	 * Accepts only a primitive, so the icon cannot be reset to null through this setter.
	 */
	public void setIcon(int icon){
		this.icon = icon;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public Integer getActionBarIcon() {
		return actionBarIcon;
	}
	
	public void setActionBarIcon(Integer actionBarIcon) {
		this.actionBarIcon = actionBarIcon;
	}

    public RelativeLayout getButton() {
        return button;
    }

    public void setButton(RelativeLayout button) {
        this.button = button;
    }
}
