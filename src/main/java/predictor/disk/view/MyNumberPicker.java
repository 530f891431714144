package predictor.disk.view;

import android.content.Context;
import android.util.AttributeSet;

import net.simonvt.numberpicker.NumberPicker;

import java.util.List;

/**
 * A NumberPicker over a list of texts: values are the indices 0..size-1.
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The old texts are cleared first: while they are set, the range may not grow past their count.
     */
    public void setData(List<String> data) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[data.size()]));
    }

    /**
     * Shows the text at that index, without calling the value-change listener.
     */
    public void setSelected(int index) {
        setValue(index);
    }
}
