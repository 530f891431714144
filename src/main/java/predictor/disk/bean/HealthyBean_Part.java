/*
 * Plain holder pairing two text fields named food and rest.
 */
package predictor.disk.bean;

public class HealthyBean_Part {
    public String food;
    public String rest;
}
