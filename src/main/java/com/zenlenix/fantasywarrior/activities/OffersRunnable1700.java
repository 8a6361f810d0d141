package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs refreshOfferList.
 */
final class OffersRunnable1700 implements Runnable {
    final Offers offers;

    OffersRunnable1700(Offers target){
        offers = target;
    }

    @Override
    public void run() {
        Offers.showOffers(offers);
    }
}
