/*
 * Holds an animal name and twelve month texts, Month1 to Month12, which
 * EveryMonthFateFragment.updateContent picks by zero-based position.
 */
package predictor.disk.bean;

public class MonthBean {
    public String Animal;
    public String Month1;
    public String Month2;
    public String Month3;
    public String Month4;
    public String Month5;
    public String Month6;
    public String Month7;
    public String Month8;
    public String Month9;
    public String Month10;
    public String Month11;
    public String Month12;
}
