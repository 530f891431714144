/*
 * Shows a list of strings as a single-choice list, in which tapping a row moves the selection mark
 * to it. selected holds the chosen index, the click handler refreshes the old and the new rows,
 * and onBindViewHolder sets the mark from that index. Callers read the final choice through
 * getSelected.
 */
package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import predictor.disk.R;

public class ResetOrderSelectAdapter extends RecyclerView.Adapter<ResetOrderSelectAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> arrayList;
    /**
     * Index of the marked row; if it starts outside the list, no row is marked until the user taps
     * one.
     */
    private int selected;

    public ResetOrderSelectAdapter(Context context, ArrayList<String> arrayList, int selected) {
        this.context = context;
        this.arrayList = arrayList;
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reset_order_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previously selected row is refreshed first, so that rebinding clears its
                // mark; the tapped row is then refreshed to show the new mark.
                notifyItemChanged(selected);
                selected = holder.getAdapterPosition();
                notifyItemChanged(position);
            }
        });
        // Both branches are needed because recycled holders may still show a mark from an earlier
        // row.
        if (position == selected) {
            holder.img_select.setSelected(true);
        }else{
            holder.img_select.setSelected(false);
        }
        holder.tv_name.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_select;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_select = (ImageView) itemView.findViewById(R.id.img_select);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Gives the current choice to the caller, either the starting index or the last row tapped.
     */
    public int getSelected() {
        return selected;
    }
}
