/*
 * Backs a workflow's map screen with its settings, its zoom level and the Google Maps drawing
 * options for user-placed shapes. setupAttributes must run after workflow is set and before any
 * zooming, because it fills googleMapObject, the flags and the default shape sizes and starts
 * zoomLevel at 19. Each add method turns one MapShape into polyline, polygon or circle options
 * using that shape's own size and colour. The polygon builders place their vertices around the
 * shape's first position and scale latitude offsets by 0.6 against longitude offsets.
 */
package com.qualaza.mmw.ui.workflow.screens.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.qualaza.mmw.models.other.MapShape
import com.qualaza.mmw.models.workflow.GoogleMap
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType

class GoogleMapsViewModel : MainViewModel() {
    var googleMapObject: GoogleMap? = null
    var workflow: WorkflowType? = null
    var pinpointUserLocation: Boolean? = false
    val navigateForward = MutableLiveData<Boolean>()
    var zoomLevel = MutableLiveData<Int>()
    var photoAnnotate: Boolean? = false
    /**
     * These default sizes stay null until setupAttributes assigns them.
     */
    var defaultLineSize: Float? = null
    var defaultTriangleSize: Float? = null
    var defaultCircleSize: Double? = null
    var defaultSquareSize: Float? = null
    var defaultStareSize: Float? = null

    fun setupAttributes() {
        googleMapObject = workflow!!.getGoogleMap(workflow!!.currentScreenId)
        pinpointUserLocation = attShortCut.availableAttr(workflow!!.currentScreen, "pinpoint_user_location", false)
        photoAnnotate = attShortCut.availableAttr(workflow!!.currentScreen, "map_annotate", true)
        zoomLevel.value = 19
        defaultTriangleSize = 0.00012f
        defaultCircleSize = 4.0
        defaultSquareSize = 0.00006f
        defaultStareSize = 0.00013f
        defaultLineSize = 6f
    }

    fun mapZoomIn() {
        // Zoom moves by one step with no bound; zoomLevel.value is null until setupAttributes
        // runs, so calling this earlier throws.
        zoomLevel.value = zoomLevel.value!! + 1
    }

    fun mapZoomOut() {
        zoomLevel.value = zoomLevel.value!! - 1
    }

    fun onContinueClicked() {
        navigateForward.value = true
    }

    fun addLine(shape: MapShape, context: Context): PolylineOptions {
        val opt = PolylineOptions()
        // Every position is joined in list order, so the line follows the order in which the
        // points were stored.
        for (latLngPositions in shape.latLngPositions) opt.add(latLngPositions)
        opt.color(shape.getColour(context))
        opt.width(shape.currentSize)
        return opt
    }

    fun addTriangle(shape: MapShape, context: Context): PolygonOptions {
        val left: LatLng = shape.latLngPositions[0]
        // Top lies 0.3 × size north of the anchor, while right and bottom both lie 0.3 × size
        // south of it and 0.5 × size east or west. With size 0.00012, top is +0.000036 latitude
        // and the two base corners are −0.000036 latitude, ±0.00006 longitude.
        val top = LatLng(left.latitude + 0.6* shape.currentSize!!.toDouble() * 0.5,
            left.longitude)
        val right = LatLng(left.latitude - 0.6* shape.currentSize!!.toDouble() * 0.5,
            left.longitude + (shape.currentSize!!.toDouble() * 0.5))
        val bottom = LatLng(left.latitude - 0.6 * shape.currentSize!!.toDouble() * 0.5,
            left.longitude - (shape.currentSize!!.toDouble() * 0.5))
        val poly = PolygonOptions()
        poly.add(top)
        poly.add(right)
        poly.add(bottom)
        poly.strokeColor(shape.getColour(context))
        poly.fillColor(shape.getColour(context))
        return poly
    }

    fun addStar(shape: MapShape, context: Context): PolygonOptions {
        // Ten vertices alternate between five outer tips (one, three, six, nine, ten) and five
        // inner corners around the first position. Latitude offsets again carry the 0.6 factor, so
        // with size 0.00013 the top tip sits 0.000039 north.
        val top = shape.latLngPositions[0]
        val one = LatLng(top.latitude + 0.6 * shape.currentSize!!.toDouble() * 0.5,
            top.longitude)
        val two = LatLng(top.latitude + 0.6* shape.currentSize!!.toDouble() * 0.18,
            top.longitude + (shape.currentSize!!.toDouble()) * 0.15)
        val three = LatLng(top.latitude + 0.6* shape.currentSize!!.toDouble() * 0.1,
            top.longitude + (shape.currentSize!!.toDouble()) * 0.50)
        val four = LatLng(top.latitude - 0.6 * shape.currentSize!!.toDouble() * 0.12,
            top.longitude + (shape.currentSize!!.toDouble()) * 0.24)
        val five = LatLng(top.latitude - 0.6* shape.currentSize!!.toDouble() * 0.3,
            top.longitude)
        val six = LatLng(top.latitude - 0.6 * shape.currentSize!!.toDouble() * 0.5,
            top.longitude + (shape.currentSize!!.toDouble()) * 0.3)
        val seven = LatLng(top.latitude - 0.6* shape.currentSize!!.toDouble() * 0.12,
            top.longitude - (shape.currentSize!!.toDouble()) * 0.24)
        val eight = LatLng(top.latitude + 0.6 * shape.currentSize!!.toDouble() * 0.18,
            top.longitude - (shape.currentSize!!.toDouble()) * 0.15)
        val nine = LatLng(top.latitude - 0.6* shape.currentSize!!.toDouble() * 0.5,
            top.longitude - (shape.currentSize!!.toDouble()) * 0.3)
        val ten = LatLng(top.latitude + 0.6* shape.currentSize!!.toDouble() * 0.1,
            top.longitude - (shape.currentSize!!.toDouble()) * 0.50)
        val poly = PolygonOptions()
        // Points are added in outline order, alternating tip and inner corner around the star and
        // ending beside seven; adding them in declaration order would draw a self-crossing
        // polygon.
        poly.add(seven)
        poly.add(ten)
        poly.add(eight)
        poly.add(one)
        poly.add(two)
        poly.add(three)
        poly.add(four)
        poly.add(six)
        poly.add(five)
        poly.add(nine)
        poly.strokeColor(shape.getColour(context)).fillColor(shape.getColour(context))
        return poly
    }

    fun addSquare(shape: MapShape, context: Context): PolygonOptions {
        val left: LatLng? = shape.latLngPositions[0]
        // Corners are ±0.6 × size in latitude and ±size in longitude around the anchor, added NW,
        // NE, SE, SW so that the outline runs around the perimeter. With size 0.00006 that gives
        // ±0.000036 by ±0.00006.
        val top = LatLng(left!!.latitude + 0.6* shape.currentSize!!.toDouble(),
            left.longitude - shape.currentSize!!.toDouble())
        val bottom2 = LatLng(left.latitude - 0.6* shape.currentSize!!.toDouble(),
            left.longitude + shape.currentSize!!.toDouble())
        val bottom = LatLng(left.latitude - 0.6* shape.currentSize!!.toDouble(),
            left.longitude - shape.currentSize!!.toDouble())
        val top2 = LatLng(left.latitude + 0.6* shape.currentSize!!.toDouble(),
            left.longitude + shape.currentSize!!.toDouble())
        val poly = PolygonOptions()
        poly.add(top)
        poly.add(top2)
        poly.add(bottom2)
        poly.add(bottom)
        poly.strokeColor(shape.getColour(context))
        poly.fillColor(shape.getColour(context))
        return poly
    }

    fun addCircle(shape: MapShape, context: Context): CircleOptions {
        val circlePos = shape.latLngPositions[0]
        // Unlike the polygons, the circle uses circleSize rather than currentSize, and
        // CircleOptions takes that radius in metres.
        return CircleOptions()
            .center(circlePos)
            .strokeColor(shape.getColour(context))
            .fillColor(shape.getColour(context))
            .radius(shape.circleSize)
    }
}
