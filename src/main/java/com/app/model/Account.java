package com.app.model;

/**
 * Plain holder, not Serializable; setters accept null contact details without checks.
 */
public final class Account 
{
	private long id;
	
	private String name;
	
	private String phone;
	
	private String email;

	private String address;
	
	private int level;
	
	private int jobsRemaining;
	
	public final long getId() 
	{
		return id;
	}

	public final void setId(long id) 
	{
		this.id = id;
	}

	public final String getName() 
	{
		return name;
	}

	public final void setName(String name) 
	{
		this.name = name;
	}

	public final String getEmail() 
	{
		return email;
	}

	public final void setEmail(String email) 
	{
		this.email = email;
	}
	
	public final String getPhone()
	{
		return phone;
	}
	
	public final void setPhone(final String phone)
	{
		this.phone = phone;
	}
	
	public final String getAddress() 
	{
		return address;
	}

	public final void setAddress(final String address) 
	{
		this.address = address;
	}

	public final void setLevel(int level) 
	{
		this.level = level;
	}

	public final int getLevel() 
	{
		return level;
	}

	public final int getJobsRemaining() 
	{
		return jobsRemaining;
	}
	
	/**
	 * Stored as given, so a negative or zero count is accepted; nothing here decrements it.
	 */
	public final void setJobsRemaining(final int jobs) 
	{
		this.jobsRemaining = jobs;
	}
}
