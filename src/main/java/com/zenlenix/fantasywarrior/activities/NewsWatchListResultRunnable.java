package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showWatchListResult for the news screen.
 */
final class NewsWatchListResultRunnable implements Runnable {
    final News news;

    NewsWatchListResultRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showWatchListResult(news);
    }
}
