package com.qualaza.mmw.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.models.workflow.questions.scoringList.Band;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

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
        scoring.setScoreBands(bands);

        ScoringBand back = roundTrip(scoring, ScoringBand.CREATOR);
        assertEquals("Low risk", back.getScoreBands().get(0).getTitle());
        assertEquals(10.0, back.getScoreBands().get(0).getMax(), 0);
    }

    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
