/*
 * Holds one catalogue entry, keeping most fields, price included, as plain strings. Identity rests
 * on the id alone, so two items with the same id and different names count as one. The deletion
 * marker and the two asset flags are stored in one form and exposed in another: isDeleted is text
 * read back as a Boolean, while the asset flags are booleans set and read as 0 or 1. toString
 * gives the label built by setProductLabel once that has run, and a shorter name-and-catalogue
 * form before then.
 */
package com.qualaza.mmw.models.menu.routes.customers;

public class CatalogueItem {

    private long id;
    private String externalId;
    private String name;
    private String productCode;
    /**
     * Kept as text exactly as given; nothing here parses or formats it.
     */
    private String price;
    private String catalogueName;
    private String serverId;
    private String notes;
    private String itemCatalogueVersion;
    private String branchId;
    private String isDeleted;
    /**
     * Set and read as 0 or 1 through setAssetOnly and getAssetOnly; the eleven-argument
     * constructor leaves it false, as it does assetFlag.
     */
    private boolean assetOnly;
    private boolean assetFlag;
    /**
     * Null until setProductLabel runs; toString returns it in place of the default form.
     */
    private String labelString;

    public CatalogueItem() { }

    public CatalogueItem(long id, String serverId, String externalId, String notes, String name, String productCode, String price, String catalogueName, String itemCatalogueVersion, String branchId, String isDeleted) {
        this.id = id;
        this.serverId = serverId;
        this.externalId = externalId;
        this.notes = notes;
        this.name = name;
        this.productCode = productCode;
        this.price = price;
        this.catalogueName = catalogueName;
        this.itemCatalogueVersion = itemCatalogueVersion;
        this.branchId = branchId;
        this.isDeleted = isDeleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getItemCatalogueVersion() {
        return itemCatalogueVersion;
    }

    public void setItemCatalogueVersion(String itemCatalogueVersion) {
        this.itemCatalogueVersion = itemCatalogueVersion;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public Boolean getIsDeleted() {
        // Reads as false when isDeleted was never set, e.g. after the no-argument
        // constructor. Matching is case-sensitive, so "true" reads as false.
        return "TRUE".equals(isDeleted);
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;

        // Casts without a type or null check: a non-CatalogueItem argument throws
        // ClassCastException and null throws NullPointerException. hashCode uses the same id, so
        // hash-based collections treat equal items as one.
        if (((CatalogueItem)o).getId() != id) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves: id 5 gives 5, and id
        // 4294967297 (high half 1, low half 1) gives 0, the same as id 0; equals still tells such
        // items apart.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Only 1 stores true; 0, 2 or -1 all store false, so setAssetOnly(2) followed by
     * getAssetOnly() returns 0.
     */
    public void setAssetOnly(int assetOnly) {
        if (assetOnly == 1) {
            this.assetOnly = true;
        } else {
            this.assetOnly = false;
        }
    }

    public int getAssetOnly() {
        return assetOnly ? 1 : 0;
    }

    /**
     * Returns 1 or 0, not a boolean.
     */
    public int isAssetFlag() {
        return assetFlag ? 1 : 0;
    }

    public void setAssetFlag(int assetFlag) {
        if (assetFlag == 1) {
            this.assetFlag = true;
        } else {
            this.assetFlag = false;
        }
    }

    /**
     * Captures the current name, product code and catalogue name in one string, such as "Bolt -
     * B12 - Fixings"; later setter calls do not update it, so it has to run again after those
     * fields change. A null field appears as the text "null".
     */
    public void setProductLabel() {
        this.labelString = this.getName() + " - " + this.getProductCode() + " - " + this.getCatalogueName();
    }

    @Override
    public String toString() {
        if (labelString != null) {
            return labelString;
        }
        // Fallback before setProductLabel has run: name and catalogue name only, with "null" in
        // place of any unset part.
        return this.getName() + " - " + this.getCatalogueName();
    }

}
