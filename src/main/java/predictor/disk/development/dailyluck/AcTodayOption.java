package predictor.disk.development.dailyluck;

/**
 * The push hours read by TodayService (preferences "file_today_push", "key_today_push_time",
 * default pushTime[0]; its first two characters are the hour).
 */
public class AcTodayOption {
    public static String[] pushTime = {"08:00", "09:00", "12:00", "18:00", "20:00", "22:00"};
}
