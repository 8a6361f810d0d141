package com.zenlenix.fantasywarrior.activities;

final class NewsRefreshRunnable implements Runnable {
    final News news;

    NewsRefreshRunnable(News target){
        news = target;
    }

    @Override
    public void run() {
        // The timer texts are set before the current stats.
        News.updateTimers(news);
        News.updateStats(news);
    }
}
