package predictor.fate;

import fate.power.ElementType;

/**
 * Relations between the five elements.
 */
public class FateDayUtils {
    /** Each element generates the next one. */
    private static final ElementType[] CYCLE = { ElementType.WOOD, ElementType.FIRE,
            ElementType.EARTH, ElementType.GOLDEN, ElementType.WATER };

    private static int index(String element) {
        ElementType type = ElementType.parseString(element);
        for (int i = 0; i < CYCLE.length; i++) {
            if (CYCLE[i] == type) return i;
        }
        return -1;
    }

    /** True when one of the two elements (as ElementType.toString() gives them) generates the other. */
    public static boolean IsHelp(String elementA, String elementB) {
        int a = index(elementA);
        int b = index(elementB);
        if (a < 0 || b < 0) return false;
        return (a + 1) % 5 == b || (b + 1) % 5 == a;
    }
}
