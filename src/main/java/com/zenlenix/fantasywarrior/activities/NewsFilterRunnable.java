package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showFilteredNews for the news screen.
 */
final class NewsFilterRunnable implements Runnable {
    final News news;

    NewsFilterRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showFilteredNews(news);
    }
}
