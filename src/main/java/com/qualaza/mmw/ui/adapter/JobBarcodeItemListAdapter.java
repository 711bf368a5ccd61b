/*
 * Binds each Item in a scanned-item list to a recycled podc_barcode_item_list_item row. Each row
 * shows the name with its category, optional other text and notes, a type label, a coloured tick
 * icon with status text, and quantities. The tick colour is chosen from three configurable colour
 * names: failure is checked first, then whether the quantity is complete. In check-in mode a
 * second pass recolours the tick by rescanned quantity and replaces the type label with the
 * delivered count. Row margins come from the row position and itemsCount, so itemsCount decides
 * which rows are treated as first and last.
 */
package com.qualaza.mmw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.custom.ColourEditor;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.workflow.models.JobItemAssetsViewModel;

public class JobBarcodeItemListAdapter extends ArrayAdapter<Item> {

    private Context context;
    private final boolean showNotes;
    private final boolean quantityHidden;
    /**
     * Stored once at construction and read only for margin choice; adding or clearing items does
     * not change it.
     */
    private int itemsCount;
    /**
     * The three tick fields are colour names that ColourEditor.getColorFromString turns into a
     * colour resource id for Resources.getColor. A null name makes the code use a fixed literal
     * colour instead.
     */
    private String tickColour;
    private String tickCompColour;
    private String tickFailColour;
    private boolean fadeCollection;
    /**
     * When true, the row tracks delivery: status text and the target-quantity line are hidden, and
     * the tick follows the rescanned quantity.
     */
    private boolean checkInItems;
    
    /**
     * resource only reaches ArrayAdapter; getView always inflates its own row layout.
     */
    public JobBarcodeItemListAdapter(Context context, int resource, boolean showNotes, int itemsCount, String tickColour,
                                     String tickCompColour, String tickFailColour, boolean checkInItems, boolean quantityHidden, boolean fadeCollection) {
        super(context, resource);
        this.context = context;
        this.showNotes = showNotes;
        this.quantityHidden = quantityHidden;
        this.itemsCount = itemsCount;
        this.tickColour = tickColour;
        this.tickCompColour = tickCompColour;
        this.tickFailColour = tickFailColour;
        this.checkInItems = checkInItems;
        this.fadeCollection = false;
    }

    /**
     * Takes the quantity visibility and tick colours from the view model, and turns notes and
     * check-in mode off.
     */
    public JobBarcodeItemListAdapter(Context context, int resource, int itemsCount, JobItemAssetsViewModel viewModel) {
        super(context, resource);
        this.context = context;
        this.showNotes = false;
        this.quantityHidden = viewModel.getQuantityHidden();
        this.itemsCount = itemsCount;
        this.tickColour = viewModel.getTickColour();
        this.tickCompColour = viewModel.getTickColourQuantCompleted();
        this.tickFailColour = viewModel.getTickColourFailed();
        this.fadeCollection = false;
        this.checkInItems = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup pars) {

        View view;
        // A recycled convertView keeps the visibility and colours an earlier row gave it, which is
        // why the branches below set views both visible and gone.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.podc_barcode_item_list_item, pars, false);

        } else {
            view = convertView;
        }

        Item item = getItem(position);

        if (item != null) {

            // The tag is the item id as given, which may be null or empty.
            view.setTag(item.getItemId());
            TextView nameView = (TextView) view.findViewById(R.id.podcItemName);

            // Example: name "Chair" with category "Office" gives "Chair - Office". A null or empty
            // category shows the name alone.
            if(item.getCatItemCategoryName() != null && !item.getCatItemCategoryName().equals("")) {
                nameView.setText(item.getName() + " - " + item.getCatItemCategoryName());
            } else {
                nameView.setText(item.getName());
            }

            // Get Other
            TextView otherField = (TextView) view.findViewById(R.id.podcItemOther);

            if (item.getOther() != null && !item.getOther().equals("")) {
                otherField.setVisibility(View.VISIBLE);
                otherField.setText(item.getOther());
            } else {
                otherField.setVisibility(View.GONE);
            }

            // Get Notes
            TextView notesView = (TextView) view.findViewById(R.id.podcItemNotes);

            // Notes need non-empty text and showNotes. The view-model constructor sets showNotes
            // to false, so its rows never show notes.
            if (item.getNotes() != null && !item.getNotes().equals("") && showNotes) {
                notesView.setVisibility(View.VISIBLE);
                 notesView.setTypeface(null, Typeface.ITALIC);
                notesView.setText(item.getNotes());
            } else {
                notesView.setVisibility(View.GONE);
            }

            // Get Item Type

            TextView jobTypeView = (TextView) view.findViewById(R.id.podcItemType);

            // The codes D, C and S map to words, any other code is shown as is, and a null type is
            // passed straight to setText.
            if (item.getType() != null) {

                if (item.getType().equals("D")) {
                    jobTypeView.setText("Delivery");
                } else if (item.getType().equals("C")) {
                    jobTypeView.setText("Collection");
                } else if (item.getType().equals("S")) {
                    jobTypeView.setText("Service");
                } else {
                    jobTypeView.setText(item.getType());
                }

            } else {
                jobTypeView.setText(item.getType());
            }

            // Get Status

            TextView status = (TextView) view.findViewById(R.id.podcItemStatus);
            IconView icon= (IconView) view.findViewById(R.id.iconCompleted);

            // Only rows with a non-empty item id get the tick and status; other rows hide both.
            if (item.getItemId() != null && !item.getItemId().equals("")) {

                icon.setVisibility(View.VISIBLE);

                // Failure wins over completion, so a failed item whose quantity equals its end
                // quantity still gets the fail colour. The next check calls equals on getQuantity,
                // so quantity must be non-null for rows with an id. Example: quantity "5" and end
                // "5" takes the completed colour, and end "3" takes the plain tick colour.
                if(item.isFailed()) {

                    if (tickFailColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickFailColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FF00D400"));
                    }

                } else if(item.getQuantity().equals(item.getEndQuantity())) {

                    if (tickCompColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickCompColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FF00D400"));
                    }
                } else {

                    if (tickColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FFCCCCCC"));
                    }
                }

                // Outside check-in mode, PARTIAL and FAILED get their own text colour and are
                // shown, and COMPLETED is hidden. Any other status keeps the visibility and colour
                // left on the recycled view. getStatus must be non-null here.
                if(!checkInItems) {

                    status.setText(item.getStatus());

                    if (item.getStatus().equals("PARTIAL")) {

                        status.setTextColor(Color.parseColor("#FF666666"));
                        status.setVisibility(View.VISIBLE);

                    } else if (item.getStatus().equals("FAILED")) {

                        status.setTextColor(Color.parseColor("#ffff0000"));
                        status.setVisibility(View.VISIBLE);

                    } else if (item.getStatus().equals("COMPLETED")) {

                        status.setVisibility(View.GONE);

                    }

                } else {
                    status.setVisibility(View.GONE);
                }

            } else {
                icon.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
            }

            // Get Quantity

            TextView quantity = (TextView) view.findViewById(R.id.podcItemQuantity);
            TextView originalQty = (TextView) view.findViewById(R.id.originalQty);

            // Hiding quantities removes both the current quantity and the target line.
            if (quantityHidden) {

                quantity.setVisibility(View.GONE);
                originalQty.setVisibility(View.GONE);

            } else {

                // An end quantity that is set, not "0", and different from the target is shown in
                // place of the target. Example: quantity "5" with end "3" shows 3, plus "Target
                // quantity : 5" when the row has an id and is not in check-in mode. End "0" or end
                // equal to the target falls to the else branch.
                if (item.getEndQuantity() != null && !item.getEndQuantity().equals("0") && !item.getQuantity().equals(item.getEndQuantity())) {

                    if (item.getItemId() != null && !item.getItemId().equals("") && !checkInItems) {
                        originalQty.setVisibility(View.VISIBLE);
                        originalQty.setText("Target quantity : " + item.getQuantity());
                    } else {
                        originalQty.setVisibility(View.GONE);
                    }

                    quantity.setText(item.getEndQuantity());
                    quantity.setTextColor(Color.parseColor("#FF000000"));

                } else {

                    // This shows the target quantity. For rows with an id, a different end
                    // quantity (null or "0" here) dims it: for example, quantity "5" with end "0"
                    // shows 5 in the light colour, and an equal end quantity shows it in the dark
                    // colour.
                    quantity.setText(item.getQuantity());

                    if (item.getItemId() != null && !item.getItemId().equals("")) {

                        if (!item.getQuantity().equals(item.getEndQuantity())) {
                            quantity.setTextColor(Color.parseColor("#FFCCCCCC"));
                        } else  {
                            quantity.setTextColor(Color.parseColor("#FF000000"));
                        }

                    } else {
                        quantity.setTextColor(Color.parseColor("#FF000000"));
                    }

                    originalQty.setVisibility(View.GONE);
                }

            }

            // This runs after the first tick pass, so in check-in mode it overrides that colour
            // and shows the icon even on rows without an item id. The rescanned quantity is joined
            // with "" to compare it as text with the end quantity: rescanned 3 and end "3" match
            // and take the completed colour.
            if(checkInItems) {

                // Change tick status depending on delivered quantity

                icon.setVisibility(View.VISIBLE);

                if(item.isFailed()) {

                    if (tickFailColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickFailColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FF00D400"));
                    }

                } else if(("" + item.getRescannedQuantity()).equals(item.getEndQuantity())) {

                    if (tickCompColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickCompColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FF00D400"));
                    }
                } else {

                    if (tickColour != null) {
                        icon.setTextColor(context.getResources().getColor(ColourEditor.getColorFromString(context, tickColour)));
                    } else {
                        icon.setTextColor(Color.parseColor("#FFCCCCCC"));
                    }
                }

                // This replaces the Delivery, Collection or Service label set earlier.
                jobTypeView.setText("Delivered: " + item.getRescannedQuantity());

            }

        }

        // Margins are set even when the item is null, so every row gets spacing.
        LinearLayout jobItemLayout = view.findViewById(R.id.jobItemLayout);
        LinearLayout.LayoutParams jobItemLayoutParams = (LinearLayout.LayoutParams) jobItemLayout.getLayoutParams();
        int i = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // Collection rows are faded only when fadeCollection is set: the background alpha drops to
        // 128 out of 255 and the row stops taking clicks.
        if (item != null && "C".equals(item.getType())) {

            if (fadeCollection) {

                if (fadeCollection) {
                    jobItemLayout.setClickable(false);
                    jobItemLayout.getBackground().setAlpha(128);
                }

            }

        }

        // On Lollipop and later, neighbouring rows each get half the edge margin, so the gap
        // between two rows adds up to one margin. Older versions leave no gap. Example with
        // edge_margin 16px and 3 rows: row 0 gets 16,16,16,8, row 1 gets 16,8,16,8 and row 2 gets
        // 16,8,16,16 (left, top, right, bottom).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The single-row case is checked first so one row gets the full margin on all four
            // sides. Halving uses integer division, so an odd margin such as 15 gives 7.
            if (itemsCount == 1) {
                jobItemLayoutParams.setMargins(i, i, i, i);
            } else if (position == 0) {
                jobItemLayoutParams.setMargins(i, i, i, (i / 2));
            } else if (position == itemsCount - 1) {
                jobItemLayoutParams.setMargins(i, (i / 2), i, i);
            } else {
                jobItemLayoutParams.setMargins(i, (i / 2), i, (i / 2));
            }

            // The changed params are set back on the layout so the new margins apply.
            jobItemLayout.setLayoutParams(jobItemLayoutParams);

        } else {

            if (itemsCount == 1) {
                jobItemLayoutParams.setMargins(i, i, i, i);
            } else if (position == 0) {
                jobItemLayoutParams.setMargins(i, i, i, 0);
            } else if (position == itemsCount - 1) {
                jobItemLayoutParams.setMargins(i, 0, i, i);
            } else {
                jobItemLayoutParams.setMargins(i, 0, i, 0);
            }

            jobItemLayout.setLayoutParams(jobItemLayoutParams);

        }

        return view;
    }

}
