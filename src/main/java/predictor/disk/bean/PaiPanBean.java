/*
 * Holds four GanZhi pillars for year, month, day and hour, a list of DaYun entries with age, year
 * and name, and a master fortune text.
 */
package predictor.disk.bean;

import java.util.ArrayList;

public class PaiPanBean {

    public GanZhi year;
    public GanZhi month;
    public GanZhi day;
    public GanZhi hour;

    public ArrayList<DaYun> universiadeInfomation;
    public String masterFortune;

    public class GanZhi {
        public String TIAN_GAN;//天干
        public String DI_ZI;//地支
        public String CANG_GAN;//藏干
        public String NA_YIN;//纳音
        public String SHI_SHENG;
        public String ZHI_SHENG;
        public String DI_SHI;//地势
    }

    public class DaYun {
        public int age;
        public int year;
        public String yearName;
    }


}
