/*
 * Google Maps itemized overlay that keeps its OverlayItems in its own list. addItem appends to the
 * list and calls populate, and the overlay then reads the items back through size and createItem.
 * Tapping item i stores i in the static Fight.selectedFighter, calls Fight.showFightRow for that
 * index, then passes the tap to the default handling.
 */
package com.zenlenix.fantasywarrior.activities;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class FightMapOverlay extends ItemizedOverlay
{
	final Fight fight;
	private ArrayList items = new ArrayList();
	public FightMapOverlay(final Fight fight, final Drawable defaultMarker)
	{
		super(defaultMarker);
		this.fight = fight;
		return;
	}

	public final void addItem(final OverlayItem overlayItem)
	{
		items.add(overlayItem);
		System.out.println("success");
		// populate must follow each add, because ItemizedOverlay reads items only through size and
		// createItem when it populates.
		populate();
		return;
	}

	protected final OverlayItem createItem(final int i)
	{
		System.out.println("Created" + i);
		return (OverlayItem) items.get(i);
	}

	@Override
	protected final boolean onTap(final int i)
	{
		// The static selection is set before showFightRow runs.
		Fight.selectedFighter = i;
		Fight.showFightRow(fight, i);
		return super.onTap(i);
	}

	public final int size()
	{
		return items.size();
	}
}
