package com.solmeren.publicdomainbible.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.solmeren.publicdomainbible.AppConstants;
import com.solmeren.publicdomainbible.adapter.ProductAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.h.BillingHelper;
import com.solmeren.publicdomainbible.h.BillingManager;
import com.solmeren.publicdomainbible.h.BillingResult;
import com.solmeren.publicdomainbible.model.ProductVO;
import com.solmeren.publicdomainbible.util.Prefs;

/**
 * The remove-ads shop: lists the store's products and buys the one tapped. The store's answer is
 * shown in a toast; after a purchase the store is asked again, which updates IS_FREE_APP.
 */
public class ShoppingActivity extends AppCompatActivity implements ProductAdapter.OnProductClickListener, BillingHelper.OnIabPurchaseFinishedListener {

    /**
     * The app's public key is not shipped; the store checks the signatures.
     */
    private static final String PUBLIC_KEY = "";

    private RecyclerView recyclerView;
    private BillingManager billingManager;
    private BillingHelper purchaseHelper;

    public void finish() {
        super.finish();
        if (Prefs.shouldShowAnimations(ShoppingActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reuses activity_search: R.id.recyclerView for the products and R.id.ads for the banner.
        setContentView(R.layout.activity_search);

        if (Prefs.isFreeApp(this)) {
            AdsManager.getInstance().loadBanner(ShoppingActivity.this, R.string.banner_comprar);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.nav_comprar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        billingManager = BillingManager.getInstance(this, AppConstants.adFreeProductIds, PUBLIC_KEY);
        billingManager.setOnInventoryFinished(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(new ProductAdapter(ShoppingActivity.this, billingManager.getProducts())
                        .setOnItemClickListener(ShoppingActivity.this));
            }
        });
        billingManager.start();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A bought product is not sold again.
     */
    @Override
    public void onItemClick(View view, int position, final ProductVO prodVO) {
        if (prodVO.getProdHasPurchase()) {
            return;
        }
        purchaseHelper = new BillingHelper(this, PUBLIC_KEY);
        purchaseHelper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                if (result.isSuccess()) {
                    purchaseHelper.launchPurchaseFlow(prodVO.getProdSku(), ShoppingActivity.this);
                } else {
                    onIabPurchaseFinished(result);
                }
            }
        });
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result) {
        purchaseHelper.dispose();
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        if (result.isSuccess()) {
            billingManager.start();
        }
    }
}
