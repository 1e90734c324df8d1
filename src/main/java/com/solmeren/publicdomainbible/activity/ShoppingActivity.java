package com.solmeren.publicdomainbible.activity;

import android.support.v7.app.e;

// SKELETON: replaced by the shop work (issue 6).
public class ShoppingActivity extends e {
}
