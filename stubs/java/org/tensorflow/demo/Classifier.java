/*
 * Stand-in for the Classifier interface of TensorFlow's Android object-detection demo, through
 * which the app runs its palm-part detection model (see TensorFlowObjectDetectionAPIModel).
 */
package org.tensorflow.demo;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

public interface Classifier {

    /** The detections on the bitmap, each with its label and its box in the bitmap's pixels. */
    List<Recognition> recognizeImage(Bitmap bitmap);

    class Recognition {
        private final String title;
        private final Float confidence;
        private final RectF location;

        public Recognition(String title, Float confidence, RectF location) {
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location;
        }
    }
}
