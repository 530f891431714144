/*
 * Holds nine strings: job magnate and best partner texts with top and bottom parts, carve-out
 * time, and decide-info type and explanation.
 */
package predictor.disk.bean;

public class JobBean {
    public String jobMagnate;
    public String jobMagnateTop;
    public String jobMagnateBottom;
    public String carveOutTime;
    public String bestPartner;
    public String bestPartnerTop;
    public String bestPartnerBottom;
    public String decideInfoType;
    public String decideInfoExplain;
}
