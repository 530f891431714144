package fate.star;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fate stars (神煞) found in the four pillars of a chart, grouped by type. Each pillar that
 * holds a star adds one FateStarInfo of power 1 to the star's group.
 * <ul>
 * <li>桃花: the branch after the year or day branch's triad (申子辰→酉, 寅午戌→卯, 巳酉丑→午,
 * 亥卯未→子); in the year or month pillar it is QLTH, in the day or hour pillar QWTH.</li>
 * <li>文昌 (WCGR): by the day stem, 甲巳 乙午 丙申 丁酉 戊申 己酉 庚亥 辛子 壬寅 癸卯.</li>
 * <li>学堂 and 词馆 (XTCG): the branch where the day stem is born (长生) or comes to office (临官).</li>
 * </ul>
 */
public class FateStar {

	public static class FateStarInfo {
		public String name;
		public int power;
		public FateStarType starType;
	}

	private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
	private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
	// by branch 子..亥
	private static final String TAO_HUA = "酉午卯子酉午卯子酉午卯子";
	// by stem 甲..癸
	private static final String WEN_CHANG = "巳午申酉申酉亥子寅卯";
	private static final String XUE_TANG = "亥午寅酉寅酉巳子申卯";
	private static final String CI_GUAN = "寅卯巳午巳午申酉亥子";

	private final String[] pillars;

	/**
	 * The pillars are ganzhi strings such as "甲子"; the date and context are not read.
	 */
	public FateStar(Date date, String yearGanZhi, String monthGanZhi, String dayGanZhi,
			String hourGanZhi, Context context) {
		pillars = new String[] { yearGanZhi, monthGanZhi, dayGanZhi, hourGanZhi };
	}

	/**
	 * One non-empty list per star type found, in FateStarType order.
	 */
	public List<List<FateStarInfo>> getAllStar() {
		List<List<FateStarInfo>> all = new ArrayList<List<FateStarInfo>>();
		int dayGan = GAN.indexOf(pillars[2].charAt(0));
		char yearTao = TAO_HUA.charAt(ZHI.indexOf(pillars[0].charAt(1)));
		char dayTao = TAO_HUA.charAt(ZHI.indexOf(pillars[2].charAt(1)));
		for (FateStarType type : FateStarType.values()) {
			List<FateStarInfo> group = new ArrayList<FateStarInfo>();
			for (int i = 0; i < pillars.length; i++) {
				char zhi = pillars[i].charAt(1);
				switch (type) {
				case QLTH:
					if (i < 2 && (zhi == yearTao || zhi == dayTao))
						add(group, "桃花", type);
					break;
				case QWTH:
					if (i >= 2 && (zhi == yearTao || zhi == dayTao))
						add(group, "桃花", type);
					break;
				case WCGR:
					if (zhi == WEN_CHANG.charAt(dayGan))
						add(group, "文昌", type);
					break;
				case XTCG:
					if (zhi == XUE_TANG.charAt(dayGan))
						add(group, "学堂", type);
					if (zhi == CI_GUAN.charAt(dayGan))
						add(group, "词馆", type);
					break;
				}
			}
			if (group.size() > 0)
				all.add(group);
		}
		return all;
	}

	private static void add(List<FateStarInfo> group, String name, FateStarType type) {
		FateStarInfo info = new FateStarInfo();
		info.name = name;
		info.power = 1;
		info.starType = type;
		group.add(info);
	}
}
