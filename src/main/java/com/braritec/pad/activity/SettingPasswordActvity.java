/*
 * Lets the user change the locally stored password. On Save, the typed current password is checked
 * against the stored value. The new one must be non-empty and typed the same way twice, and only
 * then is it saved.
 */
package com.braritec.pad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braritec.deshtv.R;
import com.braritec.pad.app.Config;
import com.braritec.pad.app.MyApplication;

public class SettingPasswordActvity extends Activity{
	
	EditText etxtOldPassword, etxtNewPassword, etxtRepeatPassword;
	Button btnSave;
	
	Activity mContext;
	MyApplication mApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password);
		
		mApp = (MyApplication) getApplication();
		mContext = this;
		etxtOldPassword = (EditText) findViewById(R.id.etxtOldPassword);
		etxtNewPassword = (EditText) findViewById(R.id.etxtNewPassword);
		etxtRepeatPassword = (EditText) findViewById(R.id.etxtRepeatPassword);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) 
		{
			String curPassword = etxtOldPassword.getText().toString();
			String newPassword = etxtNewPassword.getText().toString();
			String repeatPassword = etxtRepeatPassword.getText().toString();
			
			String msg;
			// Falls back to Config.PASSWORD when no password has been saved yet, so on first use
			// that default is the current password to type.
			String password = mApp.getShared("password", Config.PASSWORD);
			// The checks run in this order and stop at the first failure, so each toast reports
			// only the earliest problem. For example, a wrong current password is reported even if
			// the two new fields also differ.
			if(!password.equals(curPassword)){
				msg = mContext.getResources().getString(R.string.curr_password);
			}
			else if(newPassword.equals("")){
				msg = mContext.getResources().getString(R.string.empty_password);
			}
			else if(!newPassword.equals(repeatPassword)){
				msg = mContext.getResources().getString(R.string.repeat_password_error);
			}
			else {
				// Nothing is written unless all three checks pass.
				mApp.setShared("password", newPassword);
				msg = mContext.getResources().getString(R.string.modify_password_success);
			}
			
			Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		}
	};
}
