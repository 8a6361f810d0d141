package com.app.model;

import java.io.Serializable;

/**
 * Serializable holder whose setters store values unchecked. built starts false, and once markBuilt
 * runs nothing here can make it false again.
 */
public final class Facility implements Serializable
{	
	// Facility code of the facility
	private long id;
	
	// The name of the facility
	private String name;
	
	// Is the facility built or not?
	private boolean built;
	
	// Number of units owned
	private int ownedCount;
	
	public final int getOwnedCount() 
	{
		return ownedCount;
	}

	public final void setOwnedCount(int ownedCount) 
	{
		this.ownedCount = ownedCount;
	}

	// Development stage of the facility
	private DevelopmentStage stage;
	
	// Image of the facility
	private String imageUrl;
	
	// Owner of the facility
	private String owner;

	// Efficiency of the facility
	private int efficiency;
	
	// Selling amount of the facility
	private double sellingAmount;
	
	// Factory type of the facility
	private int factoryType;
	
	// Base price of the facility
	private double basePrice;
	
	// Name of the facility it is built on
	private String builtOnName;
	
	// Income of the facility
	private double income;
	
	// Current price: the base price plus ten percent for each owned unit
	private double price;
	
	// The number of persons working in this facility
	private int workerCount;
	
	// Id of the facility it is built on
	private long builtOnId;

	public final long getId() 
	{
		return id;
	}
	
	public final void setId(long id) 
	{
		this.id = id;
	}
	
	public final void setStage(DevelopmentStage stage) 
	{
		this.stage = stage;
	}
	
	public final void setOwner(String owner) 
	{
		this.owner = owner;
	}
	
	public final void setFactoryType(int factoryType) 
	{
		this.factoryType = factoryType;
	}
	
	public final void setIncome(double income) 
	{
		this.income = income;
	}
	
	public final double getIncome() 
	{
		return income;
	}
	
	public final void setImageUrl(String imageUrl) 
	{
		this.imageUrl = imageUrl;
	}
	
	public final void setBuiltOnId(long builtOnId) 
	{
		this.builtOnId = builtOnId;
	}
	
	public final void setPrice(double price) 
	{
		this.price = price;
	}
	
	public final void setBasePrice(double basePrice) 
	{
		this.basePrice = basePrice;
	}
	
	public final void setName(String name) 
	{
		this.name = name;
	}
	
	public final void setBuiltOnName(String builtOnName) 
	{
		this.builtOnName = builtOnName;
	}
	
	/**
	 * Returns null until setStage is called, since stage has no default.
	 */
	public final DevelopmentStage getStage() 
	{
		return stage;
	}
	
	public final boolean isBuilt()
	{
		return built;
	}
	
	public final String getOwner() 
	{
		return owner;
	}
	
	public final String getName()
	{
		return name;
	}
	
	public final double getPrice()
	{
		return this.price;
	}
	
	public final double getBasePrice() 
	{
		return basePrice;
	}
	
	public final String getBuiltOnName()
	{
		return builtOnName;
	}
	
	public final String getImageUrl() 
	{
		return imageUrl;
	}
	
	/**
	 * This only ever sets the flag to true: repeated calls leave built true, and there is no
	 * setter to clear it.
	 */
	public final void markBuilt()
	{
		built = true;
	}
	
	public final long getBuiltOnId() 
	{
		return builtOnId;
	}
	
	public final int getEfficiency() 
	{
		return efficiency;
	}
	
	public final void setEfficiency(final int efficiency) 
	{
		this.efficiency = efficiency;
	}
	
	public final int getWorkerCount()
	{
		return this.workerCount;
	}
	
	/**
	 * Stored as given, so a negative count is not rejected.
	 */
	public final void setWorkerCount(final int workerCount)
	{
		this.workerCount = workerCount;
	}

	public final void setSellingAmount(final double sellingAmount) 
	{
		this.sellingAmount = sellingAmount;
	}
	
	/**
	 * Adds to the owned count rather than replacing it. 3 plus 2 gives 5, a negative argument
	 * lowers it, and int overflow wraps around.
	 */
	public final void addOwnedCount(final int ownedCount)
	{
		this.ownedCount += ownedCount;
	}
}
