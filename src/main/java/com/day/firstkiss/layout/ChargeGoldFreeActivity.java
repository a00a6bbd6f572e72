package com.day.firstkiss.layout;

import com.day.firstkiss.BaseActivity;

// SKELETON
public class ChargeGoldFreeActivity extends BaseActivity {
}
