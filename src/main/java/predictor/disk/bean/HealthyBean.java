/*
 * Carries one text field holding a health conclusion.
 */
package predictor.disk.bean;

public class HealthyBean {
    public String healthyConclusion;
}
