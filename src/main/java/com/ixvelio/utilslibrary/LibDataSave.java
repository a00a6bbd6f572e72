/*
 * Saves a Bitmap as a PNG in a named folder under external storage, registers it in the media
 * store and can share it with one app through ACTION_SEND. PhotoSave writes the file and sets uri;
 * the share method calls PhotoSave first and sends only when a path came back, since the intent
 * carries that uri.
 */
package com.ixvelio.utilslibrary;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LibDataSave{
	Bitmap bm;
	
	String mFacebookAccessToken;
	
	String albamName;
	String path;
	/**
	 * Content uri from the media store insert; set only by a PhotoSave call that got that far.
	 */
	Uri uri;
	
	Context myContext;
	String appKey;
	
	/**
	 * Name is the folder created under the external storage root.
	 */
	public LibDataSave(Context context, Bitmap bitmap, String Name){
		myContext = context;
		bm = bitmap;
		albamName = Name;
	}

	public LibDataSave(Context context, Bitmap bitmap, String Name, String key){
		this(context, bitmap, Name);
		appKey = key;
	}

	/**
	 * 그림을 앨범에 저장하고, 미디어 스토어에 등록한 content:// 주소로 카카오스토리 앱에 넘긴다.
	 */
	public void kakaoStory(){
		path = PhotoSave();
		// A null path means the write failed, so nothing is sent.
		if(path == null) return;
		
		Intent it = new Intent(Intent.ACTION_SEND);
		// Only this one package may receive the intent; when it is missing,
		// ActivityNotFoundException is caught and a toast shown instead.
		it.setPackage("com.kakao.story");
		it.setType("image/png");
		it.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the receiving app read the content uri.
		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			myContext.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(myContext, "카카오스토리 앱이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Names the file "_" plus a timestamp to the second, following the pattern
	 * "_yyyy-MM-dd_HH-mm-ss.png", so two saves within the same second write to the same file.
	 * Returns the file path, or null on IOException.
	 */
	public String PhotoSave(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

		String fileName="";
		fileName += "_";
		fileName += sdf.format(new Date());

		String path = "";
		try {
			File dir = new File (Environment.getExternalStorageDirectory().getPath().toString() +"/"+albamName);
			if (dir.isDirectory() == false) {
				dir.mkdirs();
			}
			File mypath=new File(dir.getPath().toString()+"/"+fileName+".png"); 
			
			FileOutputStream fos; 
			fos = new FileOutputStream(mypath.getPath().toString()); 
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos); 
			fos.close();
			
			// register the saved image with the media store
			ContentValues values = new ContentValues();

			// Path, names, mime type and size let the media store list the image.
			values.put(Images.Media.DATA, mypath.getAbsolutePath());
			values.put(Images.Media.TITLE, mypath.getName());
			values.put(Images.Media.DISPLAY_NAME, mypath.getName());
			values.put(Images.Media.BUCKET_ID, mypath.getName());
			values.put(Images.Media.DESCRIPTION, "InterCop");
			values.put(Images.Media.MIME_TYPE, "image/png");

			values.put(Images.Media.SIZE, mypath.length());

			ContentResolver cr = myContext.getContentResolver();
			uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			// Announces the new picture, with its uri, to apps listening for that broadcast.
			myContext.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));

			path=mypath.getPath().toString();
		} catch (IOException e) {
			e.printStackTrace();
			path = null;
		}   
	return path;
	}
}
