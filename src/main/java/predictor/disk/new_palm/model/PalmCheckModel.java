package predictor.disk.new_palm.model;

import java.io.Serializable;

/**
 * One detection on the palm photo: its label (f1..f5, palm, life_line, wisdom_line, love_line),
 * the detector's confidence and its box in the photo's pixels. It travels in intent extras and as
 * JSON (title, confidence, location{left, top, right, bottom}).
 */
public class PalmCheckModel implements Serializable {
    public String title;
    public float confidence;
    public Location location;

    public PalmCheckModel(String title, float confidence, Location location) {
        this.title = title;
        this.confidence = confidence;
        this.location = location;
    }

    public static class Location implements Serializable {
        public float left, top, right, bottom;

        public Location(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
