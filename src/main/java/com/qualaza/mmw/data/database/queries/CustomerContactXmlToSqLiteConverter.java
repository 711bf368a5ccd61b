/*
 * Imports a customer-contact XML file into the local contact table in one streaming pass,
 * following the same pattern as the catalogue import. convert reads each customer_contact
 * element's attributes into a CustomerContact and hands it to the CustomerContactAdaptor opened by
 * the constructor, then flushes the adaptor's queue and closes it. The root
 * customer_contact_version goes into preferences only after that succeeds. The other public
 * methods pass straight to the adaptor for clearing, counting and finding an email by contact
 * name.
 */
package com.qualaza.mmw.data.database.queries;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.database.adaptors.CustomerContactAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CustomerContact;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomerContactXmlToSqLiteConverter {

    private static final String TAG = "CustomerContXML2SQL";
    private Context context;
    private CustomerContactAdaptor customerContactAdaptor;

    /**
     * Matched exactly and case-sensitively against the parser's names; any attribute not compared
     * in convert is ignored.
     */
    public static final String CUSTOMER_CONTACTS_TAG = "customer_contacts";
    public static final String CUSTOMER_CONTACT = "customer_contact";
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
    /**
     * Read on two levels: on the root element it is the file's integer version, and on each
     * contact it is that contact's own text value.
     */
    public static final String CUSTOMER_CONTACT_VERSION = "customer_contact_version";
    private static final String CUSTOMER_ID = "customer_id";


    /**
     * Opens the adaptor at once; convert closes it both on success and on error.
     */
    public CustomerContactXmlToSqLiteConverter(Context context) {
        this.context = context;
        customerContactAdaptor = new CustomerContactAdaptor(context);
        customerContactAdaptor.open();
    }

    /**
     * Returns true or throws, since success never changes.
     */
    public Boolean convert(String filename) throws Exception {

        Boolean success = true;

        // create the xml pull parser
        XmlPullParserFactory factory;
        factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        // set the file input stream and data stream
        FileInputStream inputStream = new FileInputStream(filename);
        // A null encoding lets the parser work out the encoding from the XML declaration or the
        // byte order.
        xpp.setInput(inputStream, null);

        CustomerContact currentItem;
        Integer customerContactVersion = null;

        try {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

               // Contacts have no parent grouping, so each one is built only from its own
               // attributes, in any order; unmatched attributes, the name attribute among them,
               // are skipped.
               if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(CUSTOMER_CONTACT)) {
                    // pull out an item and save it to the database
                    currentItem = new CustomerContact();
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals(EXTERNAL_ID)) {
                            // external id
                            currentItem.setExternalId(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ID)) {
                            // server id
                            currentItem.setServerId(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(CONTACT_NAME)) {
                            // contact name
                            currentItem.setContactName(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(CONTACT_EMAIL)) {
                            // contact email
                            currentItem.setContactEmail(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(CONTACT_NUMBER)) {
                            // contact number
                            currentItem.setContactNumber(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ADDRESS_1)) {
                            // address 1
                            currentItem.setAddress1(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ADDRESS_2)) {
                            // address 2
                            currentItem.setAddress2(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ADDRESS_3)) {
                            // address 3
                            currentItem.setAddress3(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ADDRESS_4)) {
                            // address 4
                            currentItem.setAddress4(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(POSTCODE)) {
                            // postcode
                            currentItem.setPostcode(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(IS_DELETED)) {
                            // is deleted
                            currentItem.setIsDeleted(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(SIC_CODE)) {
                            // sic code
                            currentItem.setSicCode(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(CUSTOMER_CONTACT_VERSION)) {
                            // customer contact version
                            currentItem.setCustomerContactVersion(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(CUSTOMER_ID)) {
                           // customer_id is stored through setServerCustomerid as text; in the
                           // example file both contacts carry 1.
                           currentItem.setServerCustomerid(xpp.getAttributeValue(i));
                       }
                    }
                    // Every contact is passed on, including those with is_deleted set; that value
                    // goes over as text and this loop does not filter on it.
                    saveItemToDB(currentItem);

                } else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(CUSTOMER_CONTACTS_TAG)) {
                    // get the global customer contact version
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals(CUSTOMER_CONTACT_VERSION)) {
                            // In the example the root holds 14, so 14 is saved later, while
                            // contact id 2 keeps its own "2". Non-numeric text throws, and the
                            // catch closes the adaptor, rethrows and skips the version.
                            customerContactVersion = Integer.parseInt(xpp.getAttributeValue(i));
                        }
                    }
                }

                eventType = xpp.next();

            }

            // flush any remaining items from the insert queue
            Log.d(TAG, "calling flush queue");
            // Reached only when parsing finished; on error the adaptor is closed without a flush.
            customerContactAdaptor.flushQueue();

            customerContactAdaptor.close();
        } catch (Exception e) {
            customerContactAdaptor.close();
            throw e;
        }

        // save the customer contact version
        if (customerContactVersion != null) {
            try {
                // Saved after the flush, so the preference records a version only for a fully
                // imported file; a failure here is only logged and convert still returns true.
                Prefs.putInt("CUSTOMER_CONTACT_VERSION", customerContactVersion);
            } catch (Exception e) {
                Log.e(TAG, "problem saving catalogue version preference", e);
            }
        }
        return success;
    }

    private void saveItemToDB(CustomerContact item) throws Exception {
        // resolveNewDatabaseRow decides how each contact is stored; flushQueue in convert comes
        // after the last call.
        customerContactAdaptor.resolveNewDatabaseRow(item);
    }

    public void emptyCustomerDatabase() {
        customerContactAdaptor.emptyTable();
    }

    public int getCustomerCount() {
        return customerContactAdaptor.countCustomerContacts();
    }
    public String getCustomerEmail(String contactName) {
        return customerContactAdaptor.getCustomerEmail(contactName);
    }
}



/*
Example customer contact file
<?xml version='1.0' encoding='UTF-8'?>
<customer_contacts customer_contact_version="14">
	<customer_contact id="1"  external_id=""  contact_email="" contact_number="101010" contact_name="Ba" postcode="" address_1="" address_2="" address_3="" address_4="" is_deleted="0" sic_code="970" customer_contact_version="1" customer_id="1"/>
	<customer_contact id="2"  external_id=""  contact_email="" contact_number="101010" contact_name="Bb" postcode="" address_1="" address_2="" address_3="" address_4="" is_deleted="0" sic_code="970" customer_contact_version="2" customer_id="1"/>
</customer_contacts> }
*/
