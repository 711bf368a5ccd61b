/*
 * Holds a colour entry made of a name, a colour string and a checked flag, with plain getters and
 * setters over public fields. getColour(Context) turns the name into a colour int from the app's
 * resources. The no-argument getColour returns the stored colour string, which is separate from
 * the name and not consulted by the resource lookup.
 */
package com.qualaza.mmw.models.other;

import android.content.Context;

import com.qualaza.mmw.R;

public class ShapeColours {
    /**
     * Public fields can be set directly as well as through the setters; colourName alone drives
     * getColour(Context).
     */
    public String colourName = null;
    /**
     * Stored colour string, returned by getColour() but not used when resolving the colour by
     * name.
     */
    public String colour = null;
    public boolean checked = false;

    public ShapeColours() {
    }

    public String getColourName() {
        return this.colourName;
    }

    public void setColourName(String colourName) {
        this.colourName = colourName;
    }

    public String getColour() {
        return this.colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Compares colourName against a fixed set of names and returns the matching md_*_500 resource
     * colour, or md_white and md_black for white and black. An unknown name falls back to ayp_red,
     * and a null colourName throws at the first equals. Matching is case sensitive, so Red falls
     * through to the fallback.
     */
    public int getColour(Context context) {
        if (this.colourName.equals("red"))                  {return context.getResources().getColor(R.color.md_red_500);}
        else if (this.colourName.equals("pink"))            {return context.getResources().getColor(R.color.md_pink_500);}
        else if (this.colourName.equals("purple"))          {return context.getResources().getColor(R.color.md_purple_500);}
        else if (this.colourName.equals("deep_purple"))     {return context.getResources().getColor(R.color.md_deep_purple_500);}
        else if (this.colourName.equals("indigo"))          {return context.getResources().getColor(R.color.md_indigo_500);}
        else if (this.colourName.equals("blue"))            {return context.getResources().getColor(R.color.md_blue_500);}
        else if (this.colourName.equals("light_blue"))      {return context.getResources().getColor(R.color.md_light_blue_500);}
        else if (this.colourName.equals("cyan"))            {return context.getResources().getColor(R.color.md_cyan_500);}
        else if (this.colourName.equals("teal"))            {return context.getResources().getColor(R.color.md_teal_500);}
        else if (this.colourName.equals("green"))           {return context.getResources().getColor(R.color.md_green_500);}
        else if (this.colourName.equals("light_green"))     {return context.getResources().getColor(R.color.md_light_green_500);}
        else if (this.colourName.equals("lime"))            {return context.getResources().getColor(R.color.md_lime_500);}
        else if (this.colourName.equals("yellow"))          {return context.getResources().getColor(R.color.md_yellow_500);}
        else if (this.colourName.equals("amber"))           {return context.getResources().getColor(R.color.md_amber_500);}
        else if (this.colourName.equals("orange"))          {return context.getResources().getColor(R.color.md_orange_500);}
        else if (this.colourName.equals("deep_orange"))     {return context.getResources().getColor(R.color.md_deep_orange_500);}
        else if (this.colourName.equals("brown"))           {return context.getResources().getColor(R.color.md_brown_500);}
        else if (this.colourName.equals("grey"))            {return context.getResources().getColor(R.color.md_grey_500);}
        else if (this.colourName.equals("blue_grey"))       {return context.getResources().getColor(R.color.md_blue_grey_500);}
        else if (this.colourName.equals("white"))           {return context.getResources().getColor(R.color.md_white);}
        else if (this.colourName.equals("black"))           {return context.getResources().getColor(R.color.md_black);}
        else                                                {return context.getResources().getColor(R.color.ayp_red);}
    }
}
