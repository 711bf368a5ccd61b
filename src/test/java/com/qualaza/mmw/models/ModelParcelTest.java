/*
 * Round-trips models through Parcel. roundTrip writes a model with writeToParcel, rewinds, and
 * rebuilds it with the class's CREATOR. A field that is written but not read back, or read in a
 * different order, then shows up as a wrong value. One test instead reads LoneWorkersSettings from
 * XML with Simple XML's Persister. Another goes through writeParcelable and readParcelable, which
 * also carry the class name.
 */
package com.qualaza.mmw.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.models.attachments.ProjectAttachment;
import com.qualaza.mmw.models.workflow.questions.scoringList.Band;
import com.qualaza.mmw.models.workflow.screen.types.RequiredScreen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.types.ObjectWorkflow;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.LoneWorkersSettings;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;

/** Models that only a job's own parcel (BasicData) carries, which no screen parcels today: written and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelParcelTest {

    @Test
    public void aScoringBandKeepsItsBands() {
        ScoringBand scoring = new ScoringBand();
        Band band = new Band();
        band.setMin(0.0);
        band.setMax(10.0);
        band.setTitle("Low risk");
        ArrayList<Band> bands = new ArrayList<>();
        bands.add(band);
        // One band with a title and bounds is enough to show that the list and its doubles and
        // strings are carried.
        scoring.setScoreBands(bands);

        ScoringBand back = roundTrip(scoring, ScoringBand.CREATOR);
        assertEquals("Low risk", back.getScoreBands().get(0).getTitle());
        // A delta of 0 demands exact equality, which holds because a parcel stores a double in
        // full.
        assertEquals(10.0, back.getScoreBands().get(0).getMax(), 0);
    }

    @Test
    public void aDynamicListKeepsItsVideos() {
        DynamicList rooms = new DynamicList("Rooms");
        // The video carries a path, a type and a timestamp, and the path is what is checked after
        // the round trip.
        rooms.setVideosList(List.of(new Video("/videos/kitchen.mp4", "video", "17/12/26 09:30:00")));

        DynamicList back = roundTrip(rooms, DynamicList.CREATOR);
        assertEquals("/videos/kitchen.mp4", back.getVideosList().get(0).getPath());
    }

    @Test
    public void loneWorkerSettingsWithoutACheckInIntervalGiveNoInterval() throws Exception {
        // The element is empty: it has no check-in interval, so the field keeps its default.
        LoneWorkersSettings settings = new Persister().read(LoneWorkersSettings.class, "<lone_worker_settings/>");
        // Zero is what stands for no interval.
        assertEquals(0, settings.getCheckInInterval());
    }

    @Test
    public void aJobKeepsItsTickedSummaryScreens() {
        ObjectWorkflow job = new ObjectWorkflow();
        // The workflow is given a Job as its object before it is written.
        job.object = new Job();
        RequiredScreen photos = new RequiredScreen();
        photos.setScreenId("photos");
        photos.setChecked(true);
        job.setSummaryScreens(new ArrayList<>(List.of(photos)));

        ObjectWorkflow back = roundTrip(job, ObjectWorkflow.CREATOR);
        // getRequiredScreen finds the summary screen by its id, and its ticked flag must survive.
        assertTrue(back.getRequiredScreen("photos").getChecked());
    }

    @Test
    public void anEditedPhotoKeepsWhereItWasTakenAndThatItWasSent() {
        EditedPhoto sketch = new EditedPhoto("/photos/plan-edited.jpg", "sketch");
        sketch.setOriginalPath("/photos/plan.jpg");
        sketch.setScreenId("uploadsketch");
        sketch.setValueKey("site_plan");
        sketch.setLatitude("51.501");
        sketch.setLongitude("-0.1416");
        // Every optional field is set to a value other than its default, so any field dropped in
        // the parcel fails one of the asserts below.
        sketch.setAlreadySent(true);

        EditedPhoto back = roundTrip(sketch, EditedPhoto.CREATOR);
        assertEquals("/photos/plan.jpg", back.getOriginalPath());
        assertEquals("uploadsketch", back.getScreenId());
        assertEquals("site_plan", back.getValueKey());
        assertEquals("51.501", back.getLatitude());
        assertEquals("-0.1416", back.getLongitude());
        assertTrue(back.isAlreadySent());
    }

    @Test
    public void aProjectAttachmentComesBackAsOneWithItsProjectName() {
        ProjectAttachment plans = new ProjectAttachment("Riverside flats");
        plans.setProjectId("12");
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(plans, 0); // as an intent extra carries it
            // The write left the position at the end, so it is rewound before reading.
            parcel.setDataPosition(0);
            // readParcelable reads the class name and then uses that class's CREATOR through the
            // given loader. The instanceof check shows the subclass came back, not a parent type.
            Parcelable back = parcel.readParcelable(ProjectAttachment.class.getClassLoader());
            assertTrue(back instanceof ProjectAttachment);
            assertEquals("Riverside flats", ((ProjectAttachment) back).getProjectName());
            assertEquals("12", ((ProjectAttachment) back).getProjectId());
        } finally {
            // Recycling in finally returns the parcel to its pool even when an assertion throws.
            parcel.recycle();
        }
    }

    /**
     * writeToParcel writes no class name, so the creator passed in must belong to the model's own
     * class.
     */
    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            // Without the rewind, createFromParcel would start reading at the end of the written
            // data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
