/*
 * Holds five lists of DecadeList entries, for study, love, money, career and health, each entry an
 * explanation with a level and a year.
 */
package predictor.disk.bean;

import java.util.ArrayList;

public class TenYearBean {
    public ArrayList<DecadeList> decadeStudyList;
    public ArrayList<DecadeList> decadeLoveList;
    public ArrayList<DecadeList> decadeMoneyList;
    public ArrayList<DecadeList> decadeCareerList;
    public ArrayList<DecadeList> decadeHealthyList;

    public class DecadeList {
        public String explain;//解析
        public int level;//等级
        public int year;//年份
    }

}
