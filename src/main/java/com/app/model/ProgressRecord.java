/*
 * Serializable record that pairs a start time with a level, a name, a score, a label and four
 * integer measures (weight, height, width, depth), each stored through its own setter with no
 * checks or derived values.
 */
package com.app.model;

import java.io.Serializable;

public final class ProgressRecord implements Serializable 
{
	private long startTime;

	/**
	 * Level and score can be set but have no getters, so they cannot be read back through this
	 * class.
	 */
	private int level;
		
	private String name;
	
	private int score;
	
	private String label;
	
	private int weight;
	
	private int height;

	private int width;
	
	private int depth;
	
	public final long getStartTime() 
	{
		return startTime;
	}

	public final void setStartTime(long startTime) 
	{
		this.startTime = startTime;
	}
	
	public final void setName(final String inputName)
	{
		this.name = inputName;
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	public final void setScore(final int inputScore)
	{
		this.score = inputScore;
	}
	
	/**
	 * The parameter is named inputUserName, but its value goes into label, and getLabel returns
	 * it.
	 */
	public final void setLabel(final String inputUserName)
	{
		this.label = inputUserName;
	}
	
	public final String getLabel()
	{
		return this.label;
	}

	public final void setWidth(int width) 
	{
		this.width = width;
	}

	public final int getWidth() 
	{
		return this.width;
	}

	public final int getHeight() 
	{
		return height;
	}
	
	public final int getWeight() 
	{
		return weight;
	}

	public final void setWeight(int weight) 
	{
		this.weight = weight;
	}

	public final void setHeight(int height) 
	{
		this.height = height;
	}

	public final void setLevel(int level) 
	{
		this.level = level;
	}
	
	public final int getDepth()
	{
		return depth;
	}
	
	public final void setDepth(int inputDepth)
	{
		this.depth = inputDepth;
	}
}
