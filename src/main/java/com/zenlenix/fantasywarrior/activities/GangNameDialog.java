/*
 * Shows an editable gang-name dialog prefilled from the "oldName" extra, then returns the entered
 * name to the caller. On OK it checks the text, escapes single quotes and finishes with "newName"
 * and "action" 1, or shows an alert and stays open. Cancel also finishes with RESULT_OK, but with
 * "action" 2. If the activity is paused and a launcher package is found on resume, it opens
 * ReportErr instead and closes.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

public class GangNameDialog extends Activity implements View.OnClickListener
{
	private EditText gangNameInput;
	private String oldGangName;
	private String newName;
	/**
	 * Set in onPause and read in onResume, so the launcher check runs only when returning from a
	 * pause, not on the first resume after creation.
	 */
	private boolean paused = false; 
	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent();
		switch (view.getId()) 
		{
		case R.id.btnOk:
			newName = ((TextView)findViewById(R.id.editGangName)).getText().toString();
			String msg = "";
			boolean validName = true;
			// The checks form one else-if chain, so only the first failing rule sets msg; for "a
			// b<" the space rule reports the error.
			if(newName.equals(""))
			{
				msg = getString(R.string.msg_enter_name);
			}
			else if(newName.equals(GameState.profile.getName()))
			{
				msg = getString(R.string.name_already_exits);
			}
			else if(newName.contains(" "))
			{
				msg = getString(R.string.msg_name_error);
			}
			else if(newName.contains("<"))
			{
				msg = getString(R.string.msg_name_error);
			}
			else if(newName.contains(">"))
			{
				msg = getString(R.string.msg_name_error);
			}
			else if(newName.contains("&"))
			{
				msg = getString(R.string.msg_name_error);
			}
			else if(newName.contains("\""))
			{
				msg = getString(R.string.msg_name_error);
			}
			else if(newName.length() > 20)
			{
				msg = getString(R.string.msg_name_larger);
			}
				// This runs even when a rule failed, doubling each single quote; "O'Neil" becomes
				// "O''Neil".
				newName = newName.replace("'", "''");
			// A non-empty msg means a rule failed, so an alert is shown and the dialog stays open
			// for another try.
			if (!msg.equals("")) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.dialog_title))
						.setMessage(msg)
						.setPositiveButton(getString(R.string.txt_ok), null)
						.show();
				validName = false;
			}
			if(validName)
			{
				intent.putExtra("newName", newName);
				intent.putExtra("action", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.btnCancel:
			// newName is null unless OK was pressed before, in which case it holds that last
			// (quote-doubled) text.
			intent.putExtra("newName", newName);
			intent.putExtra("action", 2);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Any exception during setup, including missing extras, is caught and reported with a
		// loading-failure dialog.
		try 
		{
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.gangname_dialog);
			findViewById(R.id.btnOk).setOnClickListener(this);
			findViewById(R.id.btnCancel).setOnClickListener(this);
			oldGangName = getIntent().getExtras().getString("oldName");
			gangNameInput = (EditText)findViewById(R.id.editGangName);
			gangNameInput.setText(oldGangName);
			
			// View initilization
			ViewHelper.setBackgroundImage(this, findViewById(R.id.changeGangName_Layout),"registration_pop_up.png");
			ViewHelper.setBackgroundImage(this,findViewById(R.id.editGangName), "gang_name_input.png");
			ViewHelper.setPressedBackground(this,findViewById(R.id.btnOk),"ok_up.png", "ok_pressed.png");
			ViewHelper.setPressedBackground(this,findViewById(R.id.btnCancel),"cancel_up.png", "cancel_pressed.png");
			
			// Sizes are given in dp and converted, so both buttons stay 107 by 40 dp on any screen
			// density.
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnCancel), ViewHelper.dpToPx(107,this), ViewHelper.dpToPx(40,this), -1, -1, 0, 0, 0);
			
			EditText editGangName = (EditText)findViewById(R.id.editGangName);
			// Centers the input box at 234 by 39 dp, with a 17 dp bottom margin.
			RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(
					ViewHelper.dpToPx(234,this), ViewHelper.dpToPx(39,this));
			LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			LayoutParams.setMargins(0, 0, 0, ViewHelper.dpToPx(17,this));
			LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			editGangName.setLayoutParams(LayoutParams);
			
			ViewHelper.setLinearLayoutParams(findViewById(R.id.btnOk), ViewHelper.dpToPx(107,this), ViewHelper.dpToPx(40,this), -1, -1, 0, 0, 0);
			
		} 
		catch (Exception e) 
		{
			Log.i(getString(R.string.tag_exception_oncreate),getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
		
	}
	@Override
	protected void onDestroy()
	{
		// The view tree is recycled before super.onDestroy, while the root view can still be
		// found.
		ViewHelper.recycleViewTree(findViewById(R.id.GangNameDialog_Root));
		System.gc();
		super.onDestroy();
	}
	@Override
	public void onPause() 
	{
		paused = true;
		super.onPause();
	}
	@Override
	public void onResume() 
	{
		if ( paused ) 
		{
			String packageName = ViewHelper.findLauncherPackage( this );
			
			if ( packageName != null && !packageName.equals( "" )  ) 
			{
				Intent i = new Intent(this,ReportErr.class);
				i.putExtra( "packageName", packageName );
				startActivity( i );
				finish();
			}
			// Cleared so a later resume repeats the check only after another pause.
			paused = false;
		}
		super.onResume();
	}
}
