package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// NewsFetchThread
//
// Worker thread to refresh news data and call back to update screen
//  when done
//---------------------------------------------------------------------------
final class NewsFetchThread extends Thread {
    final News news;

    NewsFetchThread(News target){
        news = target;
    }

    @Override
    public final void run() {
        News.fetchNews(news);
        // Skip posting showNewsRunnable once the screen is exiting, paused, or set to reload on
        // restart.
        if (!news.exiting && !news.paused && !news.reloadOnRestart)
            news.backgroundHandler.post(news.showNewsRunnable);
    }
}
