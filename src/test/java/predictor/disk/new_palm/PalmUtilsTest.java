/*
 * Checks PalmUtils on hand-built detection lists. isCheckSuccess accepts five finger boxes even
 * when their titles repeat, but wants exactly one palm and each of the three lines. getResult
 * renames the fingers f1 to f5 by position, depending on which end the detected f1 box lies at.
 * hand() places finger i at x = 10i, so each expected left edge can be computed directly.
 */
package predictor.disk.new_palm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import predictor.disk.new_palm.model.PalmCheckModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PalmUtilsTest {

    /** Fingers at x = 0, 10, 20, 30, 40 with the given titles, then palm and the three lines. */
    private static List<PalmCheckModel> hand(String... fingers) {
        List<PalmCheckModel> list = new ArrayList<>();
        for (int i = 0; i < fingers.length; i++) {
            // Each finger box is 8 wide, from i*10 to i*10+8, so the boxes never overlap and their
            // left edges are 0, 10, 20, 30 and 40.
            list.add(new PalmCheckModel(fingers[i], 1, new PalmCheckModel.Location(i * 10, 0, i * 10 + 8, 30)));
        }
        for (String part : new String[]{"palm", "life_line", "wisdom_line", "love_line"}) {
            // All four non-finger parts share one box below the fingers.
            list.add(new PalmCheckModel(part, 1, new PalmCheckModel.Location(0, 40, 50, 90)));
        }
        return list;
    }

    @Test
    public void fingersCountTogetherButPalmAndLinesOnceEach() {
        // Repeated titles still pass because five finger boxes are present, while four or six
        // fingers fail.
        assertTrue(PalmUtils.isCheckSuccess(hand("f1", "f1", "f2", "f5", "f5")));
        assertFalse(PalmUtils.isCheckSuccess(hand("f1", "f2", "f3", "f4")));
        assertFalse(PalmUtils.isCheckSuccess(hand("f1", "f2", "f3", "f4", "f5", "f5")));

        List<PalmCheckModel> twoPalms = hand("f1", "f2", "f3", "f4", "f5");
        // A second palm fails even with five fingers present.
        twoPalms.add(new PalmCheckModel("palm", 1, new PalmCheckModel.Location(0, 0, 1, 1)));
        assertFalse(PalmUtils.isCheckSuccess(twoPalms));

        List<PalmCheckModel> noLoveLine = hand("f1", "f2", "f3", "f4", "f5");
        // Removing the last entry drops love_line.
        noLoveLine.remove(noLoveLine.size() - 1);
        assertFalse(PalmUtils.isCheckSuccess(noLoveLine));
    }

    @Test
    public void fingersAreRenamedFromTheThumbsSide() {
        // Thumb leftmost: f1..f5 from left to right, whatever the detector called the others.
        HashMap<String, PalmCheckModel> left = PalmUtils.getResult(hand("f1", "f3", "f2", "f5", "f4"));
        for (int i = 0; i < 5; i++) {
            // A delta of 0 requires each renamed finger to keep the exact left edge of its box.
            assertEquals(i * 10, left.get("f" + (i + 1)).location.left, 0);
        }
        // Thumb rightmost: f1..f5 from right to left.
        HashMap<String, PalmCheckModel> right = PalmUtils.getResult(hand("f5", "f4", "f2", "f3", "f1"));
        for (int i = 0; i < 5; i++) {
            assertEquals(40 - i * 10, right.get("f" + (i + 1)).location.left, 0);
        }
        // Nine entries: five fingers, the palm and three lines, keyed by title.
        assertEquals(9, right.size());
        // Thumb in the middle: the detected titles stay.
        HashMap<String, PalmCheckModel> kept = PalmUtils.getResult(hand("f2", "f3", "f1", "f4", "f5"));
        assertEquals(20, kept.get("f1").location.left, 0);
        assertEquals(0, kept.get("f2").location.left, 0);
    }
}
