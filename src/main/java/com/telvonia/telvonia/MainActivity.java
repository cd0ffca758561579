/*
 * Launcher screen with no UI: it starts OtherService and finishes at once, leaving the rest of the
 * start-up to that service.
 */
package com.telvonia.telvonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, OtherService.class));
		finish();
	}
}
