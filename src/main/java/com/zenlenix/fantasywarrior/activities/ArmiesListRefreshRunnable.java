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
		// Runnable that only calls ArmiesList.showJoinResult for this list.
		ArmiesList.showJoinResult(list);
		return;
	}
}
