/*
 * Base of a row of buttons in which the one at the selected position is highlighted; subclasses
 * supply each label and react to a pick. The selected index is package-visible, so subclasses may
 * reset it.
 */
package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import predictor.disk.R;

/**
 * A row of item_fate_button buttons (MonthButtonAdapter, TenYearButtonAdapter). One is selected at a
 * time, the first at the start; a tap selects it and calls onSelected with its position.
 */
abstract class FateButtonAdapter extends RecyclerView.Adapter<FateButtonAdapter.ButtonHolder> {
    private Context context;
    /**
     * Not range-checked: if it lies beyond the item count, no button shows as selected.
     */
    int selected = 0;

    FateButtonAdapter(Context context) {
        this.context = context;
    }

    abstract String label(int position);

    abstract void onSelected(int position);

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(context).inflate(R.layout.item_fate_button, parent, false));
    }

    @Override
    public void onBindViewHolder(final ButtonHolder holder, int position) {
        holder.tvButton.setText(label(position));
        holder.tvButton.setSelected(position == selected);
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at tap time rather than the bound position, since
                // rows can move after binding.
                selected = holder.getAdapterPosition();
                // Rebinding every row clears the old highlight and sets the new one before
                // onSelected runs.
                notifyDataSetChanged();
                onSelected(selected);
            }
        });
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        TextView tvButton;

        ButtonHolder(View itemView) {
            super(itemView);
            tvButton = (TextView) itemView.findViewById(R.id.tv_button);
        }
    }
}
