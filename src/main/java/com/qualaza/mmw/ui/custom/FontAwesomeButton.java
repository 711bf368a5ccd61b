/*
 * Builds a clickable RelativeLayout button whose content is one of four inflated icon-and-label
 * layouts, picked by an icon position given to a constructor or read from styled XML attributes.
 * Every constructor funnels into initFontAwesomeButton, which sets padding and background, creates
 * a hidden count view, inflates the chosen layout, captures its IconView and AutoSizeTextView, and
 * adds the children. The later setters then act on those captured views. The add*Counter methods
 * attach a separate badge TextView kept in the count field, which setCounter and updateCounter
 * rewrite. A global-layout listener sizes buttonLayout to the button once the first layout pass
 * has run.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;

/**
 * Button built from an inflated icon-and-label layout chosen by icon position, plus a hidden count
 * view pinned to the top right. The accessors below rely on initFontAwesomeButton having filled
 * iconView and textView.
 */
public class FontAwesomeButton extends RelativeLayout
{
    private IconView iconView;
    private AutoSizeTextView textView; 
    /**
     * Created in initFontAwesomeButton and given the button's measured size by the layout
     * listener; fadeInButton and fadeOutButton change only its alpha.
     */
    private LinearLayout buttonLayout;
    /**
     * Fallback position that initFontAwesomeButton uses when it receives 0; only setIconPosition
     * writes it.
     */
    private int iconPosition;
    /**
     * Zero means the inflated layout keeps its own icon colour; any other value tints iconView at
     * the end of initFontAwesomeButton, so the XML constructor stores it before calling init.
     */
    private int iconColour = 0;
    /**
     * Badge created GONE on every build; callers reach it only through getCountDownView.
     */
    private TextView countView;
    
    /**
     * These values match the switch in initFontAwesomeButton: 1 right, 2 left, 3 bottom, and 0 or
     * any other value top.
     */
    public static final Integer ICON_TOP = 0;
    public static final Integer ICON_RIGHT = 1;
    public static final Integer ICON_LEFT = 2;
    public static final Integer ICON_BOTTOM = 3;
	/**
	 * Set by addExclamation, addCounter, addHazardCounter or addJobsCounter; each call adds a new
	 * TextView and repoints this field at it, and setCounter needs one of them to have run first.
	 */
	TextView count;
	
    
    public FontAwesomeButton(Context context, CharSequence text, Integer icon, Integer txtPosition)
    {
        super(context);
        initFontAwesomeButton(context, icon, text, txtPosition, 2, null);
    }
    
    /**
     * Passes 0 as the position, which falls back to iconPosition; that is still 0 during
     * construction, so the icon goes on top.
     */
    public FontAwesomeButton(Context context, CharSequence text, Integer icon)
    {
        super(context);
        initFontAwesomeButton(context, icon, text, 0, 2, null);
    }
    
    /**
     * Builds the same button as the four-argument constructor; disabled and forlabel play no part
     * in the result.
     */
    public FontAwesomeButton(Context context, CharSequence text, Integer icon, Integer txtPosition, boolean disabled, String forlabel)
    {
        super(context);
        initFontAwesomeButton(context, icon, text, txtPosition, 2, null);
    }
    
    public FontAwesomeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FontAwesomeButton, 0, 0);

        // Styleable values are read by index: 0 icon, 1 icon colour, 2 icon position, 3 text, 4
        // layout type with default 2.
        Integer icon = a.getInt(0, 0);
        String text = a.getString(3);
        Integer txtPosition = 0;
        Integer iconPos = a.getInt(2, 0);
        Integer layoutType = a.getInt(4, 2);
        iconColour = a.getInt(1, 0);
      
        // Build the button after the instance properties are set.
        initFontAwesomeButton(context, icon, text, iconPos, layoutType, null);
    }
    
    public FontAwesomeButton(Context context, CharSequence text, Integer icon, CustomButtonLayout1 layout)
    {
    	super(context);
    	initFontAwesomeButton(context, icon, text, 0, 2, layout);
    }
    
    /**
     * Order matters: padding, gravity and background are set on the button first, then the chosen
     * layout is inflated and added, and countView is added last so it is drawn above the inflated
     * content.
     */
    private void initFontAwesomeButton(Context context, Integer icon, CharSequence text, Integer iconPos, Integer layoutType, CustomButtonLayout1 layoutOpts)
    {
        // If no icon position is given, use the stored one
        if(iconPos==0) iconPos = iconPosition;
        
        buttonLayout = new LinearLayout(context);
        
        // The button's size is unknown during construction, so this listener waits for the first
        // global layout, copies the measured width and height into buttonLayout's params, then
        // unregisters itself so it runs once.
        ViewTreeObserver vto = this.getViewTreeObserver(); 
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
            @Override 
            public void onGlobalLayout() { 

            	int width =  FontAwesomeButton.this.getWidth();
            	int height =  FontAwesomeButton.this.getHeight();
            	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            	
            	buttonLayout.setLayoutParams(params);
                // removeOnGlobalLayoutListener exists from API 16; older devices need the
                // deprecated removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    FontAwesomeButton.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    FontAwesomeButton.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } 
            } 
        });
        
        setClickable(true);
        setBackgroundResource(R.drawable.btn_background);
        
        final float scale = context.getResources().getDisplayMetrics().density;
        
        setClickable(true);
        setBackgroundResource(R.drawable.btn_background);
       
        //full padding for button
        int px = (int)(context.getResources().getDimension(R.dimen.awe_padding)/scale); // padding scaled down by density
        int px_vertical = (int)context.getResources().getDimension(R.dimen.awe_padding_vertical); // Vertical padding
        int top_padding = (int)context.getResources().getDimension(R.dimen.awe_padding_top); // reduced padding for icon

        // A button without a label gets padding on all four sides; with a label only top and
        // bottom, leaving the text the full width. Example: awe_padding of 24px at density 2 gives
        // px = 12.
        if(text==null||text.equals("")){
        	setPadding(px, px, px, px);
        }else{
        	setPadding(0, px, 0, px);
        }
             
        // If device is horizontal, use different vertical padding
    	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
    		px_vertical = (int) context.getResources().getDimension(R.dimen.land_awe_padding_vertical);
    	}
        
        setGravity(Gravity.CENTER);
        
    	LayoutParams params = new RelativeLayout.LayoutParams(115,60);
    	params.setMargins(0, 8, 0, 0);
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	// Starts GONE, so it shows only if a caller fetches it with getCountDownView and makes it
    	// visible.
    	countView = new TextView(context);
    	countView.setVisibility(View.GONE);
    	countView.setGravity(Gravity.CENTER);
    	countView.setTextColor(Color.WHITE);
    	countView.setTypeface(null,Typeface.BOLD);
    	countView.setTextSize(12);
    	
    	countView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.solid_bg));
        // Positions 0 and any unknown value take the top layout; 3 puts the icon below the label.
        switch(iconPos){
        
	        default://top
	        	LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       	 	// Inflating with a null parent drops the root's XML layout params, which is why
	       	 	// the top case sets MATCH_PARENT by WRAP_CONTENT params centred in the button when
	       	 	// there is a label.
	       	 	View v = vi.inflate(R.layout.btn_top_position, null);
	       	 	iconView = (IconView)v.findViewById(R.id.btn_icon);
	        	textView = (AutoSizeTextView)v.findViewById(R.id.btn_label);
	        	textView.setGravity(Gravity.CENTER_HORIZONTAL);
	        	// Without a label the text view is hidden and the icon gets awe_padding_top on all
	        	// four sides instead.
	        	if(text==null||text.equals("")){
	        		textView.setVisibility(GONE);
	        		iconView.setPadding(top_padding, top_padding, top_padding, top_padding);
	        	}else{
	        		textView.setText(text);	
	        	}
	        	iconView.setIcon(icon);
	        	addView(v);
	        	if(!(text==null||text.equals(""))){
	        		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    v.setLayoutParams(layoutParams);
                }
			break;
	        
	        // The right, left and bottom cases differ only in the layout resource: they hide an
	        // empty label but keep the root's default params and add no icon padding.
	        case 1://right
	        	vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = vi.inflate(R.layout.btn_right_position, null);
	       	 	iconView = (IconView)v.findViewById(R.id.btn_icon);
	        	textView = (AutoSizeTextView)v.findViewById(R.id.btn_label);
	        	if(text==null||text.equals("")){
	        		textView.setVisibility(GONE);
	        	}else{
	        		textView.setText(text);	
	        	}
	        	iconView.setIcon(icon);
	        	addView(v);
			break;
			
	        case 2://left
	        	vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = vi.inflate(R.layout.btn_left_position, null);
	       	 	iconView = (IconView)v.findViewById(R.id.btn_icon);
	        	textView = (AutoSizeTextView)v.findViewById(R.id.btn_label);
	        	if(text==null||text.equals("")){
	        		textView.setVisibility(GONE);
	        	}else{
	        		textView.setText(text);	
	        	}
	        	iconView.setIcon(icon);
	        	addView(v);
			break;
			
	        case 3://bottom
	        	vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	v = vi.inflate(R.layout.btn_bottom_position, null);
	       	 	iconView = (IconView)v.findViewById(R.id.btn_icon);
	        	textView = (AutoSizeTextView)v.findViewById(R.id.btn_label);
	        	if(text==null||text.equals("")){
	        		textView.setVisibility(GONE);
	        	}else{
	        		textView.setText(text);	
	        	}
	        	iconView.setIcon(icon);
	        	addView(v);
			break;
        }
        
        if(iconColour!=0){
        	iconView.setTextColor(iconColour);
        }

        addView(countView);
    }
    
    
    
    // Text accessors methods
    public String getText(){ return textView.getText().toString(); } // get text for button
    public void setText(CharSequence text){ textView.setText(text); } // set button text
    public void setText(String text){ textView.setText(text); } // lets Kotlin write `button.text = "..."`
    /**
     * rid is used as a string resource id, so TextView resolves it through the resources and
     * throws if it does not exist.
     */
    public void setText(Integer rid){ textView.setText(rid); } // set button text by accessing string resource
    /**
     * Replaces the btn_background drawable with a plain colour drawable, so the fade methods
     * afterwards change the alpha of that colour drawable.
     */
    public void setColor(int color) {
		setBackgroundColor(color);
    }
    public void setTextColor(int color){ textView.setTextColor(color); }
    /**
     * rId is an index into the awesome_icons string array, not a resource id.
     */
    public void setIcon(Integer rId){ iconView.setIcon(rId); }
    public void setIconColour(int colour){
    	iconView.setTextColor(colour);
    }
    /**
     * Size is in raw pixels, not scaled pixels; the int overload behaves the same.
     */
    public void setIconSize(float size){
    	iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    public void setIconSize(int size){
    	iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * Adds a grey "!" badge to the right of the icon, gives the icon awe_padding_top on every side
     * and replaces the button's padding.
     */
    public void addExclamation(Context context){
    	int topPadding = (int)context.getResources().getDimension(R.dimen.awe_padding_top); // reduced padding for icon
    	iconView.setPadding(topPadding, topPadding, topPadding, topPadding);
    	 
    	final float scale = context.getResources().getDisplayMetrics().density;
    	count = new TextView(context);
    	count.setBackgroundResource(R.drawable.circle_grey);
    	count.setGravity(Gravity.CENTER);
        count.setText("!");
        count.setTypeface(Typeface.DEFAULT_BOLD);
    	// Pixels divided by density gives a dp value, which setTextSize reads as sp; 24px at
    	// density 2 gives a size of 12.
    	count.setTextSize(getResources().getDimensionPixelSize(R.dimen.awe_count_size)/scale);//number size
        //horizontal alignment
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF,iconView.getId());
        layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.awe_count_marginLeft), 0, 7, 0);
        count.setLayoutParams(layoutParams); 
        int leftPadding = 4;
        int topPadding2 = 10;
        int rightPadding = 3;  
        int bottomPadding = -3;
        // Overwrites the padding set in initFontAwesomeButton with fixed pixel values, including a
        // negative bottom of -3.
        setPadding(leftPadding, topPadding2, rightPadding, bottomPadding);
        
        addView(count);
    }
    /**
     * Same badge as addExclamation but starting at "0", the form updateCounter can parse;
     * haveCounter is not read.
     */
    public void addCounter(Boolean haveCounter,Context context){
    	int topPadding = (int)context.getResources().getDimension(R.dimen.awe_padding_top); // reduced padding for icon
    	
    	iconView.setPadding(topPadding, topPadding, topPadding, topPadding);

    	 
    	final float scale = context.getResources().getDisplayMetrics().density;
    	count = new TextView(context);
    	
    	count.setBackgroundResource(R.drawable.circle_grey);
    	count.setGravity(Gravity.CENTER);
        count.setText("0");
        count.setTypeface(Typeface.DEFAULT_BOLD);
    	count.setTextSize(getResources().getDimensionPixelSize(R.dimen.awe_count_size)/scale);//number size
        //horizontal alignment
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF,iconView.getId());
        layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.awe_count_marginLeft), 0, 7, 0);
        count.setLayoutParams(layoutParams); 
        int leftPadding = 4;
        int topPadding2 = 10;
        int rightPadding = 3;  
        int bottomPadding = -3;
        setPadding(leftPadding, topPadding2, rightPadding, bottomPadding);
        
        addView(count);
    }
    
    /**
     * Produces the same badge and padding as addCounter; haveCounter is not read here either.
     */
    public void addHazardCounter(Boolean haveCounter,Context context){
    	int topPadding = (int)context.getResources().getDimension(R.dimen.awe_padding_top); // reduced padding for icon
    	iconView.setPadding(topPadding, topPadding, topPadding, topPadding);
    	final float scale = context.getResources().getDisplayMetrics().density;
    	count = new TextView(context);
    	count.setBackgroundResource(R.drawable.circle_grey);
    	count.setGravity(Gravity.CENTER);
        count.setText("0");
        count.setTypeface(Typeface.DEFAULT_BOLD);
    	count.setTextSize(getResources().getDimensionPixelSize(R.dimen.awe_count_size)/scale);//number size
        //horizontal alignment
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RIGHT_OF,iconView.getId());
        layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.awe_count_marginLeft), 0, 7, 0);
        count.setLayoutParams(layoutParams); 
        int leftPadding = 4;
        int topPadding2 = 10;
        int rightPadding = 3;  
        int bottomPadding = -3;
        setPadding(leftPadding, topPadding2, rightPadding, bottomPadding);
        
        addView(count);
    }
    
    /**
     * Purple badge with white text, centred vertically against the right edge with a 25-pixel
     * right margin; icon and button padding stay unchanged.
     */
    public void addJobsCounter(Context context){
    	
    	final float scale = context.getResources().getDisplayMetrics().density;
    	count = new TextView(context);
    	count.setBackgroundResource(R.drawable.circle_purple);
    	count.setGravity(Gravity.CENTER);
        count.setText("0");
        count.setTextColor(Color.WHITE);
    	count.setTextSize(getResources().getDimensionPixelSize(R.dimen.awe_job_count_size)/scale);//number size
        //horizontal alignment
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, 25, 0);
        count.setLayoutParams(layoutParams); 
        
        addView(count);
    }
    
    //counter
    public void setCounter(String counter){
       count.setText(""+counter);
    }
    
    /**
     * Increments the shown number, so "0" becomes "1". Text that is not an integer, such as the
     * "!" from addExclamation or a non-numeric setCounter value, makes parseInt throw
     * NumberFormatException.
     */
    public void updateCounter(){
    	if(count!=null){
	    	int c = Integer.parseInt(count.getText().toString())+1;
	    	count.setText(""+c);
    	}
    }
    
    public TextView getCountDownView(){
    	return countView;
    }
    
    /**
     * Stores the position that initFontAwesomeButton reads when given 0 and requests a layout; it
     * does not inflate a different layout.
     */
    public void setIconPosition(int position){
    	iconPosition = position;
    	requestLayout();
    }

    /**
     * Shrinks label and icon to 80% of their current pixel size, and repeated calls compound: 20px
     * becomes 16px, then 12.8px.
     */
    public void setSmaller() {
        Float newSize = (float) (Float.valueOf(textView.getTextSize()) * 0.8);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);

        Float newIconSize = (float) (Float.valueOf(iconView.getTextSize()) * 0.8);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newIconSize);
    }

    public void setIconColor(int iconColor) {
        iconView.setTextColor(iconColor);
    }
    
    /**
     * Restores full opacity; the view alpha runs 0 to 1 while the background drawable's alpha runs
     * 0 to 255.
     */
    public void fadeInButton(){
    	buttonLayout.setAlpha(1);
    	getBackground().setAlpha(255);
    }
    /**
     * Dims to 0.6 view alpha and 150 of 255 background alpha, about 59%.
     */
    public void fadeOutButton(){
    	buttonLayout.setAlpha((float) 0.6);
    	getBackground().setAlpha(150);
    }
}
