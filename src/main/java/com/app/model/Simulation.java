/*
 * Serializable state of one simulation run: a random UUID assigned at construction, cash and cost
 * figures, many counters, two job lists and a JobSummary. Jobs arrive along three separate paths:
 * enqueue adds Statistics objects to jobQueue, addJobRecord adds JobRecord objects to jobs, and
 * setSummary replaces the summary as a whole. Most figures are plain fields with a getter and
 * setter. rank, turnsLeft, startTime, errors and lastSaved have only getters, and finished and
 * state change only through finish and enterFinalState. The lists are public fields, so callers
 * can also change them without going through these methods.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Simulation implements Serializable 
{
	private UUID id;

	private double cash, income, expenses, debt;
	private int jobsStarted, daysElapsed, staff, machines, stockCount, energy, morale;
	private int retries, maxRetries, bonus;
	private long lastTick;
	
	private int turn;

	private int multiplier;



	/**
	 * Each construction draws a new random UUID, so two fresh instances have different ids; the
	 * other assignments repeat Java's defaults. jobQueue, jobs and summary are declared below, but
	 * their initialisers still run before this body.
	 */
	public Simulation() 
	{
		id = java.util.UUID.randomUUID();
		cash = 0.0;
		income = 0.0;
		expenses = 0.0;
		debt = 0.0;
		jobsStarted = 0;
		daysElapsed = 0;
		staff = 0;
		machines = 0;
		stockCount = 0;
		energy = 0;
		morale = 0;
		retries = 0;
		maxRetries = 0;
		bonus = 0;
		lastTick = 0L;
		multiplier = 0;
	}

	private long checkpoint;
	private double profit, payroll;
	private int jobsRemaining, turnsLeft;
	private long startTime;
	private int errors;
	private long lastSaved;
	private int state;
	private int rank;
	private boolean finished;
	private boolean paused;

	

	/**
	 * Raw-typed list: enqueue adds only Statistics, but because the field is public, any object
	 * can be put in it.
	 */
	public List jobQueue = new ArrayList();
	
	/**
	 * Returns the live jobs list, not jobQueue, so changes made through the result show up in this
	 * object.
	 */
	public final List getJobs() 
	{
		return jobs;
	}


	/**
	 * Never assigned in this class, so getHistory returns null on a freshly constructed instance.
	 */
	private List history;

	public List jobs = new ArrayList();


	/**
	 * Starts as an empty JobSummary; after setSummary(null), getSummary returns null.
	 */
	public JobSummary summary  = new JobSummary();



	private double interest;
	private int jobLimit;

	/**
	 * Per-category cash totals and job, energy and level counters, each with a plain getter and
	 * setter and no link to cash or energy above.
	 */
	private double jobCashDelta, weaponCashDelta, specialJobCash;
	private int numberOfJobs, energyDelta, numberOfSpecialJobs, bonusLevels, levelUpTotal;
	private long experiencePoints;

	/**
	 * Nothing writes these, so they stay 0 and are left out of the sync request.
	 */
	private int factoryCollect, factoryWeaponCount, hoursConsumed;
	/**
	 * Like the three counters above, these ids have getters only, so they stay 0.
	 */
	private long factoryPropertyId, factoryWeaponId;
	

	public final List getHistory() 
	{
		return history;
	}
	
	
	public final JobSummary getSummary() 
	{
		return summary;
	}
	
	


	public final UUID getId() 
	{
		return id;
	}

	public final void setId(UUID id) 
	{
		this.id = id;
	}

	/**
	 * There is no null check, so enqueue(null) adds a null entry to the queue.
	 */
	public final void enqueue(Statistics job) 
	{
		jobQueue.add(job);
	}

	public final void setIncome(final double income) 
	{
		this.income = income;
	}

	public final void setTurn(final int turn) 
	{
		this.turn = turn;
	}

	public final void setLastTick(final long lastTick) 
	{
		this.lastTick = lastTick;
	}

	public final void setSummary(JobSummary summary) 
	{
		this.summary = summary;
	}

	/**
	 * The getId result is discarded; its only effect is that a null jobRecord throws
	 * NullPointerException before anything is added.
	 */
	public final void addJobRecord(JobRecord jobRecord) 
	{
		jobRecord.getId();
		jobs.add(jobRecord);
	}

	public final int getTurn() 
	{
		return turn;
	}

	public final void setExpenses(double expenses) 
	{
		this.expenses = expenses;
	}

	public final void setJobsStarted(int jobsStarted) 
	{
		this.jobsStarted = jobsStarted;
	}

	public final double getIncome() 
	{
		return income;
	}

	public final void setDebt(double debt) 
	{
		this.debt = debt;
	}

	public final void setStaff(final int staff) 
	{
		this.staff = staff;
	}

	public final double getExpenses() 
	{
		return expenses;
	}

	public final void setCash(final double cash) 
	{
		this.cash = cash;
	}

	public final void setMachines(final int machines) 
	{
		this.machines = machines;
	}

	public final double getDebt() 
	{
		return debt;
	}

	public final void setProfit(final double profit) 
	{
		this.profit = profit;
	}

	public final void setEnergy(final int energy) 
	{
		this.energy = energy;
	}

	public final double getCash() 
	{
		return cash;
	}

	public final void setPayroll(final double payroll) 
	{
		this.payroll = payroll;
	}

	public final void setMorale(final int morale) 
	{
		this.morale = morale;
	}

	public final int getJobsStarted() 
	{
		return jobsStarted;
	}

	public final void setInterest(final double interest) 
	{
		this.interest = interest;
	}

	public final void setMultiplier(final int multiplier) 
	{
		this.multiplier = multiplier;
	}

	public final int getStaff() 
	{
		return staff;
	}

	public final void setJobsRemaining(int jobsRemaining) 
	{
		this.jobsRemaining = jobsRemaining;
	}

	public final int getMachines() 
	{
		return machines;
	}

	public final void setJobLimit(int jobLimit) 
	{
		this.jobLimit = jobLimit;
	}

	public final int getEnergy() 
	{
		return energy;
	}

	public final int getMorale() 
	{
		return morale;
	}

	public final long getLastTick() 
	{
		return lastTick;
	}

	public final int getMultiplier() 
	{
		return multiplier;
	}

	public final double getProfit() 
	{
		return profit;
	}

	public final double getInterest() 
	{
		return interest;
	}

	public final double getPayroll() 
	{
		return payroll;
	}

	public final int getJobLimit() 
	{
		return jobLimit;
	}

	/**
	 * One-way: nothing in this class sets finished back to false.
	 */
	public final void finish() 
	{
		this.finished = true;
		
	}

	public final boolean isFinished() 
	{
		return finished;
	}

	public final int getRank() 
	{
		return rank;
	}

	public final int getJobsRemaining() 
	{
		return jobsRemaining;
	}

	public final int getTurnsLeft() 
	{
		return turnsLeft;
	}

	public final long getStartTime() 
	{
		return startTime;
	}

	public final int getErrors() 
	{
		return errors;
	}

	public final long getLastSaved() 
	{
		return lastSaved;
	}

	public final int getState() 
	{
		return state;
	}

	/**
	 * state has no setter, so this is the only way it moves away from its default of 0.
	 */
	public final void enterFinalState() 
	{
		// State code 7 is the final state
		this.state = 7;
	}

	/**
	 * Returns the live queue, so callers see and can change the entries added by enqueue.
	 */
	public final List getJobQueue() 
	{
		return jobQueue;
	}

	public final double getJobCashDelta() 
	{
		return jobCashDelta;
	}

	public final void setJobCashDelta(final double jobCashDelta) 
	{
		this.jobCashDelta = jobCashDelta;
	}

	public final double getWeaponCashDelta() 
	{
		return weaponCashDelta;
	}

	public final void setWeaponCashDelta(final double weaponCashDelta) 
	{
		this.weaponCashDelta = weaponCashDelta;
	}

	public final double getSpecialJobCash() 
	{
		return specialJobCash;
	}

	public final void setSpecialJobCash(final double specialJobCash) 
	{
		this.specialJobCash = specialJobCash;
	}

	public final int getNumberOfJobs() 
	{
		return numberOfJobs;
	}

	public final void setNumberOfJobs(final int numberOfJobs) 
	{
		this.numberOfJobs = numberOfJobs;
	}

	public final int getEnergyDelta() 
	{
		return energyDelta;
	}

	public final void setEnergyDelta(final int energyDelta) 
	{
		this.energyDelta = energyDelta;
	}

	public final int getNumberOfSpecialJobs() 
	{
		return numberOfSpecialJobs;
	}

	public final void setNumberOfSpecialJobs(final int numberOfSpecialJobs) 
	{
		this.numberOfSpecialJobs = numberOfSpecialJobs;
	}

	public final int getBonusLevels() 
	{
		return bonusLevels;
	}

	public final void setBonusLevels(final int bonusLevels) 
	{
		this.bonusLevels = bonusLevels;
	}

	public final int getLevelUpTotal() 
	{
		return levelUpTotal;
	}

	public final void setLevelUpTotal(final int levelUpTotal) 
	{
		this.levelUpTotal = levelUpTotal;
	}

	public final long getExperiencePoints() 
	{
		return experiencePoints;
	}

	public final void setExperiencePoints(final long experiencePoints) 
	{
		this.experiencePoints = experiencePoints;
	}

	public final int getFactoryCollect() 
	{
		return factoryCollect;
	}

	public final int getFactoryWeaponCount() 
	{
		return factoryWeaponCount;
	}

	public final long getFactoryPropertyId() 
	{
		return factoryPropertyId;
	}

	public final long getFactoryWeaponId() 
	{
		return factoryWeaponId;
	}

	public final int getHoursConsumed() 
	{
		return hoursConsumed;
	}

}
