/*
 * Application object that, at startup, sets up push messaging and, on SDK levels above 3, in-app
 * billing. It then installs itself as the process-wide handler for uncaught exceptions. On a crash
 * it saves the player data, starts a CrashToastThread, waits 2.5 seconds and passes the crash to
 * the handler that was installed before it.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.IntentReceiver;
import com.zenlenix.fantasywarrior.storage.EncryptedStorage;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import net.robotmedia.billing.BillingController;

/*
 * this class handles un handled application error
 */
public class CustomUncaughtException  extends Application implements Thread.UncaughtExceptionHandler{

	private Thread.UncaughtExceptionHandler defaultHandler;
	
	
	Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		UAirship.takeOff(CustomUncaughtException.this, AirshipConfigOptions.loadDefaultOptions(this));
		 

		
		PushManager.shared().setIntentReceiver(IntentReceiver.class);
		 
		PushManager.enablePush();
		
				
		try
		{
		  	// Stores the SDK level as an integer; a parse failure skips billing setup but not the
		  	// handler installation below.
		  	AppState.counter = Integer.parseInt(Build.VERSION.SDK);
		      
			      if (Integer.parseInt(Build.VERSION.SDK) > 3) {
			    	  	
				    			BillingController.setDebug(false);
				    			BillingController.setConfiguration(new BillingConfig(this));
			      }
		  		}
		      catch(Exception e)
		      {
		    	  e.printStackTrace();
		    	  
		      }
		context  = this; 
		// The previous default handler is kept so that crashes still reach it after this handler's
		// own work.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//Save the data when this event was occured so that we don't have to loose any data when this kind of error occurrs
		EncryptedStorage.saveDataFile(this, GameState.player);
		
		new CrashToastThread(this).start();
		
		try {
			// Waits 2500 ms so the thread started above has time to run before the crash is handed
			// on.
			Thread.sleep(2500);
		} catch (InterruptedException e) {
		}
		
		defaultHandler.uncaughtException(thread, ex);
		
	}
	
	

}
