/*
 * Validates and normalises detected palm features, each a PalmCheckModel identified by its title.
 * isCheckSuccess accepts a detection only with five finger entries plus exactly one palm and one
 * of each of the three lines; getResult indexes entries by title and renames the fingers by their
 * left-to-right order.
 */
package predictor.disk.new_palm;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import predictor.disk.new_palm.model.PalmCheckModel;

public class PalmUtils {
    private static String[] titles = {"f1", "f2", "f3", "f4", "f5", "palm", "life_line", "wisdom_line", "love_line"};
    /**
     * Per-title hit counts, in the same order as titles. Reset on every isCheckSuccess call.
     */
    private static int[] titleCounts = new int[9];
    private static String[] fingerTitles = {"f1", "f2", "f3", "f4", "f5"};

    /**
     * Fingers count in any mix: f1, f1, f3, f4, f5 with palm and the three lines once each still
     * passes, while a second palm or a sixth finger fails; unknown titles are ignored and an empty
     * list fails.
     */
    public static boolean isCheckSuccess(List<PalmCheckModel> list) {
        titleCounts = new int[9];
        for (PalmCheckModel palmCheckModel : list) {
            for (int i = 0; i < titles.length; i++) {
                if (palmCheckModel.title.equals(titles[i])) {
                    titleCounts[i] += 1;
                    break;
                }
            }
        }

        int fingerCount = 0;
        for (int i = 0; i < 5; i++) {
            fingerCount += titleCounts[i];
        }
        return fingerCount == 5
                && titleCounts[5] == 1
                && titleCounts[6] == 1
                && titleCounts[7] == 1
                && titleCounts[8] == 1;
    }

    /**
     * A repeated title overwrites the earlier entry in the map; the renaming below can then re-put
     * the sorted fingers under f1 to f5.
     */
    public static HashMap<String, PalmCheckModel> getResult(List<PalmCheckModel> list) {
        HashMap<String, PalmCheckModel> palmCheckModels = new HashMap<>();
        List<PalmCheckModel> fingers = new ArrayList<>();
        for (PalmCheckModel palmCheckModel : list) {
            if (palmCheckModel.title.equals("f1")
                    || palmCheckModel.title.equals("f2")
                    || palmCheckModel.title.equals("f3")
                    || palmCheckModel.title.equals("f4")
                    || palmCheckModel.title.equals("f5")) {
                fingers.add(palmCheckModel);
            }
            palmCheckModels.put(palmCheckModel.title, palmCheckModel);
        }

        // Sorts fingers by location.left, so index 0 is the leftmost.
        Collections.sort(fingers, new Comparator<PalmCheckModel>() {
            @Override
            public int compare(PalmCheckModel palmCheckModel, PalmCheckModel t1) {
                return (int) (palmCheckModel.location.left - t1.location.left);
            }
        });

        // If the leftmost is f1, fingers are renamed f1 to f5 left to right; if the rightmost is
        // f1, right to left, so fingers[4] becomes f1 and fingers[0] f5. If neither end is f1,
        // titles stay as detected. fingers.get(4) needs at least five finger entries.
        if (fingers.get(0).title.equals("f1")) {
            Log.e("PalmUtils", "是左手");
            for (int i = 0; i < fingerTitles.length; i++) {
                PalmCheckModel palmCheckModel = fingers.get(i);
                palmCheckModel.title = fingerTitles[i];
                palmCheckModels.put(palmCheckModel.title, palmCheckModel);
            }
        } else if (fingers.get(4).title.equals("f1")) {
            Log.e("PalmUtils", "是右手");
            for (int i = fingerTitles.length - 1; i >= 0; i--) {
                PalmCheckModel palmCheckModel = fingers.get(i);
                palmCheckModel.title = fingerTitles[fingerTitles.length - 1 - i];
                palmCheckModels.put(palmCheckModel.title, palmCheckModel);
            }
        }

        return palmCheckModels;
    }
}
