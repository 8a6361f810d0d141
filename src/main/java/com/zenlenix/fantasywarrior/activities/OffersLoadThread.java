/*
 * Worker thread that loads offers and then posts refreshOffersRunnable to updateHandler, unless
 * the offers screen is exiting, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class OffersLoadThread extends Thread {
    final Offers offers;

    OffersLoadThread(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        Offers.loadOffers(offers);
        if (!offers.exiting && !offers.paused && !offers.needsReload)
            offers.updateHandler.post(offers.refreshOffersRunnable);
    }
}
