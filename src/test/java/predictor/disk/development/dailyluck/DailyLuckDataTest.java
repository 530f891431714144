package predictor.disk.development.dailyluck;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import predictor.calendar.XDate;
import predictor.calendar.XEightUtils;
import predictor.disk.development.EverydayFateFragment.attribute;
import predictor.disk.development.dailyluck.DailyLuckData.DailyLuckInfo;

import static fate.power.ShiShengType.BI_JIAN;
import static fate.power.ShiShengType.JIE_CAI;
import static fate.power.ShiShengType.PIAN_GUAN;
import static fate.power.ShiShengType.ZHENG_CAI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyLuckDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Date date(int y, int m, int d, int h) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, 0);
        return c.getTime();
    }

    @Test
    public void daysFollowTheDayPillarAndFillTheCache() {
        Date from = date(2024, 3, 1, 9), man = date(1990, 1, 1, 2), woman = date(1985, 7, 20, 14);
        List<DailyLuckInfo> a = DailyLuckData.getData(context, from, man, 1, 7);
        List<DailyLuckInfo> b = DailyLuckData.getData(context, from, woman, 0, 7);
        assertEquals(7, a.size());
        Set<String> days = new HashSet<>();
        boolean membersDiffer = false;
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
            DailyLuckInfo info = a.get(i);
            assertEquals(attribute.values().length, info.gradeMap.size());
            float sum = 0;
            for (attribute at : attribute.values()) {
                float g = info.gradeMap.get(at.name());
                assertTrue(g >= 0 && g <= 100);
                if (at != attribute.conclusion) sum += g;
            }
            // the overall grade is the mean of the seven aspects
            assertEquals(sum / 7, info.gradeMap.get(attribute.conclusion.name()), 0.05f);
            // the text names that day's pillar
            assertTrue(info.explain.startsWith("今日" + XEightUtils.getChineseDay(new XDate(c.getTime())) + "日"));
            // number, colour and direction come from one lucky element (河图 number, element colour)
            int element = Arrays.asList(3, 2, 5, 4, 1).indexOf(info.number > 5 ? info.number - 5 : info.number);
            assertTrue(info.color, Arrays.asList("绿色青色", "红色紫色", "黄色咖啡色", "白色金色", "黑色蓝色").get(element).contains(info.color));
            days.add(info.gradeMap.toString());
            membersDiffer |= !info.gradeMap.equals(b.get(i).gradeMap);
        }
        assertTrue(days.size() > 1);
        assertTrue(membersDiffer);

        // the cache holds what getData computed (note its gender-before-birthday order)
        List<DailyLuckInfo> cached = DailyLuckData.getCacheDailyLuckData(context, from, 1, man, 7);
        assertEquals(7, cached.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(a.get(i).gradeMap, cached.get(i).gradeMap);
            assertEquals(a.get(i).lover, cached.get(i).lover);
            assertEquals(a.get(i).number, cached.get(i).number);
        }
        // a later start finds only the days still cached; a day beyond them none
        assertEquals(2, DailyLuckData.getCacheDailyLuckData(context, date(2024, 3, 6, 0), 1, man, 7).size());
        assertEquals(0, DailyLuckData.getCacheDailyLuckData(context, date(2024, 3, 8, 0), 1, man, 7).size());
        // another gender is another member
        assertEquals(0, DailyLuckData.getCacheDailyLuckData(context, from, 0, man, 7).size());
    }

    @Test
    public void gradeRules() {
        // a favourable star raises its aspect, an unfavourable one lowers it
        assertEquals(80f, DailyLuckData.grade(attribute.money, 1, 1, 0, ZHENG_CAI, BI_JIAN, false, false, false, false), 0);
        assertEquals(20f, DailyLuckData.grade(attribute.money, 1, -1, 0, ZHENG_CAI, BI_JIAN, false, false, false, false), 0);
        // love follows the spouse star: wealth for a man, not for a woman
        assertNotEquals(DailyLuckData.grade(attribute.love, 1, 0, 0, ZHENG_CAI, BI_JIAN, false, false, false, false),
                DailyLuckData.grade(attribute.love, 0, 0, 0, ZHENG_CAI, BI_JIAN, false, false, false, false), 0);
        // 七杀 lowers safety even in a favourable element; a clash lowers it by 20; grades stay in 0..100
        assertEquals(50f, DailyLuckData.grade(attribute.safe, 1, 1, 1, PIAN_GUAN, PIAN_GUAN, false, false, false, false), 0);
        assertEquals(30f, DailyLuckData.grade(attribute.safe, 1, 0, 0, BI_JIAN, BI_JIAN, true, false, false, false), 0);
        assertEquals(0f, DailyLuckData.grade(attribute.safe, 1, -1, -1, PIAN_GUAN, JIE_CAI, true, false, false, true), 0);
        // peach blossom raises desire and love
        assertEquals(70f, DailyLuckData.grade(attribute.sex, 1, 0, 0, BI_JIAN, BI_JIAN, false, false, true, false), 0);
        assertEquals(65f, DailyLuckData.grade(attribute.love, 1, 0, 0, BI_JIAN, BI_JIAN, false, false, true, false), 0);
    }
}
