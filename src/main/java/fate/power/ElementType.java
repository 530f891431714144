package fate.power;

/**
 * The five elements 金 木 水 火 土.
 */
public enum ElementType {
    GOLDEN("金"), WOOD("木"), WATER("水"), FIRE("火"), EARTH("土");

    private final String hanzi;

    ElementType(String hanzi) {
        this.hanzi = hanzi;
    }

    /**
     * Reads an element as the dictionary stores it ("金" ... "土") or by its constant name, as
     * toString() gives it. Anything else gives null.
     */
    public static ElementType parseString(String s) {
        if (s == null) return null;
        s = s.trim();
        for (ElementType type : values()) {
            if (type.hanzi.equals(s) || type.name().equalsIgnoreCase(s)) {
                return type;
            }
        }
        return null;
    }
}
