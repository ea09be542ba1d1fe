package com.zy.dache;

import com.zy.base.BaseActivity;

// PLACEHOLDER (build issue): its issue gives it its screen.
public class ZhifuActivity extends BaseActivity {
}
