package predictor.disk.bean;

/**
 * Plain holder of text fields. Each stays null until assigned.
 */
public class CharacterBean {
    public String special;    //流年趋势 特许事宜
    public String good;    //流年趋势 有理之事
    public String bad;    //流年趋势 不利之事
    public String comment;    //流年趋势 整体评价
    public String impression; //人际印象
}
