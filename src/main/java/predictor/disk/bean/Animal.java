/*
 * Serializable record of one zodiac animal as filled in by the XML handler in
 * EveryMonthFateFragment: name, grade and mark, its auspicious and luck texts, and lists of birth
 * entries and months.
 */
package predictor.disk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Animal implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID=1;

	public String name;
	public int grade;
	public int mark;
	/**
	 * auspicious and luck start as empty objects and both lists start empty, so the parser fills
	 * fields or appends without null checks.
	 */
	public Auspicious auspicious=new Auspicious();
	public Luck luck=new Luck();
	public List<Birth> births=new ArrayList<>();
	public List<Month> months=new ArrayList<>();
	public static class Auspicious implements Serializable {
		
		private static final long serialVersionUID=1;
		
		public String lucky;
		public String ominous;
	}
	public static class Luck implements Serializable {
		
		private static final long serialVersionUID=1;
		
		public String money;
		public String cause;
		public String love;
		public String health;
		public int moneyIndex;
		public int causeIndex;
		public int loveIndex;
		public int healthIndex;
	}
	public static class Birth implements Serializable {
		
		private static final long serialVersionUID=1;
		
		public int year;
		public String ageString;
		public String ganzhi;
		public String birthTime;
		public String explain;
	}
	public static class Month implements Serializable {
		
		private static final long serialVersionUID=1;
		
		public String monthName;
		public String ganzhiMonth;
		public String timeRange;
		public String ganzhi;
		public String tiangan;
		public String tezheng;
		public String dizhi;
		public String taisuiyun;
		public String explain;
		public String formula;
	}
}
