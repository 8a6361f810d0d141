/*
 * Background thread that loads property images: each URL in propertyIds becomes a drawable through
 * DrawableLoader and goes to setImageBackground with the ImageView at the same index in
 * propertyViews. After the loop the first image is loaded once more for view 0.
 */
package com.zenlenix.fantasywarrior.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.parser.DrawableLoader;
import com.zenlenix.fantasywarrior.R;

final class GangInfoImageLoader extends Thread
{

    GangInfoImageLoader(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        for(int i = 0; i < gangInfoDialog.propertyIds.size(); i++)
        {
            // Keeps the first URL for the second pass; with an empty list the field keeps whatever
            // value it held before.
            if(i == 0)
                gangInfoDialog.firstImageUrl = (String)gangInfoDialog.propertyIds.get(i);
            String s = (String)gangInfoDialog.propertyIds.get(i);
            try
            {
                // Index i must exist in propertyViews too; a missing view or failed load only
                // skips that item.
                GangInfoDialog.setImageBackground(DrawableLoader.loadDrawable(s), (ImageView)gangInfoDialog.propertyViews.get(i), (LinearLayout)gangInfoDialog.findViewById(R.id.Section_Properties));
            }
            catch(Exception exception) { }
        }

        // Failures here are printed, unlike the silent per-item failures in the loop.
        try
        {
            GangInfoDialog.setImageBackground(DrawableLoader.loadDrawable(gangInfoDialog.firstImageUrl), (ImageView)gangInfoDialog.propertyViews.get(0), (LinearLayout)gangInfoDialog.findViewById(R.id.Section_Properties));
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }

    final GangInfoDialog gangInfoDialog;
}
