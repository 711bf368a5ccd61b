/*
 * Groups the scoring rules for one score band key: a list of Band ranges, the questions whose
 * answer values add up to a total, and the choice of which range that total falls in. The expected
 * order is to build it with parseScoringBand from a Gson map and add ScoreQuestion entries. Then
 * call updateTotalScore, then returnScoreBand. Adding or changing questions does not recompute the
 * total, so it is only as fresh as the last updateTotalScore call. It crosses Android components
 * as a Parcelable, writing bands as plain values and questions as typed parcelables.
 */
package com.qualaza.mmw.models.workflow.questions.scoringList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.simpleframework.xml.Attribute;

public class ScoringBand implements Parcelable {

    @Expose
    @SerializedName("score_band_key")
    @Attribute(name = "score_band_key", required = false)
    private String scoreBandKey;

    @Expose
    @SerializedName("priority")
    @Attribute(name = "priority", required = false)
    private Double priority;

    @Expose
    @SerializedName("score_band_name")
    @Attribute(name = "score_band_name", required = false)
    private String scoreBandName;

    @Expose
    @SerializedName("evaluation_type")
    @Attribute(name = "evaluation_type", required = false)
    private String evaluationType;

    @Expose
    @SerializedName("bands")
    @Attribute(name = "bands", required = false)
    private ArrayList<Band> scoreBands;

    /**
     * Starts as an empty list so addScoreQuestion, getScoreQuestion and updateTotalScore work
     * before any setter runs.
     */
    @Expose
    @SerializedName("scoring_questions")
    @Attribute(name = "scoring_questions", required = false)
    private ArrayList<ScoreQuestion> scoreQuestions = new ArrayList<>();

    /**
     * Cached sum of the questions' answer values; only updateTotalScore, setTotalScore and
     * unparceling change it.
     */
    @Expose
    @SerializedName("total_score")
    @Attribute(name = "total_score", required = false)
    private double totalScore;

    public static String QUESTION = "question";
    public static String SCREEN = "screen";

    public ScoringBand(){

    }

    public String getScoreBandKey() {
        return scoreBandKey;
    }

    public void setScoreBandKey(String scoreBandKey) {
        this.scoreBandKey = scoreBandKey;
    }

    public Double getPriority() {
        return priority;
    }

    public void setPriority(Double priority) {
        this.priority = priority;
    }

    public String getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(String evaluationType) {
        this.evaluationType = evaluationType;
    }

    public ArrayList<Band> getScoreBands() {
        return scoreBands;
    }

    public void setScoreBands(ArrayList<Band> scoreBands) {
        this.scoreBands = scoreBands;
    }

    public String getScoreBandName() {
        return scoreBandName;
    }

    public void setScoreBandName(String scoreBandName) {
        this.scoreBandName = scoreBandName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Recomputes from zero each time, so repeated calls never double count. Values 2.0, 3.5 and
     * 1.0 give 6.5, and an empty list gives 0.
     */
    public void updateTotalScore(){
        totalScore = 0;
        for(ScoreQuestion question: scoreQuestions){
            totalScore = totalScore + question.getAnswerValue();
        }
    }

    /**
     * Reads only the header keys and the bands list. scoring_questions and total_score are not
     * taken from the map, so they stay an empty list and 0. priority passes through toString and
     * parseDouble, so a Gson number 1.0 stays 1.0. Each element of bands must itself be a map, and
     * Band.parseScoreBand turns it into a Band.
     */
    public static ScoringBand parseScoringBand(LinkedTreeMap scoringBand){
        ScoringBand scoringBandObject = new ScoringBand();
        if(scoringBand.containsKey("score_band_key")) {
            scoringBandObject.setScoreBandKey(scoringBand.get("score_band_key").toString());
        }
        if(scoringBand.containsKey("priority")) {
            scoringBandObject.setPriority(Double.parseDouble(scoringBand.get("priority").toString()));
        }
        if(scoringBand.containsKey("score_band_name")) {
            scoringBandObject.setScoreBandName(scoringBand.get("score_band_name").toString());
        }
        if(scoringBand.containsKey("evaluation_type")) {
            scoringBandObject.setEvaluationType(scoringBand.get("evaluation_type").toString());
        }
        if(scoringBand.containsKey("bands")){
            ArrayList<Band> bandList = new ArrayList<>();
            ArrayList<LinkedTreeMap> bandMapList = (ArrayList<LinkedTreeMap>) scoringBand.get("bands");
            for(LinkedTreeMap scoreBand: bandMapList) {
                bandList.add(Band.parseScoreBand(scoreBand));
            }
            scoringBandObject.setScoreBands(bandList);
        }
        return scoringBandObject;
    }

    public ArrayList<ScoreQuestion> getScoreQuestions() {
        return scoreQuestions;
    }

    public void setScoreQuestions(ArrayList<ScoreQuestion> scoreQuestions) {
        this.scoreQuestions = scoreQuestions;
    }

    public void addScoreQuestion(ScoreQuestion scoreQuestion){
        scoreQuestions.add(scoreQuestion);
    }

    /**
     * Scans the whole list without stopping, so when several entries share a UUID the last one is
     * returned; null means no match.
     */
    public ScoreQuestion getScoreQuestion(String uuid) {
        ScoreQuestion scoreQuestion = null;
        for(ScoreQuestion s: scoreQuestions) {
            if(s.getQuestionUuid().equals(uuid)) {
                scoreQuestion = s;
            }
        }
        return scoreQuestion;
    }

    /**
     * Sorts scoreBands in place, so the stored order changes after each call, and both bounds are
     * inclusive. Take band A (min 0, max 10, severity 1), band B (min 5, max 20, severity 3) and a
     * total of 7. Sorting puts B first, and 5 <= 7 <= 20, so B is returned even though A also
     * matches. A total of 25 matches neither band and yields null.
     */
    public Band returnScoreBand(){
        // highest severity first, so the most severe matching band wins
        Collections.sort(scoreBands, new Comparator<Band>() {
            @Override
            public int compare(Band band1, Band band2) {
                if (band1.getSeverity() == null || band2.getSeverity() == null) {
                    // bands without a severity sort after those with one
                    return band1.getSeverity() == null ? (band2.getSeverity() == null ? 0 : 1) : -1;
                }
                return band2.getSeverity().compareTo(band1.getSeverity());
            }
        });
        for(Band band: scoreBands){
            if(getTotalScore()<=band.getMax() && getTotalScore()>= band.getMin()){
                return band;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror writeToParcel field for field: key, name, priority (boxed, so null survives),
     * evaluation type, bands, questions, then total. Bands come back through the Serializable path
     * into a new list.
     */
    protected ScoringBand(Parcel in) {
        this.scoreBandKey = in.readString();
        this.scoreBandName = in.readString();
        this.priority = (Double) in.readValue(Double.class.getClassLoader());
        this.evaluationType = in.readString();
        this.scoreBands = new ArrayList<>();
        in.readList(this.scoreBands, Band.class.getClassLoader());
        this.scoreQuestions = in.createTypedArrayList(ScoreQuestion.CREATOR);
        this.totalScore = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scoreBandKey);
        dest.writeString(this.scoreBandName);
        dest.writeValue(this.priority);
        dest.writeString(this.evaluationType);
        dest.writeList(this.scoreBands);
        dest.writeTypedList(this.scoreQuestions);
        dest.writeDouble(this.totalScore);
    }

    public static final Parcelable.Creator<ScoringBand> CREATOR = new Parcelable.Creator<ScoringBand>() {
        @Override
        public ScoringBand createFromParcel(Parcel source) {
            return new ScoringBand(source);
        }

        @Override
        public ScoringBand[] newArray(int size) {
            return new ScoringBand[size];
        }
    };
}
