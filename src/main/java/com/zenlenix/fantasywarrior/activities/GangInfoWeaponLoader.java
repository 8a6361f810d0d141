/*
 * Background thread that loads each weapon image: every URL in weaponIds goes through
 * DrawableLoader and is set on the ImageView at the same index in weaponViews, inside
 * Section_Weapons.
 */
package com.zenlenix.fantasywarrior.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.parser.DrawableLoader;
import com.zenlenix.fantasywarrior.R;

final class GangInfoWeaponLoader extends Thread
{

    GangInfoWeaponLoader(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        for(int i = 0; i < gangInfoDialog.weaponIds.size(); i++)
        {
            String s = (String)gangInfoDialog.weaponIds.get(i);
            try
            {
                // A failure for one item, including a missing view at that index, is ignored and
                // the loop moves on, so the other weapons still load.
                GangInfoDialog.setImageBackground(DrawableLoader.loadDrawable(s), (ImageView)gangInfoDialog.weaponViews.get(i), (LinearLayout)gangInfoDialog.findViewById(R.id.Section_Weapons));
            }
            catch(Exception exception) { }
        }

    }

    final GangInfoDialog gangInfoDialog;
}
