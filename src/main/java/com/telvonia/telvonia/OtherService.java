/*
 * Fetches a JSON ad configuration over HTTP on a background thread started from onCreate, stores
 * its ids in static fields, and then starts either RSplash or the entrance activity. RSplash reads
 * appid and openid, so those statics are filled before it is ever launched from here. Every
 * failure path (no network, empty body, non-zero error, any exception) falls back to starting the
 * entrance activity. doGet and removeBOM are stateless static helpers that the thread calls in
 * that order.
 */
package com.telvonia.telvonia;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OtherService extends Service{
	public static String appid;
	public static String openid;
	public static String bannerid; 
	public static String plaqueid; 
	public static int is_push;
	/**
	 * The system property telvonia.config.url, when set, replaces the default endpoint; the
	 * package query parameter is appended in TaskRun.
	 */
	private String Url = System.getProperty("telvonia.config.url", "http://www.api-host.example/e/Api/App/gd1.php");
	String packageName ="com.b809676474.uxb";
	/**
	 * Resolved with setClassName(Context, String), so the class is looked up in this app's own
	 * package.
	 */
	String name ="com.uzmap.pkg.EntranceActivity";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		 try{
    		 TaskRun();
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start request stops the service at once; the real work runs only once, from
		// onCreate.
		this.stopSelf(startId);
		return START_STICKY;
	}
	/**
	 * Yields the body only for status 200. Any other status, or a caught exception, leaves the
	 * result null.
	 */
	public static String doGet(String path) throws Exception {

		HttpGet httpRequest=new HttpGet(path);
		String strResult = null;
		try{
		  HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);
		  if( httpResponse.getStatusLine().getStatusCode()==200){
			   strResult= EntityUtils.toString(httpResponse.getEntity());
		  }
		}
		catch(ClientProtocolException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return strResult;
	  
	}
	public final  static  String removeBOM(String data)
	{
	    if (TextUtils.isEmpty(data))
	    {
	        return data;
	    }
	    if (data.startsWith("\ufeff"))
	    {
	        return data.substring(1);
	    }
	    else
	    {
	        return data;
	    }
	}
	// Fetches the ad configuration; is_push selects whether the ad splash is shown before the entrance activity
	@SuppressLint("NewApi")
	private void TaskRun() {
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	try{
            		if(HttpUtil.isHaveNetwork(getApplicationContext())){
            		String strResult  = doGet(Url+"?package="+packageName);
            		// A null from doGet throws here, and the outer catch then starts the entrance
            		// activity.
            		if (!strResult.isEmpty()){
            			JSONObject jsonObj = new JSONObject(removeBOM(strResult));
            			String code = jsonObj.getString("error");
            			// Only an error value of "0" reads the data object; a missing key throws
            			// into the catch below.
            			if ("0".equals(code)) {
            				 JSONObject obj = jsonObj.getJSONObject("data");
            				 appid = obj.getString("appid");
            				 openid = obj.getString("openid");
            				 bannerid = obj.getString("bannerid"); 
            				 plaqueid = obj.getString("plaqueid"); 
            				 is_push = obj.getInt("is_push");
            				   // 0 goes straight to the entrance activity, while 1 and 2 both show
            				   // RSplash first. Any other value starts nothing.
            				   switch(is_push){
                      		case 0:
                      			  Intent intent2=new Intent();  
                      			  intent2.setClassName(getApplicationContext(), name); 
                      			  intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        		startActivity(intent2); 
                      			break;
                      		case 1:
                      		case 2:
                      			 Intent intent3=new Intent();  
                   			  intent3.setClassName(getApplicationContext(), "com.telvonia.telvonia.RSplash"); 
                   			  intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     		startActivity(intent3); 
                      		}
            				
            			}else{
            				Intent intent2=new Intent();  
          			      intent2.setClassName(getApplicationContext(), name); 
          			      intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            			startActivity(intent2); 
            			}
            			}else{
            				Intent intent2=new Intent();  
            				intent2.setClassName(getApplicationContext(), name); 
            				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            				startActivity(intent2); 
            			}
            		}else{
            			Intent intent2=new Intent();  
            			intent2.setClassName(getApplicationContext(), name); 
            			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            			startActivity(intent2); 
            		}
            	}catch(Exception e){
            		e.printStackTrace();
            		Intent intent2=new Intent();  
        			intent2.setClassName(getApplicationContext(), name); 
        			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			startActivity(intent2); 
        		}
            }
        });
        newThread.start();
    }

	}
