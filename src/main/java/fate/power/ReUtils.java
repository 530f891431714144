package fate.power;

/**
 * Elements and ten-god relations of stems and branches. A branch counts as its main hidden stem
 * (本气): 子癸 丑己 寅甲 卯乙 辰戊 巳丙 午丁 未己 申庚 酉辛 戌戊 亥壬.
 */
public class ReUtils {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String BRANCH_STEMS = "癸己甲乙戊丙丁己庚辛戊壬";
    /** Each element generates the next one: 木 火 土 金 水. Stem i has element i / 2. */
    private static final ElementType[] CYCLE = { ElementType.WOOD, ElementType.FIRE,
            ElementType.EARTH, ElementType.GOLDEN, ElementType.WATER };
    /** Pairs by relation (same, generated, controlled, controlling, generating); same polarity first. */
    private static final ShiShengType[] TYPES = { ShiShengType.BI_JIAN, ShiShengType.JIE_CAI,
            ShiShengType.SHI_SHEN, ShiShengType.SHANG_GUAN, ShiShengType.PIAN_CAI,
            ShiShengType.ZHENG_CAI, ShiShengType.PIAN_GUAN, ShiShengType.ZHENG_GUAN,
            ShiShengType.PIAN_YIN, ShiShengType.ZHENG_YIN };

    /** Index 0..9 of the stem a character stands for, or -1. */
    private static int stemIndex(String s) {
        if (s == null || s.length() == 0) return -1;
        String c = s.substring(0, 1);
        int b = BRANCHES.indexOf(c);
        if (b >= 0) c = String.valueOf(BRANCH_STEMS.charAt(b));
        return STEMS.indexOf(c);
    }

    /** The element of one stem or branch; null for any other text. */
    public static ElementType GetElementType(String oneChar) {
        if (oneChar == null || oneChar.length() != 1) return null;
        int s = stemIndex(oneChar);
        return s < 0 ? null : CYCLE[s / 2];
    }

    /** The relation of a stem or branch to the day stem; null if either is neither. */
    public static ShiShengType GetShiSheng(String dayStem, String oneChar) {
        int d = stemIndex(dayStem);
        int x = stemIndex(oneChar);
        if (d < 0 || x < 0) return null;
        int relation = (x / 2 - d / 2 + 5) % 5;
        return TYPES[relation * 2 + (d % 2 == x % 2 ? 0 : 1)];
    }

    /** As above; with group true the officers, wealth and seals come back as their group. */
    public static ShiShengType GetShiSheng(String dayStem, String oneChar, boolean group) {
        ShiShengType type = GetShiSheng(dayStem, oneChar);
        if (group && type != null) {
            switch (type) {
                case PIAN_GUAN: case ZHENG_GUAN: return ShiShengType.GUAN_SHA;
                case PIAN_CAI: case ZHENG_CAI: return ShiShengType.CAI_XING;
                case PIAN_YIN: case ZHENG_YIN: return ShiShengType.YIN_XING;
                default: break;
            }
        }
        return type;
    }

    /** The element that stands in relation type to the day stem, e.g. 甲 and ZHENG_CAI give EARTH. */
    public static ElementType GetElementTypeByShiSheng(String dayStem, ShiShengType type) {
        int d = stemIndex(dayStem);
        if (d < 0 || type == null) return null;
        int relation;
        switch (type) {
            case GUAN_SHA: relation = 3; break;
            case CAI_XING: relation = 2; break;
            case YIN_XING: relation = 4; break;
            default: relation = type.ordinal() / 2;
        }
        return CYCLE[(d / 2 + relation) % 5];
    }
}
