/*
 * Background thread that calls ArmiesList.loadArmies, then posts dismissTask to the activity's
 * handler only while the activity is not back-pressed, paused or stopped.
 */
package com.zenlenix.fantasywarrior.activities;

final class ArmiesListLoader extends Thread
{

    ArmiesListLoader(ArmiesList armieslist)
    {
        armiesList = armieslist;
    }

    @Override
    public final void run()
    {
        ArmiesList.loadArmies();
        if(!armiesList.backPressed && !armiesList.paused && !armiesList.stopped)
            armiesList.handler.post(armiesList.dismissTask);
    }

    final ArmiesList armiesList;
}
