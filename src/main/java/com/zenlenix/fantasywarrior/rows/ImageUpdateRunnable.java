/*
 * Posted once per loaded image, it has the list view apply its next queued drawable.
 */
package com.zenlenix.fantasywarrior.rows;

final class ImageUpdateRunnable implements Runnable
{
	final PropertyListView propertyListView;

	ImageUpdateRunnable(PropertyListView propertyListView)
	{
		this.propertyListView = propertyListView;
	}

	public void run()
	{
		this.propertyListView.applyNextDrawable();
	}
}
