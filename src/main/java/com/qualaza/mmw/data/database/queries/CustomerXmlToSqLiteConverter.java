/*
 * Rebuilds the local customer table from an XML file: convert calls emptyTable, walks the document
 * with a pull parser, turns each customer element's attributes into a Customer and hands it to the
 * adaptor, then flushes and closes the adaptor. A customers element may carry a file version,
 * which is written to an integer preference only after the rows have been flushed. The adaptor is
 * opened once in the constructor and closed by convert on both success and failure. The remaining
 * methods delegate straight to that same adaptor.
 */
package com.qualaza.mmw.data.database.queries;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.database.adaptors.CustomerAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.Customer;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomerXmlToSqLiteConverter {
    private static final String TAG = "customerXMLtoSQL";

	private Context context;
	private CustomerAdaptor customerAdaptor;

    // Tags
    public static final String CUSTOMERS_TAG = "customers";
    /**
     * Element names are compared with the parser's local name, because the parser is namespace
     * aware, so a namespace prefix in the file does not stop a match.
     */
    public static final String CUSTOMER = "customer";

    // Attributions
    public static final String CUSTOMERS_VERSION = "customers_version";
    /**
     * Attribute names are matched exactly and case-sensitively, and attributes not listed here are
     * skipped without error.
     */
    public static final String CUSTOMER_VERSION = "customer_version";
    public static final String EXTERNAL_ID = "external_id";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CONTACT_NAME = "contact_name";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String ADDRESS_1 = "address_1";
    public static final String ADDRESS_2 = "address_2";
    public static final String ADDRESS_3 = "address_3";
    public static final String ADDRESS_4 = "address_4";
    public static final String POSTCODE = "postcode";
    public static final String IS_DELETED = "is_deleted";
    public static final String SIC_CODE = "sic_code";

	public CustomerXmlToSqLiteConverter(Context context) {
		this.context = context;
        Log.d(TAG, "in constructor");
		customerAdaptor = new CustomerAdaptor(context);
		// The adaptor is opened here rather than in convert, and convert closes it before
		// returning or throwing, so each instance is set up for a single convert run.
		customerAdaptor.open();
	}

    /**
     * Replaces the customer table with the customers read from the given XML file
     * and stores the file's customers version, if present.
     * @param filename path of the XML file to read
     * @return always true
     * @throws Exception if the file cannot be read or parsed, or a row cannot be saved
     */
    public Boolean convert(String filename) throws Exception {

        XmlPullParserFactory mFactory =  XmlPullParserFactory.newInstance();
        mFactory.setNamespaceAware(true);
        XmlPullParser xpp = mFactory.newPullParser();
        FileInputStream fis = new FileInputStream(filename);
        // A null encoding lets the parser work out the encoding from the file itself.
        xpp.setInput(fis, null);

        // flag any customer version found in the file
        Integer incomingFileVersion = null;

        Customer customer;

        Log.d(TAG, "converting");

        // now get rid of any old data
        customerAdaptor.emptyTable();

        // All parsing and row writing sit inside this block so that the adaptor is closed before
        // any exception is rethrown.
        try {

            int eventType = xpp.getEventType();

            // move through the tags in the XML file
            while (eventType != XmlPullParser.END_DOCUMENT) {


                // Customer elements are handled at any depth. Each one yields one saved row, even
                // one with no recognised attributes, whose fields then stay at the Customer
                // defaults. For example, <customer id="5" name="Acme"/> gives a Customer with
                // server id "5" and name "Acme".
                if(eventType == XmlPullParser.START_TAG && xpp.getName().equals(CUSTOMER)){
                    // read attribute values according to the tag we're on
                    customer = new Customer();
                    for(int z=0; z < xpp.getAttributeCount(); z++){
                        if(xpp.getAttributeName(z).equals(EXTERNAL_ID)){
                            customer.setExternalId(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(ID)){
                            customer.setServerId(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(NAME)){
                            customer.setName(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(CONTACT_NAME)){
                            customer.setContactName(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(CONTACT_EMAIL)){
                            customer.setContactEmail(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(CONTACT_NUMBER)){
                            customer.setContactNumber(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(ADDRESS_1)){
                            customer.setAddress1(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(ADDRESS_2)){
                            customer.setAddress2(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(ADDRESS_3)){
                            customer.setAddress3(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(ADDRESS_4)){
                            customer.setAddress4(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(POSTCODE)){
                            customer.setPostcode(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(IS_DELETED)){
                            customer.setIsDeleted(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(SIC_CODE)){
                            customer.setSicCode(xpp.getAttributeValue(z));
                        } else if(xpp.getAttributeName(z).equals(CUSTOMER_VERSION)){
                            // The per-customer version is stored as the raw attribute string, with
                            // no numeric parsing.
                            customer.setCustomerVersion(xpp.getAttributeValue(z));
                        }
                    }

                    saveItemToDB(customer);

                }
                else if(eventType == XmlPullParser.START_TAG && xpp.getName().equals(CUSTOMERS_TAG)){
                    // read version number
                    for(int z=0; z < xpp.getAttributeCount(); z++){
                        // If several customers elements carry a version, the last one read wins.
                        // For example, customers_version="7" yields 7, while a non-numeric value
                        // throws NumberFormatException, which the catch below handles by closing
                        // the adaptor and rethrowing.
                        if(xpp.getAttributeName(z).equals(CUSTOMERS_VERSION)){
                            incomingFileVersion = Integer.parseInt(xpp.getAttributeValue(z));
                        }
                    }

                }
                // always need the next step here so that eventType is kept up to date
                eventType = xpp.next();
            }
            Log.d(TAG, "about to flush queue");
            // finished adding, now make it happen
            customerAdaptor.flushQueue();
            // This close runs on the success path only; the catch block covers the failure path.
            customerAdaptor.close();
        }
        catch(Exception e){
            customerAdaptor.close();
            // The original exception is rethrown unchanged, and the version preference is not
            // written.
            throw e;
        }

        // Null means no customers element carried a version, so the stored preference is left as
        // it was.
        if(incomingFileVersion != null){
            try{
                Prefs.putInt("CUSTOMER_VERSION", incomingFileVersion);
            } catch(Exception ex){
                // A preference failure is only logged, so convert still returns true once the rows
                // have been flushed.
                Log.e(this.getClass().toString(), "problem saving catalogue version preference", ex);
            }
        }
        return true;
    }

    /**
     * Saves the model containing customer database data
     * @param customer the customer to save
     * @throws Exception if the row cannot be saved
     */
    private void saveItemToDB(Customer customer) throws Exception {
        customerAdaptor.resolveNewDatabaseRow(customer);
    }

    public void emptyCustomerDatabase(){
        customerAdaptor.emptyTable();
    }

    public int getCustomerCount(){
        return customerAdaptor.countCustomers();
    }

    /**
     * Returns whatever the adaptor's lookup gives for this external id, which is the value convert
     * stored from each customer's external_id attribute.
     */
    public String getCustomerEmail(String customerExternalId){
        return customerAdaptor.getCustomerEmail(customerExternalId);
    }
}
