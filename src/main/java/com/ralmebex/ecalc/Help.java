/*
 * Shows a single button that opens a help menu dialog. The chosen position goes to fMenu, which
 * starts an email to the support address or opens the manuals page, the videos page or the home
 * site in a browser.
 */
package com.ralmebex.ecalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

// displays all the help manuals for the app

public class Help extends Activity {

	/**
	 * Only this one button gets a listener; every help action is reached through its dialog.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		//start related buttons
		Button but = (Button) findViewById(R.id.butAll);
		but.setOnClickListener(new listButtonClick());

		Log.v("Dev_log", "Help loaded...");
	}
////////////////////////////////////////////////////
	private void fMenu(int which){
		Log.v("Dev - ", "fMenu");
		// which is the position in saMenuHelp, so that array's order must match these branches.
		// Other positions do nothing.
		if(which == 0){
			String emailIds[] = {"support@acmecalc.example", ""};
			Intent email = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of recipients, and the plain-text type makes the chooser
			// list apps that accept text shares.
			email.putExtra(email.EXTRA_EMAIL, emailIds);
			email.putExtra(email.EXTRA_SUBJECT, "Electrical Calculator - Android");
			email.putExtra(email.EXTRA_TEXT, "");
			email.setType("text/plain");

			startActivity(Intent.createChooser(email, "Send email..."));
		}else if(which == 1){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmecalc.example/MANUALS_HTML/manuals.html")));
		}else if(which == 2){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmecalc.example/MANUALS_HTML/videos.html")));
		}else if(which == 3){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmecalc.example")));
		}
	}


    ///////////////////////////////////listeners
    private class listButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.butAll:
                    //Alert all dropdown selection options
                    AlertDialog.Builder builderBtn = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    builderBtn.setTitle("Help Menu");

                    // Item positions are forwarded to fMenu unchanged.
                    builderBtn.setItems(R.array.saMenuHelp, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            fMenu(which);
                        }});
                    builderBtn.show();
                    break;
            }
        }
    }
}
