/*
 * Posted by the weapon image loader once per loaded image; each run applies the oldest queued
 * image on the UI thread.
 */
package com.zenlenix.fantasywarrior.rows;

/**
 * To apply weapon images on UI.
 * 
 */
final class WeaponListRefreshTask implements Runnable {
    final WeaponListLayout list;

    WeaponListRefreshTask(final WeaponListLayout list) {
        super();
        this.list = list;
    }

    @Override
    public void run() {
            list.applyLoadedDrawable();
    }
}
