/*
 * Holds marriage, children and portrait texts plus a nested MoneyInfo with one explanation.
 */
package predictor.disk.bean;

public class MarryBean {
    public String marryYearDescription;
    public MoneyInfo moneyInfo;
    public String childrenDescription;
    public String portaitDetailDes;

    public class MoneyInfo {
        public String explain;
    }
}
