package predictor.disk.utils;

/**
 * Text layout for the analysis pages: every paragraph on its own line, indented by two
 * ideographic spaces.
 */
public class TextUtils {

    /**
     * Splits the text into paragraphs at line breaks, drops empty ones and those reading "null" (what
     * concatenating a missing bean field leaves), and indents each with "\u3000\u3000". Null gives "".
     */
    public static String recombineText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("[\r\n]+")) {
            String paragraph = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.length() == 0 || paragraph.equals("null")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("\u3000\u3000").append(paragraph);
        }
        return sb.toString();
    }
}
