package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showNews for the news screen.
 */
final class NewsShowRunnable implements Runnable {
    final News news;

    NewsShowRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        News.showNews(news);
    }
}
