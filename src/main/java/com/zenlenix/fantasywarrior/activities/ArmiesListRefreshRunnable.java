package com.zenlenix.fantasywarrior.activities;

final class ArmiesListRefreshRunnable implements Runnable
{
	final ArmiesList list;
	ArmiesListRefreshRunnable(ArmiesList armiesList)
	{
		super();
		this.list = armiesList;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls ArmiesList.reloadList for this list.
		ArmiesList.reloadList(list);
		return;
	}
}
