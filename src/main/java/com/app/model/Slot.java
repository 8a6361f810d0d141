package com.app.model;

/**
 * Unlike most holders here it is not Serializable, so it cannot go through Java serialization as
 * is.
 */
public final class Slot 
{
	private long time;
		
	private String name;
	
	private Session item;

	public final long getTime() 
	{
		return time;
	}

	public final void setTime(long time) 
	{
		this.time = time;
	}

	public final void setName(final String name) 
	{
		this.name = name;
	}
	
	public final String getName() 
	{
		return name;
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
