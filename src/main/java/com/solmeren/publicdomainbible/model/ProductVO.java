/*
 * Describes a purchasable product: SKU, title, description, type, price text and whether it has
 * been purchased. Setters store values unchanged and return this for chaining.
 */
package com.solmeren.publicdomainbible.model;

import java.io.Serializable;

public class ProductVO  implements Serializable {

    private String prodSku;
    private String prodDescription;
    private String prodTitle;
    private String prodType;
    /**
     * Defaults to false until set.
     */
    private boolean prodHasPurchase;
    /**
     * The price is text, so it is shown as supplied and never parsed here.
     */
    private String prodPrice;

    public ProductVO() {
    }

    public String getProdDescription() {
        return prodDescription;
    }

    /**
     * Returns the stored flag, which is false unless setProdHasPurchase(true) was called.
     */
    public boolean getProdHasPurchase() {
        return prodHasPurchase;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public String getProdSku() {
        return prodSku;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public String getProdType() {
        return prodType;
    }

    public ProductVO setProdDescription(String prodDescription) {
        this.prodDescription = prodDescription;
        return this;
    }

    public ProductVO setProdHasPurchase(boolean prodHasPurchase) {
        this.prodHasPurchase = prodHasPurchase;
        return this;
    }

    public ProductVO setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
        return this;
    }

    public ProductVO setProdSku(String prodSku) {
        this.prodSku = prodSku;
        return this;
    }

    public ProductVO setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
        return this;
    }

    public ProductVO setProdType(String prodType) {
        this.prodType = prodType;
        return this;
    }

    @Override
    public String toString() {
        // The boolean is printed inside single quotes like the strings, for example
        // prodHasPurchase='true'.
        return "ProductVO{" +
                "prodSku='" + prodSku + '\'' +
                ", prodDescription='" + prodDescription + '\'' +
                ", prodTitle='" + prodTitle + '\'' +
                ", prodType='" + prodType + '\'' +
                ", prodHasPurchase='" + prodHasPurchase + '\'' +
                ", prodPrice='" + prodPrice + '\'' +
                '}';
    }
}
