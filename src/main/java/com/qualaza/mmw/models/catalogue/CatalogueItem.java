/*
 * Holds one catalogue item as plain fields, most of them kept as strings. It adds a few derived
 * views: a Boolean reading of the deleted flag, an integer form of the asset-only flag, and a
 * display string. Identity is the numeric id alone, used by both equals and hashCode, so two items
 * with the same id but different names count as equal in sets and maps. toString falls back to a
 * short name-and-catalogue form until setProductLabel has built the longer label.
 */
package com.qualaza.mmw.models.catalogue;

public class CatalogueItem {

    private long id;
    private String externalId;
    private String name;
    private String label;
    private String productCode;
    private String price;
    private String catalogueName;
    private String itemCatalogueVersion;
    private String isDeleted;
    private String serverId;
    private String notes;
    private boolean assetOnly;

    public CatalogueItem() {
    }

    /**
     * Leaves label null and assetOnly false; call setProductLabel afterwards to get the longer
     * display text.
     */
    public CatalogueItem(long id, String serverId, String externalId, String notes, String name, String productCode, String price, String catalogueName, String itemCatalogueVersion, String isDeleted) {

        this.id = id;
        this.serverId = serverId;
        this.externalId = externalId;
        this.notes = notes;
        this.name = name;
        this.productCode = productCode;
        this.price = price;
        this.catalogueName = catalogueName;
        this.itemCatalogueVersion = itemCatalogueVersion;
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

    /**
     * Only the exact lowercase string "true" counts. "TRUE", "1" or null all give false.
     */
    public Boolean getIsDeleted() {
        return "true".equals(isDeleted);
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (((CatalogueItem) obj).id != this.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id 5
        // gives 5, and id 4294967296 (high half 1, low half 0) gives 1.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Only 1 sets the flag; 0, 2 or any negative value clears it.
     */
    public void setAssetOnly(int argAsset){
        if (argAsset == 1)
            this.assetOnly = true;
        else
            this.assetOnly = false;
    }

    public int getAssetOnly(){
        return assetOnly ? 1 : 0;
    }

    /**
     * Snapshots the current name, product code and catalogue name. Later changes to those fields
     * do not update the label, and a null part appears as "null".
     */
    public void setProductLabel(){
        this.label = this.getName() + " - "+ this.getProductCode() + " - " +this.getCatalogueName() ;
    }

    @Override
    public String toString() {
        // For example, with name "Filter", catalogue "Main" and no label, this gives "Filter -
        // Main".
        return label == null ? this.getName() + " - "  +this.getCatalogueName() : label ;
    }
}
