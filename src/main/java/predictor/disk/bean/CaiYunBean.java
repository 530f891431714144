package predictor.disk.bean;

/**
 * Plain holder. Unset strings are null and unset years are 0.
 */
public class CaiYunBean {
    public String car; //汽车
    public int carAge; //汽车 年份
    public String house; //房屋
    public int houseAge; //房屋 年
    public String bestMoneyTime;    //吉利赚钱时间
    public String moneyJob; //更易赚钱职业
    public String moneyColor;
}
