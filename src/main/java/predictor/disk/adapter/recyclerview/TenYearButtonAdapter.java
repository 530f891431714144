package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.bean.TenYearBean;
import predictor.disk.development.TenYearFateFragment;

/**
 * One button per decade of the ten-year page, labelled with the decade's first year. The first is
 * selected at the start; a tap selects another and shows its texts (TenYearFateFragment.updateText).
 */
public class TenYearButtonAdapter extends RecyclerView.Adapter<TenYearButtonAdapter.ButtonHolder> {
    private TenYearFateFragment fragment;
    private Context context;
    private TenYearBean tenYearBean;
    private int selected = 0;

    public TenYearButtonAdapter(TenYearFateFragment fragment, Context context, TenYearBean tenYearBean) {
        this.fragment = fragment;
        this.context = context;
        this.tenYearBean = tenYearBean;
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(context).inflate(R.layout.item_fate_button, parent, false));
    }

    @Override
    public void onBindViewHolder(final ButtonHolder holder, int position) {
        holder.tvButton.setText(String.valueOf(tenYearBean.decadeMoneyList.get(position).year));
        holder.tvButton.setSelected(position == selected);
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                fragment.updateText(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tenYearBean.decadeMoneyList.size();
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        TextView tvButton;

        ButtonHolder(View itemView) {
            super(itemView);
            tvButton = (TextView) itemView.findViewById(R.id.tv_button);
        }
    }
}
