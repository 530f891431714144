/*
 * Plain Serializable record of five public String fields, with no methods.
 */
package predictor.disk.new_palm;

import java.io.Serializable;

public class HistoryModel implements Serializable {

    public String Content;
    public String ImageUrl;
    public String OrderCode;
    public String OrderTime;
    public String Title;
}
