/*
 * Serializable result of a single job: an id, a cash amount and a performed count that can each be
 * set, plus an experience value that can only be read.
 */
package com.app.model;

import java.io.Serializable;

public final class JobRecord implements Serializable 
{
	private long id;

	private double cash;

	/**
	 * Nothing in this class writes experience, so getExperience returns 0 on any instance built
	 * here.
	 */
	private int experience;

	private int performed;

	public final long getId() 
	{
		return id;
	}

	public final void setCash(double cash) 
	{
		this.cash = cash;
	}

	public final void setPerformed(final int performed) 
	{
		this.performed = performed;
	}

	public final void setId(long id) 
	{
		this.id = id;
	}
	
	public final int getPerformed() 
	{
		return performed;
	}

	public final double getCash() 
	{
		return cash;
	}

	public final int getExperience() 
	{
		return experience;
	}
}
