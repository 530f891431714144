/*
 * Serializable result of one palm reading; the finger, palm-print and palmistry sections all use
 * the inner Model shape of title, image, name, content lines and score.
 */
package predictor.disk.new_palm;

import java.io.Serializable;
import java.util.ArrayList;

public class PalmModel implements Serializable {
    public String DetectData;
    public String OrderCode;
    public String ShareInfo;
    public ArrayList<Model> Finger;
    public ArrayList<Model> Palmprint;
    public Model Palmistry;

    public class Model implements Serializable {
        public String Title;
        public String ImageUrl;
        public String Name;
        public String[] Contents;
        public int Score;
    }
}
