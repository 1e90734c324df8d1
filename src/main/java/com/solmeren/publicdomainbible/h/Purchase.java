package com.solmeren.publicdomainbible.h;

// SKELETON: replaced by the shop work (issue 6).
public class Purchase {
	public String getSku() { throw new UnsupportedOperationException(); }
	public String getItemType() { throw new UnsupportedOperationException(); }
}
