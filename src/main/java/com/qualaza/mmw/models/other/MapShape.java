/*
 * Describes one shape drawn on a map: a list of latitude and longitude points with a type, colour
 * and sizes. Simple XML can read it from XML, Gson can read it from JSON, and Android components
 * can pass it between them as a Parcelable. The six annotated fields take part in XML and JSON,
 * and the parcel also carries the checked flag. The polygon, polyline and circle fields hold the
 * map objects drawn at runtime and are neither serialised nor parcelled. addLatLng and
 * getLatLngPositions convert between LatLng values and the stored Position list, and getColour
 * turns the colour name into a resource colour.
 */
package com.qualaza.mmw.models.other;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class MapShape implements Parcelable {

    /**
     * 0 means no id yet; getId then picks one at random.
     */
    @Attribute(name = "id", required = false)
    @SerializedName("id")
    @Expose
    public int id = 0;

    /**
     * Starts as an empty list so addLatLng works on a new shape; setPositions or a parcel can
     * replace it, and a list parcelled as null comes back as null.
     */
    @ElementList(entry = "position", name = "positions", required = false)
    @SerializedName("positions")
    @Expose
    public List<Position> positions = new ArrayList<>();

    @Attribute(name = "shape_type", required = false)
    @SerializedName("shape_type")
    @Expose
    public String shapeType = null;

    @Attribute(name = "shape_colour", required = false)
    @SerializedName("shape_colour")
    @Expose
    public String shapeColour = null;

    @Attribute(name = "current_size", required = false)
    @SerializedName("current_size")
    @Expose
    public float currentSize = 0;

    /**
     * circleSize is a double while currentSize is a float; the parcel writes each at its own
     * width, so both readers must use the same types as writeToParcel.
     */
    @Attribute(name = "circle_size", required = false)
    @SerializedName("circle_size")
    @Expose
    public double circleSize = 0;

    public Polygon polygon = null;
    public Polyline polyline = null;
    public Circle circle = null;
    public boolean checked = false;

    public int getId() {
        // Replaces 0 with a random id from 1 to 100 (nextInt(100) gives 0 to 99, plus 1) and
        // stores it, so later calls return the same value. Different shapes can draw the same id,
        // and writeToParcel reads the field directly, so a shape never asked for its id parcels 0.
        if (id == 0) {
            Random r = new Random();
            id = r.nextInt(100) + 1;
        }
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public String getShapeType() {
        return shapeType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public String getShapeColour() {
        return shapeColour;
    }

    public void setShapeColour(String shapeColour) {
        this.shapeColour = shapeColour;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public double getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(double circleSize) {
        this.circleSize = circleSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public Circle getCircle() {
        return circle;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public MapShape() { }

    public void addLatLng(LatLng position) {
        // Copies the coordinates into a new Position rather than keeping the LatLng.
        Position pos = new Position();
        pos.setLatitude(position.latitude);
        pos.setLongitude(position.longitude);
        this.positions.add(pos);
    }

    public ArrayList<LatLng> getLatLngPositions() {
        // Builds a fresh list on every call, so changes to it do not reach positions.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (Position pos : positions) {
            latLngs.add(new LatLng(pos.getLatitude(), pos.getLongitude()));
        }
        return latLngs;
    }

    public int getColour(Context context) {
        // Case-sensitive match against 21 colour names; any other name, such as "Red", falls
        // through to R.color.ayp_red. A null shapeColour throws NullPointerException on the first
        // equals call.
        if (shapeColour.equals("red")) {
            return context.getResources().getColor(R.color.md_red_500);
        } else if (shapeColour.equals("pink")) {
            return context.getResources().getColor(R.color.md_pink_500);
        } else if (shapeColour.equals("purple")) {
            return context.getResources().getColor(R.color.md_purple_500);
        } else if (shapeColour.equals("deep_purple")) {
            return context.getResources().getColor(R.color.md_deep_purple_500);
        } else if (shapeColour.equals("indigo")) {
            return context.getResources().getColor(R.color.md_indigo_500);
        } else if (shapeColour.equals("blue")) {
            return context.getResources().getColor(R.color.md_blue_500);
        } else if (shapeColour.equals("light_blue")) {
            return context.getResources().getColor(R.color.md_light_blue_500);
        } else if (shapeColour.equals("cyan")) {
            return context.getResources().getColor(R.color.md_cyan_500);
        } else if (shapeColour.equals("teal")) {
            return context.getResources().getColor(R.color.md_teal_500);
        } else if (shapeColour.equals("green")) {
            return context.getResources().getColor(R.color.md_green_500);
        } else if (shapeColour.equals("light_green")) {
            return context.getResources().getColor(R.color.md_light_green_500);
        } else if (shapeColour.equals("lime")) {
            return context.getResources().getColor(R.color.md_lime_500);
        } else if (shapeColour.equals("yellow")) {
            return context.getResources().getColor(R.color.md_yellow_500);
        } else if (shapeColour.equals("amber")) {
            return context.getResources().getColor(R.color.md_amber_500);
        } else if (shapeColour.equals("orange")) {
            return context.getResources().getColor(R.color.md_orange_500);
        } else if (shapeColour.equals("deep_orange")) {
            return context.getResources().getColor(R.color.md_deep_orange_500);
        } else if (shapeColour.equals("brown")) {
            return context.getResources().getColor(R.color.md_brown_500);
        } else if (shapeColour.equals("grey")) {
            return context.getResources().getColor(R.color.md_grey_500);
        } else if (shapeColour.equals("blue_grey")) {
            return context.getResources().getColor(R.color.md_blue_grey_500);
        } else if (shapeColour.equals("white")) {
            return context.getResources().getColor(R.color.md_white);
        } else if (shapeColour.equals("black")) {
            return context.getResources().getColor(R.color.md_black);
        }
        return context.getResources().getColor(R.color.ayp_red);
    }

    protected MapShape(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, positions, type, colour, current
        // size, circle size, checked. A field added to one of the three parcel methods must be
        // added to all three at the same position.
        this.id = in.readInt();
        this.positions = in.createTypedArrayList(Position.CREATOR);
        this.shapeType = in.readString();
        this.shapeColour = in.readString();
        this.currentSize = in.readFloat();
        this.circleSize = in.readDouble();
        // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.checked = in.readByte() != 0;
        // The map handles are runtime-only and have no matching writes in writeToParcel, so
        // they are not read from the parcel and stay null.
        this.polygon = null;
        this.polyline = null;
        this.circle = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeTypedList(this.positions);
        dest.writeString(this.shapeType);
        dest.writeString(this.shapeColour);
        dest.writeFloat(this.currentSize);
        dest.writeDouble(this.circleSize);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Repeats the constructor's reads on an existing object but leaves polygon, polyline and
     * circle as they were.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.positions = source.createTypedArrayList(Position.CREATOR);
        this.shapeType = source.readString();
        this.shapeColour = source.readString();
        this.currentSize = source.readFloat();
        this.circleSize = source.readDouble();
        this.checked = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild a MapShape and newArray to
     * size arrays of them.
     */
    public static final Parcelable.Creator<MapShape> CREATOR = new Parcelable.Creator<MapShape>() {
        @Override
        public MapShape createFromParcel(Parcel source) {
            return new MapShape(source);
        }

        @Override
        public MapShape[] newArray(int size) {
            return new MapShape[size];
        }
    };
}
