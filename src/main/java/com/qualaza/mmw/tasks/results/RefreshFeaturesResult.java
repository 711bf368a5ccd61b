/*
 * Holds the outcome of a feature refresh. It keeps its own exception and Boolean result fields,
 * which the overridden TaskResult accessors read and write. It also carries three flags saying
 * whether the catalogue, the customer contacts and the customers are out of date.
 */
package com.qualaza.mmw.tasks.results;

/**
 * Refresh result holder {@link TaskResult}
 */
public class RefreshFeaturesResult extends TaskResult {
    private Exception exception;
    private Boolean result;

    /**
     * These are stored as primitives, so each flag reads false until it is set.
     */
    private boolean catalogueOutOfDate;
    private boolean customerContactsOutOfDate;
    private boolean customersOutOfDate;

    @Override
    public void setException(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public void setResult(Boolean result) {
        this.result = result;
    }

    @Override
    public Boolean getResult() {
        return result;
    }

    public Boolean isCatalogueOutOfDate() {
        return catalogueOutOfDate;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException; setCustomersOutOfDate behaves the same way.
     */
    public void setCatalogueOutOfDate(Boolean catalogueOutOfDate) {
        this.catalogueOutOfDate = catalogueOutOfDate;
    }

    public boolean isCustomerContactsOutOfDate() {
        return customerContactsOutOfDate;
    }

    public void setCustomerContactsOutOfDate(boolean customerContactsOutOfDate) {
        this.customerContactsOutOfDate = customerContactsOutOfDate;
    }

    public Boolean isCustomersOutOfDate() {
        return customersOutOfDate;
    }

    public void setCustomersOutOfDate(Boolean customersOutOfDate) {
        this.customersOutOfDate = customersOutOfDate;
    }

}
