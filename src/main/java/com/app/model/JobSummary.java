/*
 * Serializable totals across several performed jobs (cash delta, jobs performed, energy consumed,
 * experience delta) together with the list of individual Job entries. toXml first writes the
 * totals inside a JobsPerformed element, then appends each Job's own toXml output in list order.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JobSummary implements Serializable 
{
	double cashDelta = 0.0;

	int jobsPerformed = 0;

	int energyConsumed = 0;
	
	int expDelta;

	/**
	 * A raw list that getJobs hands out live, so callers fill it directly. toXml casts each
	 * element to Job, so an element of any other type throws ClassCastException there.
	 */
	List jobs = new ArrayList();
	
	
	public final double getCashDelta() 
	{
		return cashDelta;
	}

	public final void setCashDelta(double cashDelta) 
	{
		this.cashDelta = cashDelta;
	}

	public final void setJobsPerformed(int jobsPerformed) 
	{
		this.jobsPerformed = jobsPerformed;
	}

	public final int getJobsPerformed() 
	{
		return jobsPerformed;
	}

	public final void setEnergyConsumed(final int energyConsumed) 
	{
		this.energyConsumed = energyConsumed;
	}

	public final int getEnergyConsumed() 
	{
		return energyConsumed;
	}
	
	public final void setExpDelta(int expDelta)
	{
		this.expDelta=expDelta;
	}
	
	public final int  getExpDelta(){
		
		return this.expDelta;
	}
	public final List getJobs() 
	{
		return jobs;
	}

	
	public final StringBuffer toXml()
	{
		final StringBuffer buffer = new StringBuffer();
		
		buffer.append("<JobsPerformed>");

		buffer.append("<totalCashDelta>"+JobSummary.this.getCashDelta()+"</totalCashDelta>");
		
		buffer.append("<totalJobsPerformed>"+JobSummary.this.getJobsPerformed()+"</totalJobsPerformed>");
		
		buffer.append("<totalEnergyConsumed>"+JobSummary.this.getEnergyConsumed()+"</totalEnergyConsumed>");
		
		buffer.append("<totalExpDelta>"+JobSummary.this.getExpDelta()+"</totalExpDelta>");
		
		buffer.append("<IndivisualJobPerformed>");
				
		// When the list is empty the loop is skipped, and an empty IndivisualJobPerformed element
		// is still written.
		for (int i = 0; i < jobs.size(); i++)
		{		
			buffer.append(((Job) jobs.get(i)).toXml());		
		}
			
		buffer.append("</IndivisualJobPerformed>");
				
		buffer.append("</JobsPerformed>");					
		
		return buffer;
	}
}
