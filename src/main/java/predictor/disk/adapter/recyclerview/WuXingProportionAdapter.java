package predictor.disk.adapter.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import predictor.disk.R;

/**
 * Shows one row per name, with that name's text color and progress drawable, and its count's share
 * of all counts. name, colors, counts and drawables share the same position index, so the others
 * need at least as many entries as name.
 */
public class WuXingProportionAdapter extends RecyclerView.Adapter<WuXingProportionAdapter.WuXingProportion> {

    private String[] wuxingName;
    private int[] colors;
    private int[] counts;
    private Context context;
    private Drawable[] drawables;

    public WuXingProportionAdapter(Context context,  String[] name, int[] colors, int[] counts, Drawable[] drawables) {
        this.colors = colors;
        this.wuxingName = name;
        this.counts = counts;
        this.context= context;
        this.drawables = drawables;
    }

    @Override
    public WuXingProportion onCreateViewHolder(ViewGroup parent, int viewType) {
        WuXingProportion wuXingProportion = new WuXingProportion(LayoutInflater.from(parent.getContext()).inflate(R.layout.wuxing_progress_item, parent, false));
        return wuXingProportion;
    }

    @Override
    public void onBindViewHolder(WuXingProportion holder, int position) {

        holder.tvWuxing.setText(wuxingName[position]);
        holder.tvWuxing.setTextColor(colors[position]);

        // Copies the current drawable's bounds onto the replacement so it draws at the same size
        // before the next layout pass.
        drawables[position].setBounds(holder.tvProgress.getProgressDrawable().getBounds());
        holder.tvProgress.setProgressDrawable(drawables[position]);

        // The bar (max 100) and the text show this count's share of all counts, in percent.
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        int percent = total == 0 ? 0 : counts[position] * 100 / total;
        holder.tvProgress.setProgress(percent);
        holder.tvProportion.setText(percent + "%");
    }

    @Override
    public int getItemCount() {
        // The row count comes from the name array alone.
        return wuxingName.length;
    }

    class WuXingProportion extends RecyclerView.ViewHolder{

        @BindView(R.id.pr_progress)
        ProgressBar tvProgress;
        @BindView(R.id.tv_wuxing)
        TextView tvWuxing;
        @BindView(R.id.tv_proportion)
        TextView tvProportion;


        public WuXingProportion(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
