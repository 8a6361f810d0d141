/*
 * Mutable record keyed by a gang id that carries a message with its sender name, sent date, URL,
 * avatar id and a count of remaining jobs. Every value is a plain field with its own getter and
 * setter. There is no derived state and no coupling between fields, so setters may be called in
 * any order.
 */
package com.app.model;

/**
 * Plain holder, not Serializable; setters accept null details without checks.
 */
public final class Account 
{
	private long gangId;
	
	private String message;
	
	private String senderName;
	
	/**
	 * The date is kept as a String exactly as given; nothing here parses it or checks its format.
	 */
	private String dateSent;

	private String url;
	
	private int avatarId;
	
	/**
	 * Any int is stored as given, including zero and negative counts.
	 */
	private int jobsRemaining;
	
	public final long getGangId() 
	{
		return gangId;
	}

	public final void setGangId(long gangId) 
	{
		this.gangId = gangId;
	}

	public final String getMessage() 
	{
		return message;
	}

	public final void setMessage(String message) 
	{
		this.message = message;
	}

	public final String getDateSent() 
	{
		return dateSent;
	}

	public final void setDateSent(String dateSent) 
	{
		this.dateSent = dateSent;
	}
	
	public final String getSenderName()
	{
		return senderName;
	}
	
	public final void setSenderName(final String senderName)
	{
		this.senderName = senderName;
	}
	
	public final String getUrl() 
	{
		return url;
	}

	public final void setUrl(final String url) 
	{
		this.url = url;
	}

	public final void setAvatarId(int avatarId) 
	{
		this.avatarId = avatarId;
	}

	public final int getAvatarId() 
	{
		return avatarId;
	}

	public final int getJobsRemaining() 
	{
		return jobsRemaining;
	}
	
	public final void setJobsRemaining(final int jobs) 
	{
		this.jobsRemaining = jobs;
	}
}
