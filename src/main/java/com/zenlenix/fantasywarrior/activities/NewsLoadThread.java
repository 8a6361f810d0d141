package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// NewsLoadThread
//
// Worker thread to load news info and call back to the UI when done
//---------------------------------------------------------------------------
final class NewsLoadThread extends Thread {
    final News news;

    NewsLoadThread(News target){
        news = target;
    }

    // load news for the current target id, then call back to UI
    //  to update screen
    @Override
    public final void run() {
        News.addToWatchList(news, news.targetId);
        // Skip posting watchListResultRunnable once the screen is exiting, paused, or set to reload
        // on restart.
        if (!news.exiting && !news.paused && !news.reloadOnRestart)
            news.backgroundHandler.post(news.watchListResultRunnable);
    }
}
