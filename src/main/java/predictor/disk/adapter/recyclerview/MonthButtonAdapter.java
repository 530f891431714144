package predictor.disk.adapter.recyclerview;

import android.content.Context;

import predictor.disk.development.EveryMonthFateFragment;

/**
 * The twelve month buttons of the month page. One is selected at a time; a tap selects it and
 * shows that month's text (EveryMonthFateFragment.updateContent, 0 = Month1).
 */
public class MonthButtonAdapter extends FateButtonAdapter {
    private EveryMonthFateFragment fragment;
    private String[] months;

    public MonthButtonAdapter(EveryMonthFateFragment fragment, Context context, String[] months) {
        super(context);
        this.fragment = fragment;
        this.months = months;
    }

    /**
     * Selects the first month again, before the page reloads.
     */
    public void reset() {
        selected = 0;
        notifyDataSetChanged();
    }

    @Override
    String label(int position) {
        return months[position];
    }

    @Override
    void onSelected(int position) {
        fragment.updateContent(position);
    }

    @Override
    public int getItemCount() {
        return months.length;
    }
}
