/*
 * Lays out one cell per DaYun entry across a parent of known pixel width, with the width split
 * evenly among size cells. The remainder pixels are spread one each over the first cells, so the
 * widths add up exactly to parentWidth. Each cell shows the entry's year name as spannable text,
 * with its year number beneath.
 */
package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import predictor.disk.R;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.utils.ElementsUtil;

public class PaipanDayunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PaiPanBean.DaYun> arrayList;
    /**
     * more holds parentWidth % size, the number of leftover pixels that must go to the leading
     * cells.
     */
    private int parentWidth, more, size;

    public PaipanDayunAdapter(Context context, ArrayList<PaiPanBean.DaYun> arrayList, int parentWidth, int size) {
        this.context = context;
        this.parentWidth = parentWidth;
        this.size = size;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.paipan_dayun_item, parent, false);
        // The remainder is set here, so binding relies on onCreateViewHolder having run first.
        more = (parentWidth % size);
        view.getLayoutParams().width = (parentWidth / size);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The loop writes the same value each time, so its effect is a width of base+1 whenever
        // more > 0. The next check then resets cells at positions >= more back to the base width.
        // For example, with a width of 1000 and size 6, cells 0 to 3 get 167 and cells 4 and 5 get
        // 166, which totals 1000.
        for (int i = 0; i < more; i++) {
            holder.itemView.getLayoutParams().width = (parentWidth / size) + 1;
        }
        if (position > more - 1) {
            holder.itemView.getLayoutParams().width = (parentWidth / size);
        }
        ViewHolder dayunHolder = (ViewHolder) holder;
        dayunHolder.tv_ganzhi.setText(ElementsUtil.getSpannableString(arrayList.get(position).yearName));
        // Concatenating with "" turns the int into a String, because setText with an int would
        // treat it as a string resource id.
        dayunHolder.tv_year.setText("" + arrayList.get(position).year);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from size rather than arrayList.size(), so the list must hold at least
        // size entries or binding goes out of range.
        return size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ganzhi;
        TextView tv_year;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_ganzhi = (TextView) itemView.findViewById(R.id.tv_ganzhi);
            tv_year = (TextView) itemView.findViewById(R.id.tv_year);
        }
    }
}
