/*
 * Shows a dialog that collects a start and a finish address for route optimisation and hands both
 * strings to an OptimisedRouteObserver when the positive button is pressed. onCreateDialog
 * inflates the layout and initialiseViews binds the six text fields and wires the add-line and
 * locate buttons; the positive handler then joins each side's parts into one string. Each locate
 * button reads latitude and longitude from the DataModel singleton into fields and
 * reverse-geocodes them with Geocoder to fill that side's fields, so getGPSPositions must succeed
 * before generateAddressFromGPS runs. Failures at either step are shown in a separate alert built
 * on the context given to the constructor.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OptimiseRouteDialog extends DialogFragment implements OnClickListener{

	private OptimiseRouteDialog mDialog;
	private OptimisedRouteObserver mObserver;
	
	private Context mContext;
	
	private EditText startJobAddress1EditText;
	private EditText startJobAddress2EditText;
	private EditText startJobPostcodeEditText;
	
	private EditText endJobAddress1EditText;
	private EditText endJobAddress2EditText;
	private EditText endJobPostcodeEditText;
	
	/**
	 * START and END tag which side's fields a locate button fills; generateAddressFromGPS compares
	 * the stored tag only against START, so any other value fills the finish fields.
	 */
	private final int START = 0;
	private final int END = 1;
	
	public OptimiseRouteDialog() {}// default constructor
	
	/**
	 * Supplies the observer told on Done and the context alertValidationError builds its alerts
	 * on; the no-argument constructor leaves both unset.
	 */
	public OptimiseRouteDialog(OptimisedRouteObserver observer ,Context context) {
		mObserver = observer;
		mContext = context;
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
    	    	
    	// The Material alert theme is applied only from Lollipop on; older versions keep the
    	// fragment's default style.
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
		    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_Alert);
    	}
    	
    	View dialogLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.optimise_route_dialog, null);
    	
		// Fields must be bound here, before the builder's click handlers can run, because those
		// handlers read them.
		initialiseViews(dialogLayoutView);
		
		// build and return the dialogue
        return new AlertDialog.Builder(getActivity())
        				.setTitle("Optimise Route")
        	            .setMessage("This will ignore your appointment times & give you an optimised route for your jobs today.")
        	            .setView(dialogLayoutView)
        	            .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
        	                // Nothing to do: AlertDialog closes itself after a button click, and
        	                // the observer is not told of a cancel.
        	                public void onClick(DialogInterface dialog, int whichButton) {
        	                	
        	                }
        	            })
        	            .setPositiveButton(R.string.label_done, new DialogInterface.OnClickListener()  {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							// Line 1, line 2 and the postcode are joined with ", "; an empty line 2
							// or postcode is left out.
							String startAddress = startJobAddress1EditText.getText().toString();
							if (!startJobAddress2EditText.getText().toString().equals(""))
								startAddress += ", " + startJobAddress2EditText.getText().toString();
							if (!startJobPostcodeEditText.getText().toString().equals(""))
								startAddress += ", " + startJobPostcodeEditText.getText().toString();
							String finishAddress = endJobAddress1EditText.getText().toString();
							if (!endJobAddress2EditText.getText().toString().equals(""))
								finishAddress += ", " + endJobAddress2EditText.getText().toString();
							if (!endJobPostcodeEditText.getText().toString().equals(""))
								finishAddress += ", " + endJobPostcodeEditText.getText().toString();
							
							
							// The observer gets both joined strings before the dialog is
							// dismissed; the finish fields are joined the same way as the start
							// ones.
							mObserver.onSuccess(startAddress, finishAddress);
							dialog.dismiss();
						}
        	            })
        	            .create();
    }
    
    /*
     * ADD LISTENERS TO DYNAMIC BUTTONS
     */
    OnClickListener startAddJobAddressButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A GONE second line is shown and given focus for typing; once it is visible, further
			// taps do nothing.
			if(startJobAddress2EditText.getVisibility() == View.GONE) {
				startJobAddress2EditText.setVisibility(View.VISIBLE);
				startJobAddress2EditText.requestFocus();
			}
		}
	};
	
	/**
	 * Same behaviour as the start listener, for the finish side's second line.
	 */
	OnClickListener endAddJobAddressButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(endJobAddress2EditText.getVisibility() == View.GONE) {
				endJobAddress2EditText.setVisibility(View.VISIBLE);
				endJobAddress2EditText.requestFocus();
			}
		}
	};
	
	/**
	 * One instance per locate button, created in initialiseViews with START or END, so a single
	 * class serves both sides.
	 */
	public class generateAddressButtonListener implements OnClickListener{		
		int buttonType;
		public generateAddressButtonListener(int buttonType) {
			this.buttonType = buttonType;
		}
		
		@Override
		public void onClick(View view) {
			// Coordinates come from the location data stored in DataModel rather than a fresh
			// location request; each failing step shows its own message.
			if(getGPSPositions()) {//get the latitude & longitude from the data model
				if(!generateAddressFromGPS(this.buttonType)) //then use the lat/long to generate an address
				{
					alertValidationError("Unable to retrieve address.");
				}
			} else {
				alertValidationError("Could not get GPS position.");
			}
		}
	}
	
    /**
     * Implemented by the caller and passed to the constructor; onSuccess receives the joined start
     * and finish address strings.
     */
    public interface OptimisedRouteObserver {
    	void onSuccess(String startAddress, String finishAddress);
    	void onError();
    }
    
	/*
     * BIND DYNAMIC FIELDS AND BUTTON LISTENERS
     */
	private void initialiseViews(View view) {
		//listeners
		((FontAwesomeButton)view.findViewById(R.id.startAddJobAddressLineButton)).setOnClickListener(startAddJobAddressButtonListener);
		((FontAwesomeButton)view.findViewById(R.id.startGenerateJobAddressButton)).setOnClickListener(new generateAddressButtonListener(START));
		
		//text fields
		startJobAddress1EditText = (EditText)view.findViewById(R.id.startJobAddress1EditText);
		startJobAddress2EditText = (EditText)view.findViewById(R.id.startJobAddress2EditText);
		startJobPostcodeEditText = (EditText)view.findViewById(R.id.startJobPostcodeEditText);
		
		//listeners
		((FontAwesomeButton)view.findViewById(R.id.endAddJobAddressLineButton)).setOnClickListener(endAddJobAddressButtonListener);
		((FontAwesomeButton)view.findViewById(R.id.endGenerateJobAddressButton)).setOnClickListener(new generateAddressButtonListener(END));
		
		//text fields
		endJobAddress1EditText = (EditText)view.findViewById(R.id.endJobAddress1EditText);
		endJobAddress2EditText = (EditText)view.findViewById(R.id.endJobAddress2EditText);
		endJobPostcodeEditText = (EditText)view.findViewById(R.id.endJobPostcodeEditText);
	}
	
	/**
	 * Builds a one-button alert on mContext, so the constructor taking a context must have been
	 * used; the empty OK handler just lets the alert close. Any exception from show is caught and
	 * dropped, leaving the route dialog as it was.
	 */
	protected void alertValidationError(String error) {
		android.app.AlertDialog alert = new android.app.AlertDialog.Builder(mContext).create();
		alert.setMessage(error);
		alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		try{
			alert.show();
		}catch (Exception e) {
			e.toString();
		}
	}
    
    /*
     * RETRIEVING ADDRESS FROM GPS POSITION
     */
    private double latitude;
    /**
     * latitude and longitude are written by getGPSPositions and read by generateAddressFromGPS, so
     * they hold meaningful values only after getGPSPositions has returned true.
     */
    private double longitude;    
    
    // acquire the lat/lng from data model
	private Boolean getGPSPositions() {
    	// Returns false when the map is null or empty, or when "lat" or "long" is missing or not a
    	// number: Double.parseDouble throws NullPointerException on null and NumberFormatException
    	// on bad text, and both land in the catch. Example: {"lat":"51.5","long":"-0.12"} stores
    	// 51.5 and -0.12 and returns true.
    	HashMap<String, String> map = DataModel.getInstance().getLocationData();
		if (map != null && DataModel.getInstance().getLocationData().size() != 0) {
			try {
				// If "long" fails after "lat" parsed, latitude keeps its new value, but the false
				// result stops generateAddressFromGPS from running.
				latitude = Double.parseDouble(DataModel.getInstance().getLocationData().get("lat"));
				longitude = Double.parseDouble(DataModel.getInstance().getLocationData().get("long"));
			} catch (Exception e2) {
				return false;
			}
		} else {
			return false;
		}
    	return true;
	}
	
	private Boolean generateAddressFromGPS(int buttonType) {
        // The device locale sets the language of the returned address; getFromLocation asks for at
        // most one result and blocks until it has an answer.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude,longitude,1);
        	
            // A null or empty result skips to the final false, which the caller reports as "Unable
            // to retrieve address.".
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
            	
                int maxLines = address.getMaxAddressLineIndex();
                for (int n = 0; n < maxLines; n++) {
                    switch(n) {
                    case 0:
                    	if(buttonType == START ) {
                    		startJobAddress1EditText.setVisibility(View.VISIBLE);
                    		startJobAddress1EditText.setText(address.getAddressLine(n) + ", " + address.getAddressLine(n+1));
                    	} else {
                    		endJobAddress1EditText.setVisibility(View.VISIBLE);;
                    		endJobAddress1EditText.setText(address.getAddressLine(n) + ", " + address.getAddressLine(n+1));
                    	}
                        break;
                    case 1:
                        break;
                    case 2:
                    	if(buttonType == START) {
                    		startJobAddress2EditText.setVisibility(View.VISIBLE);
                    		startJobAddress2EditText.setText(address.getAddressLine(n) + ", " + address.getAddressLine(n+1));
                    	} else {
                    		endJobAddress2EditText.setVisibility(View.VISIBLE);
                    		endJobAddress2EditText.setText(address.getAddressLine(n) + ", " + address.getAddressLine(n+1));
                    	}
                        break;
                    }
                }
                
                if (buttonType == START) {
                    startJobAddress1EditText.setVisibility(View.VISIBLE);;
                    startJobAddress1EditText.setText(address.getAddressLine(0));
                    
                    startJobPostcodeEditText.setVisibility(View.VISIBLE);
                    startJobPostcodeEditText.setText(address.getPostalCode());
                } else {
                    endJobAddress1EditText.setVisibility(View.VISIBLE);;
                    endJobAddress1EditText.setText(address.getAddressLine(0));
                    
                    endJobPostcodeEditText.setVisibility(View.VISIBLE);
                    endJobPostcodeEditText.setText(address.getPostalCode());
                }
                
                return true;
            }
        }
        catch (IOException e) {
            // A geocoder IOException gives the same false result as finding no address.
            return false;
        }
        return false;
    }

	@Override
	public void onClick(View v) {
		v.getTag().toString();
	}
}
