/*
 * Shows a prequel event popup picked by the mPrequleNumber extra; the pass button just closes it.
 * The share button grants a reward once per prequel number and hands the matching event image to
 * LibDataSave for a KakaoStory post. The mFinish flag links that click to onResume, so the popup
 * closes once the user returns from sharing.
 */
package com.day.firstkiss.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvelio.utilslibrary.LibDataSave;
import com.day.firstkiss.BaseActivity;
import com.day.firstkiss.R;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;

public class PrequleKasEventActivity extends BaseActivity {
	
	private ImageView imgPrequle;
	private Button btnKas, btnPass;
	
	private int mPrequleNumber = 0;
	
	private boolean mFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_prequle_event);
		
		mPrequleNumber = getIntent().getIntExtra("mPrequleNumber", 0);
		
		imgPrequle = (ImageView) findViewById(R.id.img_prequle);
		// The extra indexes both image arrays directly, so it must be a valid index into each.
		imgPrequle.setBackgroundResource(Datas.IMG_PREQULE_EVENT_POPUP[mPrequleNumber]);
		
		btnKas = (Button) findViewById(R.id.btn_kas);
		btnPass = (Button) findViewById(R.id.btn_pass);
		
		btnKas.setOnClickListener(onClick);
		btnPass.setOnClickListener(onClick);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only true after the share button was pressed, so the first resume after onCreate leaves
		// the popup open.
		if(mFinish) finish();
	}
	
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_pass) {
				finish();
			} else if(v.getId() == R.id.btn_kas) {
				
				mFinish = true;
				
				if(!Preferences.getKasPrequle(mContext, mPrequleNumber+"")) {
					Preferences.setEnergy(mContext, Strings.KAS_KEY);
					Preferences.setKasPrequle(mContext, mPrequleNumber+"", true);
				}
				
				Bitmap bit = BitmapFactory.decodeResource(getResources(), Datas.IMG_PREQULE_EVENT[mPrequleNumber]);
				LibDataSave save = new LibDataSave(mContext, bit, "첫키스", "YOUR_APP_ID");
				save.kakaoStory();
			}
		}
	};
}
