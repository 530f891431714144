package fate.power;

import java.util.ArrayList;
import java.util.List;

/**
 * What KeyElement finds in a chart: day-master strength, the vital element and the favourable and
 * unfavourable elements.
 */
public class FateKeyInfo {
    public double Level;
    public ElementType VitalElement;
    public boolean IsSpcial;
    public List<ElementType> PositiveElements = new ArrayList<ElementType>();
    public List<ElementType> NegativeElements = new ArrayList<ElementType>();
}
