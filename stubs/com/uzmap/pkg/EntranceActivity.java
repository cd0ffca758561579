// Stand-in for the entrance screen of the app engine that the app is built on: one line saying what it is.
package com.uzmap.pkg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EntranceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("App engine entrance screen (stand-in)");
		setContentView(text);
	}
}
