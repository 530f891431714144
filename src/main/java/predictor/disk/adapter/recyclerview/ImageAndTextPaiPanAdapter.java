/*
 * Shows a fixed eight-row table with a header row and seven attribute rows, each carrying one
 * column for every pillar (year, month, day, hour) of a PaiPanBean. getItemViewType maps each
 * position to a layout resource id, onCreateViewHolder inflates that id and chooses one of three
 * holder types for it, and onBindViewHolder casts the holder back by position. Those three methods
 * must agree on which position gets which layout, or the casts fail. Rows 2 and 3 show text with a
 * colour and an icon, row 5 shows up to three pieces per pillar, and the rest show plain or
 * spannable text.
 */
package predictor.disk.adapter.recyclerview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import predictor.disk.R;
import predictor.disk.bean.PaiPanBean;
import predictor.disk.utils.ElementsUtil;

public class ImageAndTextPaiPanAdapter extends RecyclerView.Adapter {
    /**
     * Source of every value shown; each bound row reads the year, month, day and hour entries of
     * this bean.
     */
    private PaiPanBean paiPanBean;
    private int gender;

    public ImageAndTextPaiPanAdapter(PaiPanBean paiPanBean, int gender) {
        this.paiPanBean = paiPanBean;
        this.gender = gender;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it is passed straight to
        // inflate.
        if (viewType == R.layout.image_and_text_paipan_item_qianzao) {
            return new QianZaoHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else if (viewType == R.layout.image_and_text_paipan_item_zhisheng) {
            return new ZhiShengHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        } else {
            // The fallback covers both the header layout and the plain row layout, so the header
            // layout must also contain the tv_title, tv_year, tv_month, tv_day and tv_hour views
            // that ImageAndTextHolder binds.
            return new ImageAndTextHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows alternate in colour: odd positions get the tinted background and even positions get
        // white. For example, position 1 gives (1+1)%2 == 0, so it is tinted, while position 0
        // stays white.
        if ((position + 1) % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f6ede1"));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        // Position 0 has no case here, so the header row only receives its background colour.
        switch (position) {
            case 1:
                ImageAndTextHolder shiShenRow = (ImageAndTextHolder) holder;
                shiShenRow.tvTitle.setText("十神");
                shiShenRow.tvYear.setText(paiPanBean.year.SHI_SHENG);
                shiShenRow.tvMonth.setText(paiPanBean.month.SHI_SHENG);
                shiShenRow.tvDay.setText(paiPanBean.day.SHI_SHENG);
                shiShenRow.tvHour.setText(paiPanBean.hour.SHI_SHENG);
                break;
            case 2:
            // Positions 2 and 3 both use the QianZao layout; QianZaoBindView picks the stem or
            // branch fields by position.
            case 3:
                QianZaoBindView((QianZaoHolder) holder, position);
                break;
            case 4:
                ImageAndTextHolder cangGanRow = (ImageAndTextHolder) holder;
                cangGanRow.tvTitle.setText("藏干");
                // The hidden-stem values go through ElementsUtil.getSpannableString instead of
                // being set as plain strings like the other rows.
                cangGanRow.tvYear.setText(ElementsUtil.getSpannableString(paiPanBean.year.CANG_GAN));
                cangGanRow.tvMonth.setText(ElementsUtil.getSpannableString(paiPanBean.month.CANG_GAN));
                cangGanRow.tvDay.setText(ElementsUtil.getSpannableString(paiPanBean.day.CANG_GAN));
                cangGanRow.tvHour.setText(ElementsUtil.getSpannableString(paiPanBean.hour.CANG_GAN));
                break;
            case 5:
                ZhiShengBindView((ZhiShengHolder) holder);
                break;
            case 6:
                ImageAndTextHolder naYinRow = (ImageAndTextHolder) holder;
                naYinRow.tvTitle.setText("纳音");
                naYinRow.tvYear.setText(paiPanBean.year.NA_YIN);
                naYinRow.tvMonth.setText(paiPanBean.month.NA_YIN);
                naYinRow.tvDay.setText(paiPanBean.day.NA_YIN);
                naYinRow.tvHour.setText(paiPanBean.hour.NA_YIN);
                break;
            case 7:
                ImageAndTextHolder diShiRow = (ImageAndTextHolder) holder;
                diShiRow.tvTitle.setText("地势");
                diShiRow.tvYear.setText(paiPanBean.year.DI_SHI);
                diShiRow.tvMonth.setText(paiPanBean.month.DI_SHI);
                diShiRow.tvDay.setText(paiPanBean.day.DI_SHI);
                diShiRow.tvHour.setText(paiPanBean.hour.DI_SHI);
                break;
        }
    }

    /**
     * Fills one QianZao row: position 2 shows the TIAN_GAN row, and any other position shows the
     * DI_ZI row. For each pillar, the text, its colour and its icon are all derived from the same
     * string through ElementsUtil.
     */
    public void QianZaoBindView(QianZaoHolder holder, int position) {
        if (position == 2) {
            holder.tvTitle.setText("天干");
            holder.tvYear.setText(paiPanBean.year.TIAN_GAN);
            holder.tvYear.setTextColor(ElementsUtil.getColor(paiPanBean.year.TIAN_GAN));
            holder.imgYear.setImageResource(ElementsUtil.getIcon(paiPanBean.year.TIAN_GAN));
            holder.tvMonth.setText(paiPanBean.month.TIAN_GAN);
            holder.tvMonth.setTextColor(ElementsUtil.getColor(paiPanBean.month.TIAN_GAN));
            holder.imgMonth.setImageResource(ElementsUtil.getIcon(paiPanBean.month.TIAN_GAN));
            holder.tvDay.setText(paiPanBean.day.TIAN_GAN);
            holder.tvDay.setTextColor(ElementsUtil.getColor(paiPanBean.day.TIAN_GAN));
            holder.imgDay.setImageResource(ElementsUtil.getIcon(paiPanBean.day.TIAN_GAN));
            holder.tvHour.setText(paiPanBean.hour.TIAN_GAN);
            holder.tvHour.setTextColor(ElementsUtil.getColor(paiPanBean.hour.TIAN_GAN));
            holder.imgHour.setImageResource(ElementsUtil.getIcon(paiPanBean.hour.TIAN_GAN));
        } else {
            holder.tvTitle.setText("地支");
            holder.tvYear.setText(paiPanBean.year.DI_ZI);
            holder.tvYear.setTextColor(ElementsUtil.getColor(paiPanBean.year.DI_ZI));
            holder.imgYear.setImageResource(ElementsUtil.getIcon(paiPanBean.year.DI_ZI));
            holder.tvMonth.setText(paiPanBean.month.DI_ZI);
            holder.tvMonth.setTextColor(ElementsUtil.getColor(paiPanBean.month.DI_ZI));
            holder.imgMonth.setImageResource(ElementsUtil.getIcon(paiPanBean.month.DI_ZI));
            holder.tvDay.setText(paiPanBean.day.DI_ZI);
            holder.tvDay.setTextColor(ElementsUtil.getColor(paiPanBean.day.DI_ZI));
            holder.imgDay.setImageResource(ElementsUtil.getIcon(paiPanBean.day.DI_ZI));
            holder.tvHour.setText(paiPanBean.hour.DI_ZI);
            holder.tvHour.setTextColor(ElementsUtil.getColor(paiPanBean.hour.DI_ZI));
            holder.imgHour.setImageResource(ElementsUtil.getIcon(paiPanBean.hour.DI_ZI));
        }
    }

    /**
     * Splits each pillar's ZHI_SHENG string on '#' and spreads the pieces over that pillar's three
     * text views. For example, "a#b#c" fills all three views, and "a#" yields just ["a"] because
     * split drops trailing empty pieces.
     */
    public void ZhiShengBindView(ZhiShengHolder holder) {
        TextView[] years = {holder.tvYear_1, holder.tvYear_2, holder.tvYear_3};
        String[] zhiShengYear = paiPanBean.year.ZHI_SHENG.split("#");
        setZhiSheng(years, zhiShengYear);

        TextView[] months = {holder.tvMonth_1, holder.tvMonth_2, holder.tvMonth_3};
        String[] zhiShengMonth = paiPanBean.month.ZHI_SHENG.split("#");
        setZhiSheng(months, zhiShengMonth);

        TextView[] days = {holder.tvDay_1, holder.tvDay_2, holder.tvDay_3};
        String[] zhiShengDay = paiPanBean.day.ZHI_SHENG.split("#");
        setZhiSheng(days, zhiShengDay);

        TextView[] hours = {holder.tvHour_1, holder.tvHour_2, holder.tvHour_3};
        String[] zhiShengHour = paiPanBean.hour.ZHI_SHENG.split("#");
        setZhiSheng(hours, zhiShengHour);
    }

    /**
     * Shows and fills one view per piece, in order. Views past the last piece are left as they
     * are, and this method never hides them. Each array holds three views, so a string that splits
     * into more than three pieces runs past the end of the array.
     */
    private void setZhiSheng(TextView[] textViews, String[] zhiSheng) {
        for (int i = 0; i < zhiSheng.length; i++) {
            textViews[i].setVisibility(View.VISIBLE);
            textViews[i].setText(zhiSheng[i]);
        }
    }

    @Override
    public int getItemCount() {
        // Always eight rows: the header at position 0 and seven data rows at positions 1 to 7,
        // matching the cases in onBindViewHolder.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns layout resource ids rather than small constants, which lets onCreateViewHolder
        // inflate the view type directly.
        if (position == 0) {
            return R.layout.image_and_text_paipan_item_head;
        } else if (position == 2 || position == 3) {
            return R.layout.image_and_text_paipan_item_qianzao;
        } else if (position == 5) {
            return R.layout.image_and_text_paipan_item_zhisheng;
        }
        return R.layout.image_and_text_paipan_item;
    }

    /**
     * Plain row holder used at positions 0, 1, 4, 6 and 7; ButterKnife binds its five text views
     * when it is constructed.
     */
    class ImageAndTextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_hour)
        TextView tvHour;

        public ImageAndTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the position-5 row, with three text slots for each pillar, filled by setZhiSheng.
     */
    class ZhiShengHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_year_1)
        TextView tvYear_1;
        @BindView(R.id.tv_year_2)
        TextView tvYear_2;
        @BindView(R.id.tv_month_1)
        TextView tvMonth_1;
        @BindView(R.id.tv_month_2)
        TextView tvMonth_2;
        @BindView(R.id.tv_day_1)
        TextView tvDay_1;
        @BindView(R.id.tv_day_2)
        TextView tvDay_2;
        @BindView(R.id.tv_hour_1)
        TextView tvHour_1;
        @BindView(R.id.tv_hour_2)
        TextView tvHour_2;
        @BindView(R.id.tv_year_3)
        TextView tvYear_3;
        @BindView(R.id.tv_month_3)
        TextView tvMonth_3;
        @BindView(R.id.tv_day_3)
        TextView tvDay_3;
        @BindView(R.id.tv_hour_3)
        TextView tvHour_3;

        public ZhiShengHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for positions 2 and 3, pairing each pillar's text view with an image view for its
     * icon.
     */
    class QianZaoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.img_year)
        ImageView imgYear;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.img_month)
        ImageView imgMonth;
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.img_day)
        ImageView imgDay;
        @BindView(R.id.tv_hour)
        TextView tvHour;
        @BindView(R.id.img_hour)
        ImageView imgHour;

        public QianZaoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
