/*
 * Full-screen splash activity that places a SplashAd inside a white inner layout, using
 * OtherService.appid and openid, with a close image in the top corner. Ad dismissal or a close tap
 * calls jumpWhenCanClick. That method starts FxService and the entrance activity and then
 * finishes. If the window lacks focus at that moment, the jump is deferred through
 * waitingOnRestart until onRestart.
 */
package com.telvonia.telvonia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import java.io.InputStream;

public class RSplash extends Activity{
	static int mWidth;  
    static int mHeight;
    RelativeLayout layout;
    RelativeLayout layout2;
    ImageView imageView;
    ImageView imageView2;
    String name ="com.uzmap.pkg.EntranceActivity";
    @SuppressLint("NewApi") 
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	     getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     // When the activity is only being brought back to the front, it finishes without building
	     // a second ad view.
	     if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {     
	    	 finish(); 
	     }
	     else {
		     initWidthAndHeight(RSplash.this);
		     // The outer layout hosts both the ad container layout2 and the close button, so the
		     // button is drawn above the ad.
		     RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(dip2px(this,mWidth),dip2px(this,mHeight)); 
		     layout=new RelativeLayout(this); 
		     layout.setLayoutParams(lp);     
		     ViewGroup.LayoutParams vlp=new ViewGroup.LayoutParams(mWidth,mHeight); 
		     layout2=new RelativeLayout(this); 
		     layout2.setBackgroundColor(Color.WHITE); 
		     layout2.setLayoutParams(vlp);  
		     layout.addView(layout2);  
		    	// These statics are set by OtherService before it starts this activity; they stay
		    	// null if the activity opens any other way.
		    	SplashAd.setAppSid(this, OtherService.appid);   	
		    	new SplashAd(this, layout2, new SplashAdListener() { 
				  @Override 
				  public void onAdDismissed() {  
				    	 Log.e("RSplashActivity", "onAdDismissed");  
				       jumpWhenCanClick();
				  }  
				  @Override  
				  public void onAdFailed(String message) {  
				        // A failed ad triggers no jump, so only the close button leads on from a
				        // blank splash.
				        Log.e("RSplashActivity", "onAdFailed");  
				  } 
				  @Override  
				  public void onAdPresent() {  
				        Log.e("RSplashActivity", "onAdPresent");
				       
				  }  
				  @Override  
				  public void onAdClick() {  
				        Log.e("RSplashActivity", "onAdClick");  
				     
				  } 
				 
			}, OtherService.openid, true,SplashAd.SplashType.REAL_TIME);
			addCloseButton();  
		    setContentView(layout);  
	     }
    }  
    /**
     * Set when a jump is requested without window focus, so that onRestart can finish the jump
     * later.
     */
    public boolean waitingOnRestart = false;
    
    private static void initWidthAndHeight(Context context) {  
        DisplayMetrics dm = new DisplayMetrics();  
        WindowManager wManager = (WindowManager) context  
                .getSystemService(Context.WINDOW_SERVICE);  
        wManager.getDefaultDisplay().getMetrics(dm);  
        mWidth = dm.widthPixels;  
        mHeight = dm.heightPixels;  
    }  
    /**
	 * 根据手机的分辨率从 dp(或 dip) 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adds 0.5 before truncating to round to the nearest pixel. For example, 20 dp at density
		// 2.0 gives 40.5, which becomes 40 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
 
    private void addCloseButton() { 
        imageView=new ImageView(getApplicationContext());  
        imageView.setBackgroundColor(Color.WHITE);  
        AssetManager asm = getApplication().getResources().getAssets();
        try {
	     // If the asset cannot be read, the button remains a clickable white square.
	     InputStream is = asm.open("close.png");
	     Bitmap image = BitmapFactory.decodeStream(is);
	     imageView.setImageBitmap(image);
	     is.close();
        } catch (Exception e) {
	     e.printStackTrace();
        }
        
        imageView.setOnClickListener(new View.OnClickListener() {   
            @Override  
            public void onClick(View view) {  
            	
                jumpWhenCanClick();  
  
            }  
        });  
  
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(dip2px(this,20), dip2px(this,20));
        
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);  
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
        // The margins are raw pixels, while the button size is converted from dp.
        layoutParams.setMargins(0, 20, 20, 0);
        layout.addView(imageView, layoutParams);  
  
    } 
    private void jumpWhenCanClick() {  
        // With no focus (for example, while the ad's click target covers the app), it only records
        // the request instead of navigating.
        if (hasWindowFocus() || waitingOnRestart) {  
    	startService(new Intent(this, FxService.class));
    	Intent intent2=new Intent();  
		intent2.setClassName(getApplicationContext(), name); 
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent2); 
		finish(); 
        } else {  
            waitingOnRestart = true;  
        }  
    }
    @Override  
    protected void onRestart() {  
        super.onRestart();  
        // Finishes a deferred jump when the user comes back to this activity.
        if (waitingOnRestart) {  
            jumpWhenCanClick();  
        }  
    } 

    // Swallows the first press of back and home
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
    	  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
              return false;
          }
        else if ((keyCode == KeyEvent.KEYCODE_HOME) && (event.getRepeatCount() == 0)) {
            return false;
        }
        // Repeated presses and all other keys get the default handling.
        return super.onKeyDown(keyCode, event);     
    }
}
