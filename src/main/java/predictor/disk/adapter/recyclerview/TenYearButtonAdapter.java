package predictor.disk.adapter.recyclerview;

import android.content.Context;

import predictor.disk.bean.TenYearBean;
import predictor.disk.development.TenYearFateFragment;

/**
 * One button per decade of the ten-year page, labelled with the decade's first year. The first is
 * selected at the start; a tap selects another and shows its texts (TenYearFateFragment.updateText).
 */
public class TenYearButtonAdapter extends FateButtonAdapter {
    private TenYearFateFragment fragment;
    private TenYearBean tenYearBean;

    public TenYearButtonAdapter(TenYearFateFragment fragment, Context context, TenYearBean tenYearBean) {
        super(context);
        this.fragment = fragment;
        this.tenYearBean = tenYearBean;
    }

    @Override
    String label(int position) {
        return String.valueOf(tenYearBean.decadeMoneyList.get(position).year);
    }

    @Override
    void onSelected(int position) {
        fragment.updateText(position);
    }

    @Override
    public int getItemCount() {
        return tenYearBean.decadeMoneyList.size();
    }
}
