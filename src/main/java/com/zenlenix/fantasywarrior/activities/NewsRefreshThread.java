package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// NewsRefreshThread
//
// Worker thread to refresh news stats and call back to update screen
//  when done
//---------------------------------------------------------------------------
final class NewsRefreshThread extends Thread {
    final News news;

    NewsRefreshThread(News target){
        news = target;
    }

    @Override
    public final void run() {
        News.fetchBountyAmount(news);
        // Skip posting openFightActionsRunnable once the screen is exiting, paused, or set to reload
        // on restart.
        if (!news.exiting && !news.paused && !news.reloadOnRestart)
            news.backgroundHandler.post(news.openFightActionsRunnable);
    }
}
