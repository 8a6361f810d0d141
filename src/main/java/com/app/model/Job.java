/*
 * Serializable totals for one job: its id, how many times it was performed, energy consumed,
 * experience gained and cash delta, plus a mastery value. toXml turns these into a job element
 * with one child element per figure. The mastery element is added only when GameState.blankEight
 * equals one of two names from GameNames; for any other value, mastery is held but never written
 * out.
 */
package com.app.model;

import com.app.state.GameNames;
import com.app.state.GameState;
import java.io.Serializable;

public final class Job implements Serializable
{
	// Job ID
	 int jobId;
	// Job activity count
	 int performedCount;
	// Energy consumed in this Job
	 int energyConsumed;
	// Experience gained in this Job
	 int experienceGain;
	// Cash delta for this Job
	 double cashDelta;
	
	/**
	 * Mastery has a setter but no getter, so toXml is the only place its value is read.
	 */
	private int mastery;
		
	public final int getJobId() 
	{
		return jobId;
	}
	
	public final void setJobId(final int jobId) 
	{
		this.jobId = jobId;
	}
	
	public final int getPerformedCount() 
	{
		return performedCount;
	}
	
	public final void setPerformedCount(final int performedCount) 
	{
		this.performedCount = performedCount;
	}
	
	public final int getEnergyConsumed() 
	{
		return energyConsumed;
	}
	
	public final void setEnergyConsumed(final int energyConsumed) 
	{
		this.energyConsumed = energyConsumed;
	}
	
	public final int getExperienceGain() 
	{
		return experienceGain;
	}
	
	public final void setExperienceGain(final int experienceGain) 
	{
		this.experienceGain = experienceGain;
	}
	
	public final double getCashDelta() 
	{
		return cashDelta;
	}

	public final void setCashDelta(double cashDelta) 
	{
		this.cashDelta = cashDelta;
	}
	
	public final void setMastery(int mastery)
	{
		this.mastery = mastery;
	}
	

	/**
	 * Builds a fresh buffer on each call, concatenating values in their default Java string form;
	 * for example, a cashDelta of 12.5 becomes <JobCashDelta>12.5</JobCashDelta>.
	 */
	public final StringBuffer toXml()
	{
		final StringBuffer buffer = new StringBuffer();
			
		buffer.append("<job>");
		
		buffer.append("<JobId>"+Job.this.jobId+"</JobId>");
		
		buffer.append("<JobCashDelta>"+Job.this.cashDelta+"</JobCashDelta>");
		
		buffer.append("<JobPerformedCount>"+Job.this.performedCount+"</JobPerformedCount>");
		
		buffer.append("<JobTotalEnergyConsumed>"+Job.this.energyConsumed+"</JobTotalEnergyConsumed>");
		buffer.append("<experienceGain>"+Job.this.experienceGain+"</experienceGain>");
				
		// Both branches append the same element, so mastery appears for either name and not at all
		// otherwise. equals is called on blankEight, so a null value there throws
		// NullPointerException.
		if(GameState.blankEight.equals(GameNames.gameNameOne))
		{
			buffer.append("<achivedMastery>"+Job.this.mastery+"</achivedMastery>");
		} 
		
		else if(GameState.blankEight.equals(GameNames.gameNameTwo))
		{
			buffer.append("<achivedMastery>"+Job.this.mastery+"</achivedMastery>");
		}
		
		buffer.append("</job>");
		
		return buffer;
	}
}
