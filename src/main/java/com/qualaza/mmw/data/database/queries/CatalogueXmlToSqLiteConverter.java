/*
 * Imports a catalogue XML file into the local item table in one streaming pass. convert walks the
 * document with an XmlPullParser, remembers the name and branch of the latest catalogue element,
 * builds one CatalogueItem per item element and hands it to the CatalogueItemAdaptor that the
 * constructor opened. After the last event it flushes the adaptor's insert queue, closes the
 * adaptor, and only then writes the root catalogue_version into preferences. emptyCatalogue and
 * getCatalogueCount pass straight through to the same adaptor.
 */
package com.qualaza.mmw.data.database.queries;

import android.content.Context;
import android.util.Log;

import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CatalogueXmlToSqLiteConverter {

    private Context context;
    private CatalogueItemAdaptor catalogueItemAdaptor;

    /**
     * Compared with equals against the parser's element and attribute names, so matching is exact
     * and case-sensitive; attributes not listed here are skipped.
     */
    public static final String CATALOGUES_TAG                = "catalogues";
    public static final String CATALOGUE_TAG                 = "catalogue";
    public static final String CATALOGUE_ITEM_TAG            = "item";
    public static final String CATALOGUE_VERSION             = "catalogue_version";
    public static final String EXTERNAL_ID                   = "external_id";
    public static final String ID                            = "id";
    public static final String NAME                          = "name";
    public static final String NOTES                         = "notes";
    public static final String PRICE                         = "price";
    public static final String PRODUCT_CODE                  = "product_code";
    public static final String IS_DELETED                    = "is_deleted";
    public static final String ITEM_CATALOGUE_VERSION        = "item_catalogue_version";
    public static final String CATALOGUE_BRANCH_ID           = "branch_id";
    public static final String ASSET_FLAG                    = "asset_flag";



    /**
     * Opens the adaptor at construction; convert closes it on both its normal path and its error
     * path.
     */
    public CatalogueXmlToSqLiteConverter(Context context) {
        this.context = context;
        catalogueItemAdaptor = new CatalogueItemAdaptor(context);
        catalogueItemAdaptor.open();
    }

    /**
     * Returns true or throws, since success is never set to false.
     */
    public Boolean convert(String filename) throws Exception {

        Boolean success = true;

        // create the xml pull parser
        XmlPullParserFactory factory;
        factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        // set the file input stream and datastream
        FileInputStream inputStream = new FileInputStream(filename);
        // A null encoding lets the parser work out the encoding from the XML declaration or the
        // byte order.
        xpp.setInput(inputStream, null);

        CatalogueItem currentItem;
        Integer catalogueVersion = null;
        String catalogueName = "";
        // Both start empty, so items that appear before any catalogue element are saved with "" as
        // name and branch.
        String branchId = "";

        try {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                // Every attribute is matched by name, so attribute order inside the element does
                // not matter.
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(CATALOGUE_ITEM_TAG)) {
                    // pull out an item and save it to the database
                    currentItem = new CatalogueItem();
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals(EXTERNAL_ID)) {
                            // external id
                            currentItem.setExternalId(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ID)) {
                            // server id
                            currentItem.setServerId(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(NAME)) {
                            // name
                            currentItem.setName(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(NOTES)) {
                            // notes
                            currentItem.setNotes(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(PRICE)) {
                            // price
                            currentItem.setPrice(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(PRODUCT_CODE)) {
                            //product code
                            currentItem.setProductCode(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(IS_DELETED)) {
                            // is deleted
                            currentItem.setIsDeleted(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ITEM_CATALOGUE_VERSION)) {
                            // item catalogue version
                            currentItem.setItemCatalogueVersion(xpp.getAttributeValue(i));
                        } else if (xpp.getAttributeName(i).equals(ASSET_FLAG)) {
                            // asset flag
                            if (xpp.getAttributeValue(i).equals("TRUE")) {
                                // Only the exact text "TRUE" sets the flag; "true", "1" or a
                                // missing attribute leave the item's default.
                                currentItem.setAssetFlag(1);
                            }
                        }
                    }
                    // Items take the most recent catalogue values: in the example file, item id 4
                    // is saved with name catalogue0 and branch 1.
                    currentItem.setCatalogueName(catalogueName);
                    currentItem.setBranchId(branchId);
                    saveItemToDB(currentItem);
                } else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(CATALOGUES_TAG)) {
                    // get the global catalogue version
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals(CATALOGUE_VERSION)) {
                            // parseInt throws NumberFormatException on non-numeric text; the catch
                            // below then closes the adaptor and rethrows, so no version is saved.
                            catalogueVersion = Integer.parseInt(xpp.getAttributeValue(i));
                        }
                    }
                } else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(CATALOGUE_TAG)) {
                    // set the catalogue name and branch id
                    branchId = "";
                    // branchId is reset just above but catalogueName is not, so a catalogue
                    // element without a name attribute keeps the previous catalogue's name, while
                    // a missing branch_id gives "".
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals(NAME)) {
                            catalogueName = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals(CATALOGUE_BRANCH_ID)) {
                            branchId = xpp.getAttributeValue(i);
                        }
                    }
                }

                // next() advances one event; text, end tags and other elements fall through the
                // checks above unchanged.
                eventType = xpp.next();

            }

            // flush any remaining items from the insert queue
            catalogueItemAdaptor.flushQueue();

            // Reached only when the whole file parsed; on error the adaptor is closed without the
            // flush.
            catalogueItemAdaptor.close();
        } catch (Exception e) {
            catalogueItemAdaptor.close();
            throw e;
        }

        // save the catalogue version
        if (catalogueVersion != null) {
            try {
                // Runs only after a complete import, so the stored version moves forward only when
                // every item was handed to the adaptor; a preference failure is logged and convert
                // still returns true.
                Prefs.putInt("CATALOGUE_VERSION", catalogueVersion);
            } catch (Exception e) {
                Log.e(getClass().toString(), "problem saving catalogue version preference", e);
            }
        }

        return success;
    }

    private void saveItemToDB(CatalogueItem item) throws Exception {
        // resolveNewDatabaseRow decides how each item is stored; convert's flushQueue call comes
        // after the last of these.
        catalogueItemAdaptor.resolveNewDatabaseRow(item);
    }

    public void emptyCatalogue() {
        catalogueItemAdaptor.emptyTable();
    }

    public int getCatalogueCount() {
        return catalogueItemAdaptor.countItems();
    }

}



/*
Example file contents
---------------------

<catalogues client_id="4" catalogue_version="1">
    <catalogue name="catalogue0" branch_id="1">
        <item external_id="" id="1" item_catalogue_version="1" is_deleted="0" notes="notes 0.1111111111" price="10.1111111111" name="item0" product_code="abcd"/>
        <item external_id="" id="4" item_catalogue_version="1" is_deleted="0" notes="notes 3" price="13.3333333" name="item3" product_code="defg"/>
    </catalogue>
    <catalogue name="catalogue1" branch_id="1">
        <item external_id="" id="2" item_catalogue_version="1" is_deleted="0" notes="notes 1" price="11.2222222" name="item1" product_code="efgh"/>
        <item external_id="" id="5" item_catalogue_version="1" is_deleted="0" notes="notes 4" price="14.4444444" name="item4" product_code="fgh"/>
    </catalogue>
    <catalogue name="catalogue2" branch_id="1">
        <item external_id="" id="3" item_catalogue_version="1" is_deleted="0" notes="notes 2" price="12.5555555" name="item2" product_code="ghijklm"/>
        <item external_id="" id="6" item_catalogue_version="1" is_deleted="0" notes="notes 5" price="15.5555555" name="item5" product_code="ghijklmnp"/>
    </catalogue>

</catalogues>

* */
