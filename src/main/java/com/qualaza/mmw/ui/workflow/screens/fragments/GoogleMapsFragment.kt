package com.qualaza.mmw.ui.workflow.screens.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.databinding.GoogleMapsFragmentBinding
import com.qualaza.mmw.models.other.MapShape
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener
import com.qualaza.mmw.ui.dialogs.PhotoAnnotationDialog
import com.qualaza.mmw.ui.listeners.PhotoAnnotationListener
import com.qualaza.mmw.ui.workflow.screens.viewmodels.GoogleMapsViewModel
import com.qualaza.mmw.ui.workflow.screens.viewmodels.WorkflowViewModel
import com.qualaza.mmw.utils.DateUtils
import com.qualaza.mmw.utils.alert.MapFragmentDialogUtils
import com.qualaza.mmw.utils.navigation.CameraActivityNative
import java.io.File
import java.io.FileOutputStream

/**
 * A fragment that displays a Google Map.
 */
class GoogleMapsFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener {

    private lateinit var viewModel: GoogleMapsViewModel
    private var binding: GoogleMapsFragmentBinding? = null
    private val workflowModel: WorkflowViewModel by activityViewModels()
    private var attachedContext: Context? = null
    private var map: GoogleMap? = null
    private var marker: Marker? = null
    private var mapShapes = HashMap<String, MapShape>()
    private var lineShapeId: String? = null

    companion object {
        fun newInstance(): GoogleMapsFragment {
            return GoogleMapsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dataBinding = GoogleMapsFragmentBinding.inflate(inflater, container, false)
        binding = dataBinding
        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(GoogleMapsViewModel::class.java)
        binding!!.viewModel = viewModel

        // The workflow must already be set on the shared activity model; a null value throws here.
        viewModel.workflow = workflowModel.workflowType.value!!

        //Setup google map attributes
        viewModel.setupAttributes()

        // Setup the rest of the UI
        setupUI()

        //Observe ViewModel LiveData
        viewModel.zoomLevel.observe(viewLifecycleOwner) {
            // Zoom changes after the map is ready animate the camera; before onMapReady, map is
            // null and the change is skipped.
            map?.animateCamera(CameraUpdateFactory.zoomTo(it.toFloat()))
        }
        // Each emission triggers a capture, whatever value it carries; the capture then saves and
        // navigates forward.
        viewModel.navigateForward!!.observe(viewLifecycleOwner) { shouldNavigate ->
            //Capture google map
            captureGoogleMaps()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setupUI() {
        //Setup Google Map
        initMap()
    }

    fun initMap() {
        // The map fragment is added into R.id.map of this layout; getMapAsync then calls
        // onMapReady once the map is usable.
        val googleMapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
                ?: SupportMapFragment.newInstance().also {
                    childFragmentManager.beginTransaction().add(R.id.map, it).commit()
                }
        googleMapFragment.getMapAsync(this)
    }

    fun captureGoogleMaps() {
        val googleMap = map!!

        // The snapshot is taken asynchronously; nothing is saved or navigated when the bitmap is
        // null.
        googleMap.snapshot { bitmap ->

            if (bitmap != null) {

                val googleMapModel = viewModel.googleMapObject!!
                // An existing image path is reused, so a capture repeated on the same screen
                // overwrites the earlier file rather than adding a new one.
                var imageFile = if (googleMapModel.imageFilePath == null) {
                    //Create the image file
                    CameraActivityNative.createImageFile(requireContext())
                } else File(googleMapModel.imageFilePath)

                //Write image file to disk
                val out = FileOutputStream(imageFile)
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()

                val imagePath = imageFile.absolutePath
                val timestamp = DateUtils.getCurrentTimestamp("dd/MM/yy HH:mm:ss")

                //Create Photo object
                val photo = Photo(imagePath, "google_maps", timestamp)
                // The photo position is the device location from DataModel, not the marker
                // position stored on googleMapModel.
                photo.longitude = DataModel.getInstance().locationData["long"] as String
                photo.latitude = DataModel.getInstance().locationData["lat"] as String
                photo.screenId = workflowModel.workflowType.value!!.currentScreenId

                //Update the Google map model
                googleMapModel.imageFilePath = imageFile.absolutePath

                //Display photo annotate dialog is need be
                if (viewModel.photoAnnotate!!) {
                    //Display photo annotation dialog
                    PhotoAnnotationDialog(requireActivity(), object :
                            PhotoAnnotationListener {
                        // This overload does nothing, so a completion delivered through it neither
                        // adds the photo nor saves or navigates.
                        override fun completed(photo: Photo, annotation: String) {}

                        override fun cancelled() {
                            //Add new photo to model
                            workflowModel.workflowType.value!!.addPhoto(photo)
                            saveGoogleMapsObject()
                        }

                        // A null annotation still saves and navigates, but the photo is not added
                        // to the workflow.
                        override fun completed(annotation: String?) {
                            if (annotation != null) {
                                //Update the photo model text
                                photo.annotation = annotation

                                //Add new photo to model
                                workflowModel.workflowType.value!!.addPhoto(photo)
                            }
                            saveGoogleMapsObject()

                        }

                    }, false, null, workflowModel.workflowType.value!!.currentScreen.id, imageFile.absolutePath, false, null)
                } else {
                    // Add to the workflow model
                    workflowModel.workflowType.value!!.addPhoto(photo)

                    // Update the workflow model back and move on to the next screen
                    saveGoogleMapsObject()
                }
            }
        }
    }

    //Save a google map object and navigate forward
    fun saveGoogleMapsObject() {
        val googleMapObject = viewModel.googleMapObject!!
        googleMapObject.mapList = mapShapes
        googleMapObject.screenId = workflowModel.workflowType.value!!.currentScreenId
        // The object is added to the workflow on every save, which is then republished so
        // observers see the updated workflow before navigating forward.
        viewModel.workflow!!.addGoogleMap(viewModel.googleMapObject)
        // Update the workflow model back and move on to the next screen
        workflowModel.workflowType.value = viewModel.workflow
        // Setting this flag is what moves the workflow to the next screen.
        workflowModel.navigateForward.value=true
    }

    override fun onMapReady(p0: GoogleMap) {
        map = p0
        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        map!!.setOnMapClickListener(this)

        //Setup Options for Map
        val locationData = DataModel.getInstance().locationData
        // The location values are held as strings and parsed here; a missing "lat" or "long" entry
        // throws before the camera moves.
        val lat = locationData["lat"]!!.toDouble()
        val lng = locationData["long"]!!.toDouble()
        var latlng = LatLng(lat, lng)
        map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, viewModel.zoomLevel.value!!.toFloat()))

        //Set on shape click listener
        map!!.setOnPolygonClickListener { polygon ->

            //Get current map shape
            val shape = mapShapes[polygon.tag as String]

            //Show Dialog
            val callback: AsyncTaskCompleteListener<MapShape> = AsyncTaskCompleteListener { updatedShape ->
                if(updatedShape == null){
                    //Remove the shape
                    polygon.remove()
                    // A null result from the dialog means delete: the drawn polygon and its map
                    // entry are both removed.
                    mapShapes.remove("${shape?.id}")
                }else{
                    //Remove the previous shape
                    polygon.remove()
                    //Add shape
                    addshape(updatedShape)
                }
            }
            MapFragmentDialogUtils.shapeOptionsDialog(requireContext(), callback, shape!!)
        }

        //Set on circle click listeners
        map!!.setOnCircleClickListener { circle ->

            //Get current map shape
            val shape = mapShapes[circle.tag as String]

            //Show Dialog
            val callback: AsyncTaskCompleteListener<MapShape> = AsyncTaskCompleteListener { updatedShape ->
                if(updatedShape == null){
                    //Remove the shape
                    circle.remove()
                    // A null result removes the circle and its map entry.
                    mapShapes.remove("${shape?.id}")
                }else{
                    //Remove the previous shape
                    circle.remove()
                    //Add shape
                    addshape(updatedShape)
                }
            }
            MapFragmentDialogUtils.shapeOptionsDialog(requireContext(), callback, shape!!)
        }

        //Set polyline click listeners
        map!!.setOnPolylineClickListener { polyline ->

            //Get current map shape
            val shape = mapShapes[polyline.tag as String]

            //Show Dialog
            val callback: AsyncTaskCompleteListener<MapShape> = AsyncTaskCompleteListener { updatedShape ->
                if(updatedShape == null){
                    //Remove the shape
                    polyline.remove()
                    // A null result removes the polyline and its map entry.
                    mapShapes.remove("${shape?.id}")
                }else{
                    //Remove the previous shape
                    polyline.remove()
                    //Add shape
                    addshape(updatedShape)
                }
            }
            MapFragmentDialogUtils.shapeOptionsDialog(requireContext(), callback, shape!!)
        }

        //Check if any map objects exist
        if(viewModel.googleMapObject != null){
            val googleMapObject = viewModel.googleMapObject!!
            // mapShapes now refers to the saved object's own map, so shapes added or removed later
            // change googleMapObject.mapList directly.
            mapShapes = googleMapObject.mapList
            val it = googleMapObject.mapList.iterator()
            while (it.hasNext()) {
                val pair = it.next() as Map.Entry<*, *>
                val shape = pair.value as MapShape
                addshape(shape)
            }
        }else{
            // With no saved object, a new one is created here; captureGoogleMaps and
            // saveGoogleMapsObject rely on googleMapObject being non-null once the map is ready.
            viewModel.googleMapObject = com.qualaza.mmw.models.workflow.GoogleMap()
        }

        //Check if the map fragment need to pin point the users location
        if(viewModel.pinpointUserLocation!!){
            val googleMapObject = viewModel.googleMapObject!!
            // A stored latitude of exactly 0.0 counts as "no saved position", so the marker falls
            // back to the device location read above.
            if (googleMapObject.lat != 0.0) {
                latlng = LatLng(googleMapObject.lat, googleMapObject.lng)
            }
            googleMapObject.lat = latlng.latitude
            googleMapObject.lng = latlng.longitude

            //Add map market
            marker = map!!.addMarker(MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))

        }
    }

    override fun onMapClick(p0: LatLng) {
        if(lineShapeId != null){
            //User is creating a line
            val shape = mapShapes[lineShapeId!!]

            //Add the latLng position to existing shape
            shape!!.addLatLng(p0)

            //Draw line
            val line = map!!.addPolyline(viewModel.addLine(shape, requireContext()))
            line.tag = "${shape.id}"
            line.isClickable = true
            // Clearing the id ends line drawing, so the following map click opens the options
            // dialog again.
            lineShapeId = null
        }else{
            //Display Dialog
            val callback: AsyncTaskCompleteListener<MapShape> = AsyncTaskCompleteListener {
                // A null result means no shape was chosen, so the click only moves the location
                // marker.
                if(it == null){
                    //Set a market location
                    setLocationMarker(p0)
                }else{
                    //Add the latLng position to the movel
                    it.addLatLng(p0)

                    //Add the shape
                    addshape(it)
                }
            }
            MapFragmentDialogUtils.mapClickedOptionsDialog(requireContext(), callback)
        }
    }

    fun addshape(shape: MapShape){

        //Check what type of shape needs to be drawn
        if(shape.shapeType == "Star"){

            //Check if shape has attribute for size
            if(shape.currentSize == 0f) shape.currentSize = viewModel.defaultStareSize!!
            else shape.polygon?.remove()

            //Draw star
            val polygon = map!!.addPolygon(viewModel.addStar(shape, requireContext()))
            polygon.tag = "${shape.id}"
            polygon.isClickable = true

            //Set polygon
            shape.polygon = polygon

        }else if(shape.shapeType == "Square"){

            //Check if shape has attribute for size
            if(shape.currentSize == 0f) shape.currentSize = viewModel.defaultSquareSize!!
            else shape.polygon?.remove()

            //Draw square
            val polygon = map!!.addPolygon(viewModel.addSquare(shape, requireContext()))
            polygon.tag = "${shape.id}"
            polygon.isClickable = true

            //Set polygon
            shape.polygon = polygon

        }else if(shape.shapeType == "Triangle"){

            //Check if shape has attribute for size
            if(shape.currentSize == 0f) shape.currentSize = viewModel.defaultTriangleSize!!
            else shape.polygon?.remove()

            //Draw triangle
            val polygon = map!!.addPolygon(viewModel.addTriangle(shape, requireContext()))
            polygon.tag = "${shape.id}"
            polygon.isClickable = true

            //Set polygon
            shape.polygon = polygon

        }else if(shape.shapeType == "Circle"){

            //Check if shape has attribute for size
            if(shape.circleSize == 0.0) shape.circleSize = viewModel.defaultCircleSize!!
            else shape.circle?.remove()

            //Draw circle
            val circle = map!!.addCircle(viewModel.addCircle(shape, requireContext()))
            circle.tag = "${shape.id}"
            circle.isClickable = true

            //Set circle
            shape.circle = circle

        }else if(shape.shapeType == "Line"){

            //Check if shape has attribute for size
            if(shape.currentSize == 0f) shape.currentSize = viewModel.defaultLineSize!!
            else shape.polyline?.remove()

            // Only a line with exactly two positions is drawn now; any other count waits for
            // another map click.
            if(shape.positions.size == 2){

                //Draw complete line
                val line = map!!.addPolyline(viewModel.addLine(shape, requireContext()))
                line.tag = "${shape.id}"
                line.isClickable = true

                shape.polyline = line
            }else{

                //Save the shape id so the next map click completes the line
                lineShapeId = "${shape.id}"

                //Display Toast
                Toast.makeText(requireContext(), "Please click on the map the end of the line, in order for it to be drawn.", Toast.LENGTH_LONG).show()

            }
        }

        // Every shape is registered under its id as a string, the same text written into each
        // drawn object's tag; the click listeners find the shape by that tag, so the two must stay
        // in step.
        mapShapes["${shape.id}"] = shape
    }
    fun setLocationMarker(p0: LatLng){
        //Get the google map object
        val googleMapObject = viewModel.googleMapObject!!

        //Update lat & lng of google map object
        googleMapObject.lat = p0.latitude
        // The chosen position is stored on the map object, so it is saved with the workflow and
        // restored by onMapReady.
        googleMapObject.lng = p0.longitude

        //If a market is currently point there needs to be removed
        marker?.remove()

        //Add map market
        marker = map!!.addMarker(MarkerOptions().position(p0).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))
    }
}
