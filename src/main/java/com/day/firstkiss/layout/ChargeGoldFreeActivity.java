/*
 * Runs the charge screen in one of two modes picked by the "type" extra. Mode 0 sells three gold
 * packs through in-app billing, and mode 1 trades gold for keys. The same three buttons serve both
 * modes. One click listener maps each button to index 0..2 and hands it to onBuyGold or onBuyKey.
 * In mode 0 a button stays disabled until the store returns details for its SKU.
 */
package com.day.firstkiss.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.day.firstkiss.BaseActivity;
import com.day.firstkiss.R;
import com.day.firstkiss.db.Preferences;
import com.day.firstkiss.db.Strings;
import com.ixvelio.inapp.util.IabHelper;
import com.ixvelio.inapp.util.Inventory;
import com.ixvelio.inapp.util.SkuDetails;
import com.ixvelio.utilslibrary.InAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 충전소. type 0: 골드 아이템 3가지(Strings.INAPP_GOLD, 인앱 결제)와 무료 골드,
 * type 1: 골드로 열쇠 사기(Strings.KEY_GOLD[i] 골드 → Strings.KEY_PLUS[i] 열쇠).
 */
public class ChargeGoldFreeActivity extends BaseActivity {

	private int mType = 0;
	private IabHelper mHelper;
	private List<String> mSkuList = new ArrayList<String>();
	/**
	 * Index i lines up across arrays: Strings.INAPP_GOLD[i], mSkuList entry i and
	 * Strings.KEY_GOLD[i]/KEY_PLUS[i].
	 */
	private Button[] btnItem = new Button[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charge_gold_free);

		mType = getIntent().getIntExtra("type", 0);

		btnGold = (Button) findViewById(R.id.btn_gold);
		btnKey = (Button) findViewById(R.id.btn_key);

		TextView textTitle = (TextView) findViewById(R.id.text_title);
		int[] itemIds = { R.id.btn_item1, R.id.btn_item2, R.id.btn_item3 };
		for (int i = 0; i < 3; i++) {
			btnItem[i] = (Button) findViewById(itemIds[i]);
			btnItem[i].setOnClickListener(onClick);
		}
		findViewById(R.id.btn_free_gold).setOnClickListener(onClick);

		if (mType == 0) {
			textTitle.setText("골드 충전");
			for (int i = 0; i < 3; i++) {
				// The SKU id is built from the amount; an amount of 100 would give "gold100". The
				// list order is what later maps a SKU back to its button.
				mSkuList.add("gold" + Strings.INAPP_GOLD[i]);
				btnItem[i].setText(Strings.INAPP_GOLD[i] + " 골드");
				// 스토어에 있는 아이템만 살 수 있다
				btnItem[i].setEnabled(false);
			}
			// 공개키는 없다: 결제 확인을 통과하는 결제는 없다
			mHelper = new IabHelper(mContext, "");
			InAppManager.getInAppInfo(mContext, mHelper, mSkuList, new InAppManager.InAppInfoListener() {
				@Override
				public void onInventory(Inventory inventory) {}

				@Override
				public void onSuccess(List<SkuDetails> skuList) {
					for (SkuDetails details : skuList) {
						// A returned SKU that is not in the list gives -1 and is skipped. Any
						// button whose SKU the store does not return stays disabled.
						int index = mSkuList.indexOf(details.getSku());
						if (index >= 0)
							btnItem[index].setEnabled(true);
					}
				}

				@Override
				public void onFailed(String msg) {
					alertMesDialog("결제 정보를 불러오지 못했습니다.");
				}
			});
		} else {
			textTitle.setText("열쇠 충전");
			for (int i = 0; i < 3; i++) {
				btnItem[i].setText("열쇠 " + Strings.KEY_PLUS[i] + "개 (" + Strings.KEY_GOLD[i] + "G)");
			}
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_free_gold) {
				alertGoldDialog("무료 충전소에서 미션을 완료하면 골드를 드립니다.");
				return;
			}
			// Any other id falls through to index 2, which here can only be btn_item3, since
			// btn_free_gold has already returned above.
			int index = v.getId() == R.id.btn_item1 ? 0 : v.getId() == R.id.btn_item2 ? 1 : 2;
			if (mType == 0)
				onBuyGold(index);
			else
				onBuyKey(index);
		}
	};

	private void onBuyGold(int index) {
		// mHelper is created only in mode 0, which is also the only mode that reaches this method.
		InAppManager.launchPurchase(this, mHelper, mSkuList.get(index), new InAppManager.LaunchPurchaseListener() {
			@Override
			public void onSuccess(String sku) {
				// The amount is found from the returned SKU rather than the clicked index. For
				// example, "gold" plus INAPP_GOLD[1] maps back to index 1.
				int gold = Strings.INAPP_GOLD[mSkuList.indexOf(sku)];
				Preferences.setAddGold(mContext, gold);
				// 결제한 사용자는 광고를 보지 않는다
				Preferences.setGoldFree(mContext);
				onGoldText();
				alertMesDialog(gold + " 골드가 충전되었습니다.");
			}

			@Override
			public void onFailed(String msg) {
				alertMesDialog("결제가 완료되지 않았습니다.");
			}
		});
	}

	private void onBuyKey(int index) {
		// The balance is checked before anything is spent. With 40 gold and a price of 50, nothing
		// changes.
		if (Preferences.getGold(mContext) < Strings.KEY_GOLD[index]) {
			alertMesDialog("골드가 부족합니다. 골드를 충전해 주세요.");
			return;
		}
		Preferences.setMinusGold(mContext, Strings.KEY_GOLD[index]);
		// The keys are granted only after the gold has been taken.
		Preferences.setEnergy(mContext, Strings.KEY_PLUS[index]);
		onGoldText();
	}
}
