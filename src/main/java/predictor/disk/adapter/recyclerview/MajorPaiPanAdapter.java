/*
 * Lays out a natal chart as an eight-row table: a head row that names the chart by gender, then
 * seven rows, each showing one field of the year, month, day and hour pillars in four columns. The
 * row position picks both the layout (through getItemViewType) and which PaiPanBean.GanZhi field
 * fills the columns. TITLES, getItemCount and the switch must therefore stay in step. Rows
 * alternate beige and white backgrounds.
 */
package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.bean.UserBean;
import predictor.disk.utils.ElementsUtil;

/**
 * The natal chart as text: a head row (乾造 for a man, 坤造 for a woman) and one row per part of
 * the four pillars: 主星 (ten gods), 天干, 地支, 藏干, 副星 (branch gods), 纳音, 地势.
 */
public class MajorPaiPanAdapter extends RecyclerView.Adapter<MajorPaiPanAdapter.RowHolder> {
    /**
     * The index matches the row position; the null at 0 is never read because the head row returns
     * early.
     */
    private static final String[] TITLES = {null, "主星", "天干", "地支", "藏干", "副星", "纳音", "地势"};
    private Context context;
    private PaiPanBean paiPanBean;
    private UserBean userBean;

    public MajorPaiPanAdapter(Context context, PaiPanBean paiPanBean, UserBean userBean) {
        this.context = context;
        this.paiPanBean = paiPanBean;
        this.userBean = userBean;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
        return position == 0 ? R.layout.image_and_text_paipan_item_head : R.layout.image_and_text_paipan_item;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Odd rows (主星, 地支, 副星, 地势) are beige. The colour is set on every bind because a recycled
        // holder keeps the colour of its last row.
        holder.itemView.setBackgroundColor(position % 2 == 1 ? Color.parseColor("#f6ede1") : Color.WHITE);
        if (position == 0) {
            // gender 0 gives 坤造; any other value gives 乾造.
            holder.tvTitle.setText(userBean.gender == 0 ? "坤造" : "乾造");
            return;
        }
        holder.tvTitle.setText(TITLES[position]);
        PaiPanBean.GanZhi[] pillars = {paiPanBean.year, paiPanBean.month, paiPanBean.day, paiPanBean.hour};
        for (int i = 0; i < pillars.length; i++) {
            // Reset on each bind, so a recycled row that last showed coloured stems or branches
            // goes back to grey text.
            holder.columns[i].setTextColor(Color.parseColor("#333333"));
            switch (position) {
                case 1:
                    holder.columns[i].setText(pillars[i].SHI_SHENG);
                    break;
                case 2:
                    holder.columns[i].setText(pillars[i].TIAN_GAN);
                    // Stems and branches take their element's colour from ElementsUtil.
                    holder.columns[i].setTextColor(ElementsUtil.getColor(pillars[i].TIAN_GAN));
                    break;
                case 3:
                    holder.columns[i].setText(pillars[i].DI_ZI);
                    holder.columns[i].setTextColor(ElementsUtil.getColor(pillars[i].DI_ZI));
                    break;
                case 4:
                    // Hidden stems are set as the styled text ElementsUtil builds, not as plain
                    // text.
                    holder.columns[i].setText(ElementsUtil.getSpannableString(pillars[i].CANG_GAN));
                    break;
                case 5:
                    // ZHI_SHENG joins several names with '#'; each goes on its own line.
                    holder.columns[i].setText(pillars[i].ZHI_SHENG.replace("#", "\n"));
                    break;
                case 6:
                    holder.columns[i].setText(pillars[i].NA_YIN);
                    break;
                case 7:
                    holder.columns[i].setText(pillars[i].DI_SHI);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView[] columns;

        RowHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // The column order year, month, day, hour matches the pillars array in
            // onBindViewHolder.
            columns = new TextView[]{(TextView) itemView.findViewById(R.id.tv_year), (TextView) itemView.findViewById(R.id.tv_month),
                    (TextView) itemView.findViewById(R.id.tv_day), (TextView) itemView.findViewById(R.id.tv_hour)};
        }
    }
}
