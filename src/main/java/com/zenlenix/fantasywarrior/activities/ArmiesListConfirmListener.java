/*
 * Dialog button handler that starts joining through the static ArmiesList.startJoining for the
 * held activity. It does this whichever button index was clicked.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class ArmiesListConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    ArmiesListConfirmListener(ArmiesList armieslist)
    {
        armiesList = armieslist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ArmiesList.startJoining(armiesList);
    }

    final ArmiesList armiesList;
}
