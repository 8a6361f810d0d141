package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// NewsRefreshThread2
//
// Worker thread to refresh news data and call back to update screen
//  when done
//---------------------------------------------------------------------------
final class NewsRefreshThread2 extends Thread {
    final News news;

    NewsRefreshThread2(News target){
        news = target;
    }

    @Override
    public final void run() {
        News.fetchNews(news);
        // Skip posting cashUpdateRunnable once the screen is exiting, paused, or set to reload on
        // restart.
        if (!news.exiting && !news.paused && !news.reloadOnRestart)
            news.backgroundHandler.post(news.cashUpdateRunnable);
    }
}
