/*
 * Links an item id and a description to a Session object, each held in a plain field with a getter
 * and setter; not Serializable.
 */
package com.app.model;

public final class Slot 
{
	private long itemId;
		
	private String description;
	
	/**
	 * The reference is stored as given; setItem(null) leaves getItem returning null.
	 */
	private Session item;

	public final long getItemId() 
	{
		return itemId;
	}

	public final void setItemId(long itemId) 
	{
		this.itemId = itemId;
	}

	public final void setDescription(final String description) 
	{
		this.description = description;
	}
	
	public final String getDescription() 
	{
		return description;
	}

	public final Session getItem() 
	{
		return item;
	}

	public final void setItem(final Session item) 
	{
		this.item = item;
	}
}
