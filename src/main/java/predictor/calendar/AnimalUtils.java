package predictor.calendar;

/**
 * The zodiac animal of a lunar year.
 */
public class AnimalUtils {
    private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

    /** 1900 and every twelfth year from it are 鼠 years. */
    public static String getAnimal(int lunarYear) {
        return ANIMALS[((lunarYear - 1900) % 12 + 12) % 12];
    }
}
