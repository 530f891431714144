/*
 * Drives a RecyclerView of palm history records followed by one footer row, and manages an edit
 * mode in which rows are picked for deletion by their OrderCode. Selection lives in deleteIdList
 * and is changed by setSelectAll, setEdit and row or icon clicks, each of which rebinds every row
 * through notifyDataSetChanged. setEdit also raises an enter or exit flag; the next binding pass
 * animates each row's delete icon between its two margins, and the flags clear when an animation
 * ends. Outside edit mode a row click passes its HistoryModel to the registered listener.
 */
package predictor.disk.new_palm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import predictor.disk.R;
import predictor.disk.utils.DisplayUtil;

public class MyPalmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
    private List<HistoryModel> list;
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Order codes picked for deletion; every add is guarded by a contains check, so each code
     * appears at most once and a single remove drops it fully.
     */
    private List<String> deleteIdList = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * Set by setEdit and read in onBindViewHolder; both are cleared when any started delete-icon
     * animation finishes, after which rows bind straight to their resting margin.
     */
    private boolean enterDeleteAnimation;
    private boolean exitDeleteAnimation;

    public MyPalmAdapter(Context context, List<HistoryModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Switching mode in either direction drops the current selection and starts the matching slide
     * on every row bound next.
     */
    public void setEdit(boolean edit) {
        deleteIdList.clear();
        isEdit = edit;
        if (edit) {
            enterDeleteAnimation = true;
            exitDeleteAnimation = false;
        } else {
            exitDeleteAnimation = true;
            enterDeleteAnimation = false;
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setSelectAll(boolean selectAll) {
        deleteIdList.clear();
        if (selectAll) {
            for (int i = 0; i < list.size(); i++) {
                // Rows that share an OrderCode add it once, so one toggle deselects them all.
                if (!deleteIdList.contains(list.get(i).OrderCode)) deleteIdList.add(list.get(i).OrderCode);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it changes the
     * selection shown at the next rebind.
     */
    public List<String> getDeleteIdList() {
        return deleteIdList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 is the footer; any other type falls back to a normal row.
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_palm, parent, false));
        } else if (viewType == 1) {
            return new ViewHolderFoot(LayoutInflater.from(context).inflate(R.layout.item_my_face_foot, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_palm, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The footer sits one past the last record: with three records, position 3 is the footer
        // and positions 0 to 2 are rows.
        if (position == list.size()) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The footer holds no record and is a ViewHolderFoot, so it must return before the cast to
        // ViewHolder below.
        if (position >= list.size()) {
            return;
        }

        HistoryModel data = list.get(position);

        ViewHolder viewHolder = ((ViewHolder) holder);

        Glide.with(context).load(PalmAPI.baseUrl + data.ImageUrl).into(viewHolder.img_head);
        viewHolder.tv_explain.setText(data.Content);

        // OrderTime is expected as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy/MM/dd". If parsing
        // fails, no date is shown.
        try {
            viewHolder.tv_time.setText(simpleDateFormat2.format(simpleDateFormat.parse(data.OrderTime)));
        } catch (Exception e) {
            viewHolder.tv_time.setText("");
        }

        String orderCode = list.get(position).OrderCode;
        // A row whose OrderCode matches any selected code shows as selected, so rows sharing a
        // code always show the same state.
        if (deleteIdList.contains(orderCode)) {
            viewHolder.img_delete.setSelected(true);
        } else {
            viewHolder.img_delete.setSelected(false);
        }

        // While a flag is set, each row bound in this pass runs its own slide; otherwise the
        // margin is set directly to where that slide would end.
        if (enterDeleteAnimation) {
            startDeleteAnimation(viewHolder.img_delete, true);
        } else if (exitDeleteAnimation) {
            startDeleteAnimation(viewHolder.img_delete, false);
        } else {
            // Resting margins match the animation's end points: 18dp in edit mode and -20dp
            // otherwise.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.img_delete.getLayoutParams();
            if (isEdit) {
                layoutParams.leftMargin = DisplayUtil.dip2px(context, 18f);
            } else {
                layoutParams.leftMargin = DisplayUtil.dip2px(context, -20f);
            }
            viewHolder.img_delete.setLayoutParams(layoutParams);
        }

    }

    /**
     * Animates the view's left margin over 300ms, from -20dp to 18dp when entering edit mode and
     * the reverse when leaving, writing each frame's value into the layout params.
     */
    private void startDeleteAnimation(final View view, boolean enter) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofInt(
                        enter ? DisplayUtil.dip2px(context, -20) : DisplayUtil.dip2px(context, 18),
                        enter ? DisplayUtil.dip2px(context, 18) : DisplayUtil.dip2px(context, -20)
                )
                        .setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing both flags here means later binds, such as after a selection toggle,
                // place the icon without replaying the slide.
                enterDeleteAnimation = false;
                exitDeleteAnimation = false;
            }
        });
        valueAnimator.start();
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, not even the footer; otherwise one extra slot is
        // added for it.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return 1 + list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img_delete;
        public ImageView img_head;
        public TextView tv_type;
        public TextView tv_time;
        public TextView tv_explain;
        private View view_line;

        public ViewHolder(View view) {
            super(view);

            img_delete = (ImageView) view.findViewById(R.id.img_delete);
            img_delete.setOnClickListener(this);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            view_line = view.findViewById(R.id.view_line);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks do nothing at all, including selection toggles.
            if (onClickListener == null) {
                return;
            }

            int position = getLayoutPosition();

            // Ignores clicks that resolve to the footer slot or beyond.
            if (position >= list.size()) {
                return;
            }

            String orderCode = list.get(position).OrderCode;
            // The delete icon toggles selection in either mode; a tap elsewhere on the row toggles
            // only in edit mode and otherwise opens the record through the listener.
            if (v.getId() == R.id.img_delete) {

                if (deleteIdList.contains(orderCode)) {
                    deleteIdList.remove(orderCode);
                } else {
                    deleteIdList.add(orderCode);
                }
                notifyDataSetChanged();
            } else {
                if (isEdit) {
                    if (deleteIdList.contains(orderCode)) {
                        deleteIdList.remove(orderCode);
                    } else {
                        deleteIdList.add(orderCode);
                    }
                    notifyDataSetChanged();
                } else {
                    HistoryModel historyModel = list.get(position);
                    onClickListener.OnClick(historyModel);
                }
            }
        }
    }

    public class ViewHolderFoot extends RecyclerView.ViewHolder {

        public ViewHolderFoot(View view) {
            super(view);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnClick(HistoryModel historyModel);
    }

}
