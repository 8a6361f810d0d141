package com.zenlenix.fantasywarrior.activities;

final class FightResultThread extends Thread
{
	final FightResult result;
	FightResultThread(FightResult fightResult)
	{
		super();
		this.result = fightResult;
	}

	@Override
	public final void run()
	{
		// Ends tutorial mode on this thread, then posts pendingRunnable to the handler.
		FightResult.finishTutorialMode(result);
		result.handler.post(result.pendingRunnable);
		return;
	}

}
