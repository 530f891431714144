/*
 * Holds a user id and the list of project names being paid for.
 */
package predictor.disk.bean;

import java.util.ArrayList;

public class OrderBean {
    public String userId;
    public ArrayList<String> payProjects;
}
