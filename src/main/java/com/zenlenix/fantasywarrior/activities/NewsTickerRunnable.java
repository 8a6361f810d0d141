/*
 * Loop for a background thread that posts newsUpdateRunnable to mainHandler about once a second
 * until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class NewsTickerRunnable implements Runnable {
    final News news;

    NewsTickerRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        while( !Thread.currentThread().isInterrupted()){
            news.mainHandler.post(news.newsUpdateRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
