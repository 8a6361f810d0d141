package com.zenlenix.fantasywarrior.activities;

final class NewsRefreshRunnable implements Runnable {
    final News news;

    NewsRefreshRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        // News data is loaded before the view is refreshed.
        News.loadNewsData(news);
        News.refreshNewsView(news);
    }
}
