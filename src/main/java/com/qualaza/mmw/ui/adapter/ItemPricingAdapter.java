/*
 * Builds a priced list with the job's items first, then its parts, then one extra row that shows
 * the total price in pounds. getView works out from the position which section a row belongs to,
 * fills in the name, type, quantity, unit price and line total, and puts section headers on the
 * first item and the first part. The running total lives in priceCount and is rebuilt by
 * recalculateTotal from all items and parts. On parts that have no price of their own it falls
 * back to the catalogue database opened in the constructor. The total row also writes the total,
 * without the currency symbol, into the caller's values map.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ItemPricingAdapter extends BaseAdapter {

    private String TAG = "ItemPricingAdapter";
    /**
     * Item rows fill positions 0 to jobList.size()-1, and part rows follow directly after them.
     */
    ArrayList<Item> jobList = new ArrayList<>();
    ArrayList<Part> partlist = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * This is the caller's own map, so the "items_price_total" entry written by the total row can
     * be read back by the caller.
     */
    HashMap<String, Object> valuesMap = new HashMap<>();
    private CatalogueItemAdaptor dbHelper;
    /**
     * Running total in pounds, kept as a float. It is only meaningful right after
     * recalculateTotal.
     */
    float priceCount = 0;

    private NumberFormat format;
    private Boolean quantityHidden = false;

    public ItemPricingAdapter(Context context, ArrayList<Item> jobList, ArrayList<Part> partlist,
                              HashMap<String, Object> valuesMap, Boolean quantityHidden) {

        this.jobList = jobList;
        this.partlist = partlist;
        this.context = context;
        this.valuesMap = valuesMap;
        priceCount = 0;

        // With 3 items and 2 parts the count is 6: positions 0 to 2 are items, 3 and 4 are parts,
        // and 5 is the total.
        totalCount = jobList.size() + this.partlist.size()+1;       // plus 1 for the total price at the bottom of the list
        inflater = LayoutInflater.from(this.context);
        dbHelper = new CatalogueItemAdaptor(context);
        // The database is opened here because part prices may be looked up from the catalogue
        // while rows are drawn.
        dbHelper.open();

        // UK currency format: 1234.5 becomes "£1,234.50". The "£" and "," characters stripped
        // later come from this format.
        format  = NumberFormat.getCurrencyInstance(new Locale("en", "GB"));
        this.quantityHidden = quantityHidden;

        Log.d("ItemPricingAdapter", "starting adapter");
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Item getItem(int position) {
        // Only item positions map to a list entry; part and total positions have no Item behind
        // them.
        return jobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0.
        return 0;
    }

    /**
     * Adds quantity × price to the running total. Empty or null inputs are skipped. A quantity may
     * be fractional, such as "1.5".
     */
    public void priceCount(String quantity, String price) {

        // Example: quantity "1.5" and price "2.00" add 3.0 to the total. Any text that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        if ((quantity != null && !quantity.equals("")) && (price != null && !price.equals(""))) {
            float qty = Float.parseFloat(quantity);
            float thisPrice = Float.parseFloat(price);


            Log.d(TAG, "price count " + priceCount);
            Log.d(TAG, "Price Count - price " + price + ", quantity - " + quantity);
            priceCount = priceCount + (qty * thisPrice);
        }
    }

    public float getTotalPrice() {
        return priceCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The total is worked out from all items and parts, not from the rows drawn so far.
        if(!startedRow && position == 0) {
            startedRow = true;
        } else if (startedRow && position ==0) {
            //work out the total again when the list is drawn again
            recalculateTotal();
        }


        MyViewHolder mViewHolder;

        Item item = null;
        Part part = null;

        String price;

        int padding = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_pricing_list_item, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        // Index of the total row, which equals jobList.size() + partlist.size().
        int count = getCount() - 1;

        mViewHolder.itemPricingLayout.setVisibility(View.VISIBLE);

        if(position == 0) {
            // add list title for first item
            TextView listHeader = (TextView) convertView.findViewById(R.id.list_header);
            listHeader.setText("Items");

            listHeader.setVisibility(View.VISIBLE);
            Log.d(TAG, "position = 0");
        }

        // The item section is checked first, so when both lists are empty position 0 falls through
        // to the total row.
        if(position <= jobList.size()-1) {
            item = jobList.get(position);
            Log.d(TAG, "position = " + position + ", item - " + item.getName());


        } else if (position == count) {
            // The total is rebuilt here so the shown value never depends on which rows have been
            // drawn.
            recalculateTotal();
            TextView listHeader = (TextView) convertView.findViewById(R.id.list_pricing);
            listHeader.setText("Total Price: " + format.format(getTotalPrice()));
            listHeader.setVisibility(View.VISIBLE);

            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.jobItemLayout);
            layout.setVisibility(View.GONE);
            // Example: a total of 1234.5 is stored as "1234.50" once "£" and the thousands
            // separator are removed.
            valuesMap.put("items_price_total", format.format(getTotalPrice()).replace("£","").replace(",",""));
            Log.d(TAG, "position == count");

        } else {
            // This evaluates to jobList.size() - position, which is 0 or negative for part rows,
            // so the absolute value is the part index. With 3 items, position 4 gives -1, which
            // becomes part 1.
            int minus = count - partlist.size() - position;
            if(minus < 0) {
                minus = -minus;
            }
            part = partlist.get(minus);

            // Part index 0 is the first part, so the "Parts" header goes on that row.
            if (minus == 0) {
                TextView listHeader = (TextView) convertView.findViewById(R.id.list_header);
                listHeader.setText("Parts");

                listHeader.setVisibility(View.VISIBLE);

            }

            Log.d(TAG, "Title - parts");

        }



        if (item != null) {
            // The category is appended only when present, so a row reads "Name - Category" or just
            // "Name".
            if (item.getCatItemCategoryName() == null || item.getCatItemCategoryName().equals("")) {
                mViewHolder.itemName.setText(item.getName());
            } else {
                mViewHolder.itemName.setText(item.getName() + " - "+item.getCatItemCategoryName());
            }


            if (item.getType() != null) {
                // The single-letter type codes D, C and S are shown as words; any other code is
                // shown as it is.
                if (item.getType().equals("D")) {
                    mViewHolder.itemType.setText("Delivery");
                } else if (item.getType().equals("C")) {
                    mViewHolder.itemType.setText("Collection");
                } else if (item.getType().equals("S")) {
                    mViewHolder.itemType.setText("Service");
                } else {
                    mViewHolder.itemType.setText(item.getType());
                }
            } else {
                mViewHolder.itemType.setText(item.getType());
            }
            if (quantityHidden) {
                mViewHolder.itemQuantity.setVisibility(View.GONE);
            } else {
                mViewHolder.itemQuantity.setText(String.valueOf(item.getEndQuantity()));
            }

            price = item.getItemPrice();

            // Failed items and items without a price get no price or line total text, which
            // matches recalculateTotal leaving them out of the sum.
            if(price != null && !price.equals("") && !item.isFailed()) {

                if (price.contains("£")) {
                    price = price.replace("£", "");
                }

                Float tmpPrice = Float.parseFloat(price);

                mViewHolder.itemPrice.setText(format.format(tmpPrice));

                float calculatedPrice;
                // Line total is unit price × end quantity: "£12.50" with quantity "2" shows "Total
                // Price: £25.00".
                calculatedPrice = tmpPrice * Float.parseFloat(item.getEndQuantity());
                mViewHolder.itemTotalPrice.setText("Total Price: " + format.format(calculatedPrice));
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    mViewHolder.itemPricingLayout.getLayoutParams();

            // The params object is changed in place, giving item and part rows side margins and
            // half a margin below.
            params.setMargins(padding, 0, padding, padding/2);

        } else if (part != null) {
            mViewHolder.itemName.setText(part.getName());
            mViewHolder.itemName.setGravity(Gravity.CENTER_VERTICAL);
            mViewHolder.itemQuantity.setText(part.getQuantity());
            mViewHolder.itemType.setVisibility(View.GONE);     //don't show 'type' for parts

            if (quantityHidden) {
                mViewHolder.itemQuantity.setVisibility(View.GONE);
            }

            price = part.getPrice();

            // fall back to the catalogue price when the part has none
            if(price == null || price.equals("")) {
                if (!part.getCatItemId().equals("")) {
                    price = dbHelper.getItemPrice(part.getCatItemId());
                } else {
                    price = dbHelper.getItemPrice(part.getItemId());
                }
            }
            if(price != null && !price.equals("")) {
                mViewHolder.itemPrice.setText(format.format(Float.parseFloat(price)));
                float calculatedPrice;
                // A non-numeric part quantity makes parseFloat throw NumberFormatException here.
                calculatedPrice = Float.parseFloat(part.getQuantity()) * Float.parseFloat(price);
                mViewHolder.itemTotalPrice.setText("Total Price: "+format.format(calculatedPrice));
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    mViewHolder.itemPricingLayout.getLayoutParams();

            params.setMargins(padding, 0, padding, padding/2);
        }

        return convertView;
    }

    /**
     * Resets the total and then sums every priced, non-failed item and every part. Parts use the
     * same catalogue fallback as their rows, so the total agrees with the line totals shown.
     */
    private void recalculateTotal() {
        priceCount = 0;
        for (Item item : jobList) {
            String price = item.getItemPrice();
            if (price != null && !price.equals("") && !item.isFailed()) {
                // The price goes through String.valueOf(float) so that priceCount parses the same
                // value that is displayed.
                priceCount(item.getEndQuantity(), String.valueOf(Float.parseFloat(price.replace("£", ""))));
            }
        }
        for (Part part : partlist) {
            String price = part.getPrice();
            if (price == null || price.equals("")) {
                if (!part.getCatItemId().equals("")) {
                    price = dbHelper.getItemPrice(part.getCatItemId());
                } else {
                    price = dbHelper.getItemPrice(part.getItemId());
                }
            }
            // A part whose price is still empty after the lookup is skipped inside priceCount.
            priceCount(part.getQuantity(), price);
        }
    }

    /**
     * Set by the first draw of position 0, so that later draws of that position know the list is
     * being redrawn.
     */
    private Boolean startedRow = false;
    int totalCount = 0;  // initial value

    /**
     * Holds a row's views in its tag so that recycled rows skip the findViewById lookups. The
     * section headers are still looked up on each use.
     */
    private class MyViewHolder {
        TextView itemName, itemType, itemQuantity, itemPrice, itemTotalPrice, itemStatus;
        RelativeLayout itemPricingLayout;

        public MyViewHolder(View item) {
            itemName = (TextView) item.findViewById(R.id.itemName);
            itemType = (TextView) item.findViewById(R.id.itemType);
            itemQuantity = (TextView) item.findViewById(R.id.itemQuantity);
            itemPrice = (TextView) item.findViewById(R.id.itemIndPrice);
            itemTotalPrice = (TextView) item.findViewById(R.id.itemTotalPrice);
            itemPricingLayout = (RelativeLayout) item.findViewById(R.id.jobItemLayout);

        }

    }
}
