package com.zy.cityList;

import com.zy.base.BaseActivity;

// PLACEHOLDER (build issue): its issue gives it its screen.
public class CityPickerActivity extends BaseActivity {
}
