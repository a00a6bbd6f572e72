package com.ixvelio.utilslibrary;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LibDataSave{
	Bitmap bm;
	
	String mFacebookAccessToken;
	
	String albamName;
	String path;
	
	Context myContext;
	String appKey;
	
	public LibDataSave(Context context, Bitmap bitmap, String Name){
		myContext = context;
		bm = bitmap;
		albamName = Name;
	}

	// SKELETON
	public LibDataSave(Context context, Bitmap bitmap, String Name, String key){
		this(context, bitmap, Name);
		appKey = key;
	}

	public void kakaoStory(){
	}

	public String PhotoSave(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");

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
			
			// register the saved image with the media store
			ContentValues values = new ContentValues();

			values.put(Images.Media.DATA, mypath.getAbsolutePath());
			values.put(Images.Media.TITLE, mypath.getName());
			values.put(Images.Media.DISPLAY_NAME, mypath.getName());
			values.put(Images.Media.BUCKET_ID, mypath.getName());
			values.put(Images.Media.DESCRIPTION, "InterCop");
			values.put(Images.Media.MIME_TYPE, "image/png");

			values.put(Images.Media.SIZE, mypath.length());

			ContentResolver cr = myContext.getContentResolver();
			Uri uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			myContext.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));

			path=mypath.getPath().toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			path = null;
		}   
	return path;
	}
}
