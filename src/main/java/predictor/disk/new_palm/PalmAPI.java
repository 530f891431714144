/*
 * Endpoint strings for palm detection, single results, history listing and deletion, each a path
 * appended to baseUrl; the history adapter also prefixes image paths with baseUrl.
 */
package predictor.disk.new_palm;

public class PalmAPI {

    public static final String baseUrl = "https://service.example";


    public static final String discern = baseUrl + "/api/PalmCash/Detect";

    public static final String result = baseUrl + "/api/PalmCash/One";

    // 我的手相历史记录
    public static final String history = baseUrl + "/api/PalmCash/History";

    // 删除手相历史记录
    public static final String delete = baseUrl + "/api/PalmCash/DeleteHistory";

}
