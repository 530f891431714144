package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import predictor.disk.R;
import predictor.disk.development.EveryMonthFateFragment;

/**
 * The twelve month buttons of the month page. One is selected at a time; a tap selects it and
 * shows that month's text (EveryMonthFateFragment.updateContent, 0 = Month1).
 */
public class MonthButtonAdapter extends RecyclerView.Adapter<MonthButtonAdapter.ButtonHolder> {
    private EveryMonthFateFragment fragment;
    private Context context;
    private String[] months;
    private int selected = 0;

    public MonthButtonAdapter(EveryMonthFateFragment fragment, Context context, String[] months) {
        this.fragment = fragment;
        this.context = context;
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
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(context).inflate(R.layout.item_fate_button, parent, false));
    }

    @Override
    public void onBindViewHolder(final ButtonHolder holder, int position) {
        holder.tvButton.setText(months[position]);
        holder.tvButton.setSelected(position == selected);
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                fragment.updateContent(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return months.length;
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        TextView tvButton;

        ButtonHolder(View itemView) {
            super(itemView);
            tvButton = (TextView) itemView.findViewById(R.id.tv_button);
        }
    }
}
