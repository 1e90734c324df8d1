/*
 * Carries the details of one purchase: order and product identifiers, purchase state and time,
 * signature, token, the raw JSON and a price string. Every setter stores its argument unchanged
 * and returns this, so an instance can be filled in one chained expression. No field is checked or
 * derived from another. toString prints all eleven fields.
 */
package com.solmeren.publicdomainbible.model;

import java.io.Serializable;

public class InfoPayment implements Serializable {
    private String developerPayLoad;
    private String sku;
    private String orderId;
    private String itemType;
    /**
     * The raw JSON text is kept beside the separate fields. Nothing here parses it or keeps the
     * two in step.
     */
    private String originalJson;
    private String packageName;
    /**
     * Left at 0 until set; no meaning is given to particular values here.
     */
    private int purchaseState;
    /**
     * A long with no unit fixed here. It is stored and printed exactly as given, and is 0 when
     * unset.
     */
    private long purchaseTime;
    private String signature;
    private String token;
    /**
     * The price is kept as a String, so any currency symbol or formatting in the input is
     * preserved and no arithmetic is done on it.
     */
    private String preco;

    public InfoPayment() {
    }

    public String getDeveloperPayLoad() {
        return developerPayLoad;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPreco() {
        return preco;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public InfoPayment setDeveloperPayLoad(String developerPayLoad) {
        this.developerPayLoad = developerPayLoad;
        return this;
    }

    public InfoPayment setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public InfoPayment setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public InfoPayment setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
        return this;
    }

    public InfoPayment setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public InfoPayment setPreco(String preco) {
        this.preco = preco;
        return this;
    }

    public InfoPayment setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
        return this;
    }

    public InfoPayment setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    public InfoPayment setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public InfoPayment setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public InfoPayment setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null ones print as 'null'. The two
        // numeric fields are printed unquoted.
        return "InfoPayment{" +
                "developerPayLoad='" + developerPayLoad + '\'' +
                ", sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", originalJson='" + originalJson + '\'' +
                ", packageName='" + packageName + '\'' +
                ", purchaseState=" + purchaseState +
                ", purchaseTime=" + purchaseTime +
                ", signature='" + signature + '\'' +
                ", token='" + token + '\'' +
                ", preco='" + preco + '\'' +
                '}';
    }
}
