/*
 * Bridges a Unity game to a login/payment SDK (GDSDK), two analytics helpers (StaticMessageTo,
 * XComLostReporter) and Android services such as the camera, gallery, crop, clipboard and browser.
 * Unity sends commands into CommonSendPack as a map whose key "1" picks the action. Results go
 * back to the GameObject "_AppRoot" through UnitySendMessage as "Tag#payload" strings. A photo
 * travels through fields shared across calls: TakePhoto sets picPath, cropNWithUri sets cropFile
 * and outputUri, and onActivityResult reads them when the crop returns. onCreate also shows a
 * splash overlay that OnUnityEngineLoaded removes.
 */
package com.gardabex.game;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.qdazzle.commonsdk.StaticMessageTo;
import com.qdazzle.commonsdk.UtilMessage;
import com.qdazzle.commonsdk.XComLostReporter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the Unity player view, which it reaches as mUnityPlayer from its superclass, and adds
 * native screens, SDK calls and notch queries on top of it.
 */
public class GameMainActivity extends UnityPlayerActivity {

	private Context _context = null;
	
	/**
	 * Set only when a "splash_screen" drawable exists, and cleared again by OnUnityEngineLoaded;
	 * they stay null on devices or builds without that drawable.
	 */
	LinearLayout _splashBg = null;
	ImageView _splashImage = null;
	
	/**
	 * Filled by the login callback in _login; _checkSvr reads _loginUser, so it depends on a login
	 * having completed first.
	 */
	Server _loginServer;
	User _loginUser;

	// Activity request codes (used for onActivityResult)
	private static final int PHOTO_REQUEST_CODE = 1;

	public static final int NONE = 0;
	/**
	 * Request code for the camera capture started in TakePhoto; onActivityResult matches on it.
	 */
	public static final int PHOTOHRAPH = 2;

	// 裁剪
	public static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Passed unchanged as the feature argument of the reflective isFeatureSupport call in
	 * HasNotchAtVivo.
	 */
	public static final int VIVO_NOTCH = 0x00000020;

	// --------------------------------------User--------------------------------------
	// role info
	private String serverId = "0";
	private String roleId = "0";

	/********** Game Code & Ditch Code **********/
	private String StaticGameid = "146";
	/**
	 * These two values are copied into the UtilMessage statics by initSdk before the helper
	 * singletons are first obtained.
	 */
	private String StaticDitchid = "261";

	// --------------------------------------Photo
	private String picPath = "";
	/**
	 * outputUri and cropFile are set by cropNWithUri just before the crop activity starts, and
	 * picPath is set by TakePhoto. onActivityResult later reads outputUri to decode the result and
	 * deletes cropFile and picPath.
	 */
	private Uri outputUri = null;
	private File cropFile = null;

	/**
	 * The order here matters: the VM policy is relaxed and the SDK started first, then the window
	 * and splash are set up, and initSdk runs last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_context = this;
		initPhotoError();

		/************************* SDK Initialize ******************************/
		GDSDK.gamedreamerStart(this, new GamedreamerStartListener() {
			@Override
			public void onSuccess() {
				Log.d("sdklog", "gamedreamerStart success.");
			}
			// onExit ends the whole process with System.exit(0).
			@Override
			public void onExit() {
				System.exit(0);
				Log.d("sdklog", "gamedreamerStart fail.");
			}
		});

		// From Android P on, the layout goes fullscreen and is allowed into the short-edge display
		// cutout; GetNotchHeight can then report how tall that cutout is.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);

		}

	    // Check Splash Image Resource
	    int imgId = getResources().getIdentifier("splash_screen", "drawable", getPackageName());
	    Log.d("GameMainActivity", "SplashImageResId: " + imgId);
	    
	    // getIdentifier returns 0 when no drawable has that name, and in that case no splash is
	    // built.
	    if(imgId != 0)
	    {
		    // Create Black BG
			_splashBg = new LinearLayout(this);
			_splashBg.setBackgroundColor(Color.BLACK);
			LinearLayout.LayoutParams bgLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The black layer is added on top of the Unity view and matches its size, so it hides
			// the engine's first frames until it is removed.
			mUnityPlayer.addView(_splashBg, bgLayout);
	    
			// Create Splash Image
			_splashImage = new ImageView(this);
			_splashImage.setBackgroundColor(Color.BLACK);
			_splashImage.setBackgroundResource(imgId); 
			_splashImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER;
			_splashBg.addView(_splashImage, ll);
	
			// Create Fade In Animation
			AlphaAnimation anim = new AlphaAnimation(0f, 1f);
			// Fades the overlay in from fully transparent to opaque over 1000 ms.
			anim.setDuration(1000);
			_splashBg.startAnimation(anim);
	    }

		// init Sdk Function
		initSdk();
	}
	
	/**
	 * Dispatches on the request code; a camera result counts only with RESULT_OK. Codes 1, 2 and
	 * 3 must stay distinct so each result lands in the right branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three chains end here. Gallery leads to crop, camera leads to crop, and crop leads to
		// save plus a Unity message. The two photo branches start a new crop, and that crop comes
		// back through the third branch.
		Log.d("sdklog9s", "onActivityResult + " + requestCode + "\t" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		// 選擇照片
		if (requestCode == PHOTO_REQUEST_CODE) {
			// The gallery branch does not look at resultCode; any result that carries data is sent
			// to cropping.
			if (data != null) {
				cropNWithUri(data.getData());
			}
		}
		// 拍照
		else if (requestCode == PHOTOHRAPH && resultCode == RESULT_OK) {
			// 設定檔案
			if (hasSdcard()) {
				// picPath still holds the temp.jpg path that TakePhoto handed to the camera as its
				// output.
				cropNWithPath(picPath);
			} else {
				Log.d("Photo:", "未找到存儲卡，無法存儲");
			}

		} 
		// 裁剪照片
		else if (requestCode == PHOTO_REQUEST_CUT) {
			Bitmap bmp = null;
			if (data != null) {
				 try
                 {
                 	// The crop was asked to write a file instead of returning data, so the image
                 	// is read back from the outputUri path set in cropNWithUri.
                 	bmp = BitmapFactory.decodeFile(outputUri.getPath());

              		if(bmp != null)
              		{
              			String photoPath = SaveBitmap(bmp);
              			Log.d("Bitmap:", photoPath);
              			if (photoPath != null)
              			{
              				// Unity receives "PhotoGraph#" plus the saved JPEG path, for example
              				// "PhotoGraph#<dcim dir>/12345.jpg".
              				UnityPlayer.UnitySendMessage( "_AppRoot", "OnNativeMessage", "PhotoGraph#" + photoPath);
              			}
              		}
                  } catch (IOException e) {
                  	e.printStackTrace();
                  }
			}
			// 刪除此張剪裁檔案
			try
			{
				// The crop temp file is removed whether or not decoding worked; a null cropFile
				// would throw NullPointerException, which this catch absorbs.
				cropFile.delete();
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}

			// After a gallery pick with no earlier photo, picPath is still "", and new
			// File("").exists() is false, so nothing is deleted.
			File file = new File(picPath);
			if (file.exists())
			{
				try
				{
					file.delete();
				}
				catch (Exception e)
				{

				}
			}
			
		} // end if 
	}

	/**
	 * The dialog is built inside runOnUiThread, so callers on any thread can use this method.
	 */
	public void ShowQuitAlert() {
		this.runOnUiThread(new Runnable(){
			public void run()
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GameMainActivity.this);

				// set title
				alertDialogBuilder.setTitle("退出遊戲");

				// set dialog message
				alertDialogBuilder
					.setMessage("確定要退出遊戲嗎？")
					.setCancelable(true)
					.setPositiveButton("繼續遊戲", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.setNegativeButton("退出遊戲", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Only sends "QuitGame" to Unity; the activity itself is not finished
							// here.
							UnityPlayer.UnitySendMessage("_AppRoot", "OnNativeMessage", "QuitGame");
						}
					});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
			}
		});
	}

	/**
	 * Key "1" selects the action, and keys "2" to "6" carry its arguments in the order each case
	 * reads them. A code with no case, such as "2" or "8", does nothing.
	 */
	public void CommonSendPack(HashMap<String, String> map)
	{
		Log.d("sdklog", "sdklog9s CommonSendPack " + map.get("1"));
		
		// A switch on a String throws NullPointerException when the value is null, so the map
		// needs an entry for key "1".
		switch(map.get("1"))
		{
			case "1":
			{
				XComLostReporter.Getinstance(this).doLostReport(107);
			}
			break;
			case "3":
			{
				StaticMessageTo.Getinstance().DoAdsActivateRequest();
				XComLostReporter.Getinstance(this).doLostReport(108);
			}
			break;
			case "4":
			{
				Map<String, Object> params = new HashMap<String, Object>();
			    params.put("af_key", map.get("6"));
				GDSDK.gamedreamerEvent(this, "af_level_achieved", params);
				// Besides the level event, this statistic gets the fixed first argument "2" and
				// then the values of keys 4, 5, 2, 3 and 6, in that order.
				StaticMessageTo.Getinstance().DoComStatis("2", map.get("4"),map.get("5"),map.get("2"),map.get("3"),map.get("6"));
			}
			break;
			case "5":
			{
				_createRole(map.get("2"), map.get("3"));
			}
			break;
			case "6":
				{
					XComLostReporter.Getinstance(this).doLostReport(105);
				}
				break;
			case "7":
			{
				XComLostReporter.Getinstance(this).doLostReport(102);
			}
			break;
			case "9":
			{
				_login();
			}
			break;
			case "10":
			{
				_checkSvr(map.get("2"));
			}
			break;
			case "11":
				{
					_saveRole(map.get("2"), map.get("3"),map.get("4"));
				}
				break;
			case "12":
			{
				_recharge(map.get("2"),map.get("3"));
			}
			break;
			case "13":
			{
				_openMemberCenter();
			}
			break;
			case "14":
			{
				GDSDK.gamedreamerEvent(this, "start_download_src", null);
			}
			break;
			case "15":
			{
				// Codes "14" and "15" send the same event.
				GDSDK.gamedreamerEvent(this, "start_download_src", null);
			}
			break;
			case "16":
			{
				
			GDSDK.gamedreamerEvent(this, "af_tutorial_completion", null);
				
			}
			break;
			case "17":
			{
				GDSDK.gamedreamerEvent(this, "enter_payment", null);
			}
			break;
			case "18":
			{
				_logVipLv(map.get("2"));
			}
			break;
			case "19":
			{
				_logActiveDay(map.get("2"));
			}
			break;
			case "20":
			{
				_sharedFB(map.get("2"));
			}
			break;
			case "21":
			{
				_shareLine();
			}
			break;
			case "22":
			{
				_logout();
			}
			break;
			case "23":
			{
				_payCard(map.get("2"));
			}
			break;
			case "24":
			{
				_service();
			}
			break;
			case "25":
			{
				_customEvent(map.get("2"));
			}
			break;
			case "26":
			{
				_logRoleInfo(map.get("2"), map.get("3"), map.get("4"), map.get("5"));
			}
			break;
		}
	}
	
	/**
	 * The SDK shows its login flow; the result arrives only through onLogin, which stores the user
	 * and server for later calls.
	 */
	private void _login()
	{
		Log.d("sdklog", "sdklog9s login");
		
		GDSDK.gamedreamerLogin(this, new GamedreamerLoginListener() {
			@Override
			public void onLogin(User data, Server server) {
				
				_loginUser = data;
				_loginServer = server;
				
				// The fields are joined with "|". User "u1", token "t", time "12345" and session
				// "s" give "u1|t|12345|s".
				String authInfo = _loginUser.getUserId() + "|" 
								+ _loginUser.getToken() + "|" 
								+ GameMainActivity.this.getTimeStamp() + "|" 
								+ _loginUser.getSessionId();
				
				Log.d("sdklog", "onLogin " + _loginUser.getUserId());
				
				UnityPlayer.UnitySendMessage( "_AppRoot", "OnNativeMessage", "AuthSuccess#" + authInfo);
				
				// The uid is updated before DoLogin and the 101 report run, so both happen after
				// login data is known.
				UtilMessage.updateUid(_loginUser.getUserId());
				
				StaticMessageTo.Getinstance().DoLogin();
				XComLostReporter.Getinstance(GameMainActivity.this).doLostReport(101);
			}
		});
	}
	
	/**
	 * Must be called after onLogin has fired, because it reads _loginUser; before that the field
	 * is null.
	 */
	private void _checkSvr(String loginSvrCode)
	{
		Log.d("sdklog", "onLogin checkSvr " + loginSvrCode);
		
		//遊戲啟動時登入
		//聯繫平台獲取個人在當前遊戲對應的服務器信息，獲取完後將結果通過GamedreamerCheckServerListener回調到遊戲
		
		//loginSvrCode 登入的服務器表碼
		
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("userId", _loginUser.getUserId());
		params.put("serverCode", loginSvrCode);
		GDSDK.gamedreamerCheckServer(this,params, new GamedreamerCheckServerListener() {
			@Override
			public void onCheckServer(Server loginServer) {
				
				// Unity gets the server code from the Server the SDK returns, not the loginSvrCode
				// that was passed in.
				UnityPlayer.UnitySendMessage( "_AppRoot", "OnNativeMessage", "CheckSvrSuccess#" + loginServer.getServercode());
			}
		});
	}
	
	private void _createRole(String svrCode, String svrName)
	{
		Log.d("sdklog", "_createRole " + svrCode + " " + svrName);
		
		//玩家新建角色
		//遊戲可在角色創建後將角色名稱同步到SDK
		GDSDK.gamedreamerNewRoleName(this, svrCode, svrName);
	}
	
	
	/**
	 * Saving the role name also records the game-start event through _eventRecord.
	 */
	private void _saveRole(String svrCode, String svrName, String roleid)
	{
		//遊戲可在角色創建後將角色名稱同步到SDK
		GDSDK.gamedreamerSaveRoleName(this, svrCode, svrName, roleid);
		_eventRecord();

	}
	
	private void _eventRecord() {
		GDSDK.gamedreamerStartGameForEventRecorded(this);
		
	}
	
	private void _openMemberCenter() {
		//打开會員中心
		GDSDK.gamedreamerMemberCenter(this, new GamedreamerMemberListener() {
			@Override
			public void onLogout() {
				// The member center can log the player out, and Unity is told through
				// "LogoutSuccess".
				UnityPlayer.UnitySendMessage( "_AppRoot", "OnNativeMessage", "LogoutSuccess");
			}
		});
	}
	

	private void _recharge(String proId, String order) {
		//充值
		Log.d("sdklog", "_recharge : " + proId + " order : " + order);

		
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("proItemid", proId);
		
		// The SDK looks the product up by the "proItemid" parameter; the callback only shows a
		// toast, with the price on success.
		GDSDK.gamedreamerSinglePay(this, params, new GamedreamerPayListener() {			
			
			@Override
			public void onPayResult(boolean status, int price) {
				//status 是否支付成功，price是支付的價格
				if (status == true) {
					Toast.makeText(GameMainActivity.this, "支付点数：" + price, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(GameMainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
	}
	
	private void _logVipLv(String lvl) {
		// af_key 傳入等級由遊戲提供
		Map<String, Object> params = new HashMap<String, Object>();
    	params.put("af_key", lvl);
    	// The VIP level travels as the "af_key" parameter of the "vip_level" event.
    	GDSDK.gamedreamerEvent(this, "vip_level", params);
	}
	
	private void _logActiveDay(String days) {
		// af_key 傳入遊戲自訂方式
		Map<String, Object> params = new HashMap<String, Object>();
    	params.put("af_key", days);
    	// The day count travels as the "af_key" parameter of the "active_days" event.
    	GDSDK.gamedreamerEvent(this, "active_days", params);
	}
	
	// FB分享
	private void _sharedFB(String share_url) {
		// Shares only a link, and the callback shows a toast. A code of 1 counts as success, and
		// any other value as failure.
		GDShareFacebookContent shareContent = new GDShareFacebookContent();
		shareContent.setLinkUrl(share_url);	// 連接
		GDSDK.gamedreamerFacebookShare(GameMainActivity.this, shareContent, new GamedreamerFacebookShareListener() {
			@Override
			public void onFacebookShare(int fbcode) {
				
				if(fbcode == 1)
					Toast.makeText(GameMainActivity.this, "分享成功", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(GameMainActivity.this, "分享失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	// Line
	private void _shareLine() {
		// Opens a fixed Line URL through OpenUrlOnDefaultBrowser, which runs on the UI thread.
		OpenUrlOnDefaultBrowser("https://line.me/R/ti/p/%40examplegame");
	}
	
	private void _logout() {
		GDSDK.gamedreamerLogout(this);
	}
	
	private void _payCard(String payCard) {
		HashMap<String,String> params=new HashMap<String,String>();
		// The value from key "2" goes to the SDK under "level".
		params.put("level", payCard);
		GDSDK.gamedreamerPay(this, params, new GamedreamerPayListener() {			
			
			@Override
			public void onPayResult(boolean status, int price) {
			}
		});
	}
	
	// 客服界面
	private void _service() {
		// 客服界面方法
		GDSDK.gamedreamerCs(this).show();
	}
	
	
	private void _customEvent(String keyEvent) {
		// The event name comes straight from the Unity message, and no parameters are attached.
		GDSDK.gamedreamerEvent(this, keyEvent, null);
	}
	
	private void _logRoleInfo(String roleid, String cid, String rolelevel, String career) {
		//log Founction
    	Map<String, Object> params = new HashMap<String, Object>();
	    params.put("roleid", roleid);
	    params.put("cid", cid);
	    params.put("rolelevel", rolelevel);
	    params.put("career", career);
		// Sends the four role values as parameters of the "found" event.
		GDSDK.gamedreamerEvent(this, "found", params);
	}

	// API ===============================================>

	public float GetScreenBrightness()
	{
		try
        {
            // Divides the system brightness setting by 255; a stored 128 gives about 0.50.
            return android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f;
        }
        catch (Exception e)
        {
            // Any failure to read the setting gives the midpoint 0.5.
            return 0.5f;
        }
	}

	public String getTimeStamp()
	{
		// Whole seconds since the epoch as text; for example 12345678 ms becomes "12345".
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public void CallTakePhoto() {
        // The permission is only checked here, never requested; without it the player just sees a
        // toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
        	Toast.makeText(this, "請先在手機應用設置該遊戲的權限，謝謝！", Toast.LENGTH_LONG).show();
        } else {
    		TakePhoto();
        }
    }

    /**
     * Without mounted external storage, nothing opens and only a log line is written.
     */
    public void TakePhoto()
    {
        if (hasSdcard())
        {
            this.runOnUiThread(new Runnable(){         

                public void run() 
                {   
                	// 設定檔案
                    // 照片名稱
                    picPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    // 存儲儲存目錄
                    File f = new File(picPath);
                    // 確認這個目錄真實存在
                    if (!f.getParentFile().exists()) {
                    	// Creates the parent directory if needed, so the camera has somewhere to
                    	// write temp.jpg.
                    	f.getParentFile().mkdirs();
                    }
                    //打开照相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    				// From Android N on, the camera gets a FileProvider content URI with a read
    				// grant; older versions get a plain file URI.
    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    		            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(GameMainActivity.this, "com.originmood.mjmc.fileprovider", f));
    				} else {
    		            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
    				}

                    try 
                    { 
                        // Devices with no camera app raise ActivityNotFoundException, which is
                        // shown as a toast and not passed on.
                        startActivityForResult(intent, PHOTOHRAPH);
                    } catch(ActivityNotFoundException e) 
                    { 
                        Toast.makeText(GameMainActivity.this, "攝像頭尚未準備好", 
                                Toast.LENGTH_LONG).show(); 
                    }   

                }                
            });
        } else {
        	Log.d("Photo:", "未找到存儲卡，無法存儲照片！");
        }
    }

    public void CallOpenGallery() {
        // Same storage-permission gate as CallTakePhoto, but the message is shown through
        // ShowToast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
        	ShowToast("請先設置該遊戏的權限, 謝謝!");
        } else {
        	OpenGallery();
        }
    }

    public void OpenGallery()
    {
        this.runOnUiThread(new Runnable(){
            public void run() 
            {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Limits the picker to images in external media; the chosen URI comes back as
                // data.getData() under PHOTO_REQUEST_CODE.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_CODE);
            }
       });
    }

    // 根據照片檔路徑 裁切照片
    public void cropNWithPath(String path) {
		// 檔路徑如果 不存在 建立目錄
		File f = new File(path);
		// Creates the parent directory if needed. It then builds a URI the same way TakePhoto does
		// for the Android version and hands it to cropNWithUri.
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
    	Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(GameMainActivity.this, "com.originmood.mjmc.fileprovider", f);
		} else {
			uri = Uri.fromFile(f);
		}
    	cropNWithUri(uri);
	}

    // 根據照片檔 Uri 裁切照片
	public void cropNWithUri(Uri uri) {
		// Uses the "com.android.camera.action.CROP" action and writes the result to crop_temp.jpg
		// on external storage. It stores that file in cropFile and outputUri for onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 設定檔案
		cropFile = new File(Environment.getExternalStorageDirectory(),
				"crop_temp.jpg");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			outputUri = Uri.fromFile(cropFile);
		} else {
			outputUri = Uri.fromFile(cropFile);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 传递剪切比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 传递剪切大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// 是否保留比例
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// With return-data false, the image comes back only as the file at outputUri, which
		// onActivityResult decodes.
		intent.putExtra("return-data", false);// 不直接返回值，而是节省内存保存至文件的方式
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

    /**
     * Writes the bitmap as a JPEG into the DCIM folder of external storage and returns its path,
     * or returns null if the file cannot be opened.
     */
    public String SaveBitmap(Bitmap bm) throws IOException {  

    	String path = "";
    	String dirs = Environment.getExternalStorageDirectory().getPath()+"/DCIM/";
    	FileOutputStream out = null;
    	try {
    	   File fdirs = new File(dirs);
    	   if (!fdirs.exists())
    	   {
    	      fdirs.mkdirs();
    	   }
    	   // The name is the current millisecond count, so saves made in different milliseconds do
    	   // not overwrite each other.
    	   String filename = System.currentTimeMillis() + ".jpg";
    	   path = dirs+"/"+filename;
    	   out = new FileOutputStream(dirs+"/"+filename);
    	   } catch (FileNotFoundException e) {
    	   e.printStackTrace();
    	   return null;
    	 }
    	// Quality 100 is the highest JPEG setting.
    	bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

		try {
			// flush and close each have their own catch, so a flush failure still lets close run
			// and the path is still returned.
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return path;
    }

	private boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts; a read-only mount or a missing card gives false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public void OnUnityEngineLoaded() 
	{
		Log.d("GameMainActivity", "OnUnityEngineLoaded");	
		// The view is removed on the UI thread. After the first call _splashBg is null, so later
		// calls do nothing.
		this.runOnUiThread(new Runnable(){   
			
			public void run()
			{
				Log.d("GameMainActivity", "RemoveSplashImage");
				
				if(_splashBg != null)
				{
					_splashBg.clearAnimation();
					mUnityPlayer.removeView(_splashBg);
					_splashBg = null;
					_splashImage = null;
				}
			}});
	    
	}
	
	/**
	 * Returns 0 below Android P, before insets are available, or when there is no cutout.
	 */
	public int GetNotchHeight()
	{
		
		int height = 0;
		
		// for 9.0 or later (android p)
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null)
				{
					List<Rect> rects = displayCutout.getBoundingRects();
					if (rects != null && rects.size() > 0) {
						for (Rect rect : rects) 
						{
							// The loop keeps overwriting height, so with several cutouts the last
							// rect's height wins.
							height = rect.height();
		                }
					}
				}
			}
		}
		return height;
	}
	
	public int GetNotchSupport(Context context)     
    {     
       final String manufacturer = Build.MANUFACTURER.toLowerCase();     
       
       // Branches on substrings of the lowercased manufacturer name, and the first branch that
       // matches wins.
       if(manufacturer.contains("huawei"))     
       {     
           HasNotchInScreenEMUI(context);
           Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0);     
       }     
       else if (manufacturer.contains("xiaomi"))     
       {     
           GetNotchMIUI(context);
       }
       else if (manufacturer.contains("vivo")) 
       {
           HasNotchAtVivo(context);
       }
       else if (manufacturer.contains("oppo")) 
       {
    	   context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
       }
       return 0;     
    }   
	// 華為
	public boolean HasNotchInScreenEMUI(Context context)     
    {     
         try     
         {     
              ClassLoader cl = context.getClassLoader();     
              Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");     
              Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");     
              // The receiver argument is ignored for a static method, so passing the Class object
              // works the same as passing null.
              return (Boolean)get.invoke(HwNotchSizeUtil);     
         }     
         catch (ClassNotFoundException e)     
         {     
              Log.e("test", "hasNotchInScreen ClassNotFoundException");     
         }     
         catch (NoSuchMethodException e)     
         {     
              Log.e("test", "hasNotchInScreen NoSuchMethodException");     
         }     
         catch (Exception e)     
         {     
              Log.e("test", "hasNotchInScreen Exception");     
         }     
         catch (Throwable e)     
         {     
         }     
         // Reached when the reflective lookup or call fails, so any error counts as "no notch".
         return false;     
    }     

	public int[] GetNotchSizeEMUI(Context context)     
    {     
         // Returned unchanged when the reflective call fails.
         int[] ret = new int[]{0, 0};     
         try     
         {     
              ClassLoader cl = context.getClassLoader();     
              Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");     
              Method get = HwNotchSizeUtil.getMethod("getNotchSize");     
              return (int[])get.invoke(HwNotchSizeUtil);     
         }     
         catch (ClassNotFoundException e)     
         {     
              Log.e("test", "getNotchSize ClassNotFoundException");     
         }     
         catch (NoSuchMethodException e)     
         {     
              Log.e("test", "getNotchSize NoSuchMethodException");     
         }     
         catch (Exception e)     
         {     
              Log.e("test", "getNotchSize Exception");     
         }     
         catch (Throwable e)     
         {     
         }     
         return ret;     
    }     
       
       // 小米
    public boolean GetNotchMIUI(Context context)
    {
	       int notch = 0;

	       try
	       {
	    	   ClassLoader cl = context.getClassLoader();
	    	   Class SystemProperties = cl.loadClass("android.os.SystemProperties");
	    	   // Reads the "ro.miui.notch" system property through the hidden
	    	   // SystemProperties.getInt, with 0 as the default. Runtime exceptions other than
	    	   // IllegalArgumentException are not caught and propagate.
	    	   notch = (Integer) SystemProperties.getMethod("getInt", String.class, int.class).invoke(SystemProperties, "ro.miui.notch", 0);

	       }
	       catch (ClassNotFoundException e)
	       {
	    	   e.printStackTrace();
	       }
	       catch (NoSuchMethodException e)
	       {
	    	   e.printStackTrace();
	       }
	       catch (IllegalAccessException e)
	       {
	    	   e.printStackTrace();
	       }
	       catch (IllegalArgumentException e)
	       {
	    	   e.printStackTrace();
	       }
	       catch (InvocationTargetException e)
	       {
	    	   e.printStackTrace();
	       }

	       // Only the exact value 1 counts as a notch; the default 0 and any other number give
	       // false.
	       return notch == 1;
    }

    public boolean HasNotchAtVivo(Context context)
    {     
         try     
         {     
              ClassLoader cl = context.getClassLoader();     
              Class FtFeature = cl.loadClass("android.util.FtFeature");     
              Method get = FtFeature.getMethod("isFeatureSupport", int.class);     
              return (Boolean)get.invoke(FtFeature, VIVO_NOTCH);     
         }     
         catch(ClassNotFoundException e)     
         {     
              Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");     
         }     
         catch(NoSuchMethodException e)     
         {     
              Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");     
         }     
         catch(Exception e)     
         {     
              Log.e("Notch", "hasNotchAtVivo Exception");     
         }     
         catch(Throwable e)     
         {     
         }     
         return false;     
    }
	
	// 彈出提示訊息
	public void ShowToast(String txt)
	{
		// Uses the application context, so the toast does not hold a reference to this activity.
		Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_LONG).show();
	}
	
	// 開啟瀏覽器
	public void OpenUrlOnDefaultBrowser(final String url)
	{
        this.runOnUiThread(new Runnable(){
            public void run() 
            {
                // Opens the URL through ACTION_VIEW, so whichever app handles that URI scheme
                // receives it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
       });
	}
	
	// 複製到剪貼簿
	public void CopyToClipboard(final HashMap params)
	{
		this.runOnUiThread(new Runnable(){
			public void run() 
			{
				// Copies the value under "input" as plain text with the clip label "playerId".
				String txt = (String)params.get("input");
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("playerId", txt);
				clipboard.setPrimaryClip(clip);
			}
		});
	}
	
	/**
	 * 退出遊戲
	 */
	public void CallExitGame() {
		// Only shows the confirmation dialog; the actual quit goes through Unity via the
		// "QuitGame" message.
		ShowQuitAlert();
	}
	
	/**
	 * 初始化 SDK
	 */
	private void initSdk() {
		
		// The statics are assigned before the Getinstance calls, so anything those singletons read
		// while being created sees these ids.
		UtilMessage.Gameid = StaticGameid;
		UtilMessage.Ditchid = StaticDitchid;
		
		StaticMessageTo.Getinstance(this);
		
		XComLostReporter.Getinstance(this);
		
		// The 100 report is sent once at startup, after both singletons exist.
		XComLostReporter.Getinstance(this).doLostReport(100);
	
	}

	private void initPhotoError() {
        // Install an empty VM policy so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    // ======================== 生命周期方法 =======================
    // ================================================================ //
    @Override
    protected void onStart() {
        // Each lifecycle callback calls super first and then forwards the same event to GDSDK.
        super.onStart();
        GDSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GDSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GDSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GDSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GDSDK.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // When the SDK reports that it handled the back press, for example by closing its own UI,
        // the activity does not run the default back action.
        if(GDSDK.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }
    
    
    
    private void _setRoleInfo(String serverCode, String serverName) {
	}
    
    public String GetSdkTag()
    {
    	// Returns a fixed tag string.
    	return "gd";
    }
}
