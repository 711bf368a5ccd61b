package com.qualaza.mmw.models.lists;

import com.google.gson.annotations.SerializedName;

/**
 * List entry parsed with Gson; only externalId and orderPosition use JSON names that differ from
 * the field names.
 */
public class CustomListItem
{
	private String listKey;
	private String name;
	private String notes;
	@SerializedName("external_id")
	private String externalId;
	@SerializedName("order_position")
	private int orderPosition;
	/**
	 * Server-side id, exposed through getServerId and setServerId rather than under its own name.
	 */
	private int id;


	/**
	 * Gets the name of the list item as set by the user
	 *
	 * @return The name of the list item as set by the user
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets the notes of the list item as set by the user
	 *
	 * @return The notes of the list item as set by the user
	 */
	public String getNotes()
	{
		return notes;
	}

	/**
	 * Gets the key of the overall list
	 *
	 * @return The list's key
	 */
	public String getListKey()
	{
		return listKey;
	}

	/**
	 * Gets the item's external ID
	 *
	 * @return The item's external ID
	 */
	public String getExternalId()
	{
		// A null external id is replaced with "" and stored, so this getter never returns null.
		if (externalId == null)
		{
			externalId = "";
		}
		return externalId;
	}

    public int getOrderPosition() {
        return orderPosition;
    }

	public int getServerId() {
		return id;
	}

	/**
	 * Sets the value for the item's name
	 *
	 * @param name The new name of the item
	 */
	public void setName(final String name)
	{
		this.name = name;
	}

	/**
	 * Sets the value for the item's notes
	 *
	 * @param notes The item's notes
	 */
	public void setNotes(final String notes)
	{
		this.notes = notes;
	}

	/**
	 * Sets the key of the overall list
	 *
	 * @param listKey The list key
	 */
	public void setListKey(final String listKey)
	{
		this.listKey = listKey;
	}

	/**
	 * Sets the external id value
	 *
	 * @param externalId The value of the item's external id
	 */
	public void setExternalId(final String externalId)
	{
		this.externalId = externalId;
	}

	/**
	 * Sets the value for the item's order relative to the rest of the list
	 *
	 * @param orderPosition The new value for the item's order
	 */
	public void setOrderPosition(final long orderPosition)
	{
		// Narrowed to int; a value above Integer.MAX_VALUE wraps around.
		this.orderPosition = (int) orderPosition;
	}

	public void setServerId(long serverId) {
		// Same narrowing as the order position: ids beyond int range wrap around.
		this.id = (int) serverId;
	}

}
