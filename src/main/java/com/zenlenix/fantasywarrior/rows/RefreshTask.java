/*
 * Posted by the loader threads. Each run applies one pending image to its JobRowView.
 */
package com.zenlenix.fantasywarrior.rows;

final class RefreshTask implements Runnable
{
	final JobRowView owner;
	RefreshTask(final JobRowView jobRowView)
	{
		owner = jobRowView;
	}

	@Override
	public final void run()
	{
		owner.applyPendingImage();
	}

}
