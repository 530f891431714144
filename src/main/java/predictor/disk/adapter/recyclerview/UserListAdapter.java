/*
 * Lists every stored user as a row and lets the person pick one or delete one. Rows come from
 * UserUtil.getUserAll and are reloaded on each bind, and the row whose id matches the current user
 * gets its check selected. A tap makes that row's user current, points every daily-luck widget at
 * it, redraws the widgets and closes the hosting activity, so context must be an Activity. A long
 * press on any row but the first asks for confirmation and then removes that user.
 */
package predictor.disk.adapter.recyclerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import predictor.disk.R;
import predictor.disk.bean.UserBean;
import predictor.disk.development.dailyluck.DailyLuckWidget;
import predictor.disk.utils.DateUtils;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder>{

    /**
     * Used for storage calls, strings, dialogs and widget lookups, and cast to Activity when a row
     * is tapped.
     */
    private Context context;
    private List<UserBean> userBeanList;

    public UserListAdapter(Context context) {
        this.context = context;
        // getItemCount reads this list until the first bind reloads it.
        userBeanList = UserUtil.getUserAll(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_info, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Reloaded on every bind so that rows follow the stored users after a deletion or
        // selection triggers notifyDataSetChanged.
        userBeanList = UserUtil.getUserAll(context);
        final UserBean userBean = userBeanList.get(position);

        // gender 0 is shown as female, with the female head and the text 女. Any other value is
        // shown as male.
        holder.imgHead.setImageResource(userBean.gender == 0 ? R.drawable.ic_head_female : R.drawable.ic_head_male);
        // Only the user with id "1" carries the example tag. INVISIBLE keeps the tag's space in
        // the row for the others.
        holder.tvExample.setVisibility(userBean.id.equals("1") ? View.VISIBLE : View.INVISIBLE);
        holder.tvName.setText(userBean.name);
        holder.tvGender.setText(userBean.gender == 0 ? "女" : "男");
        holder.tvBirthdayLabel.setText(userBean.isLunar ? context.getString(R.string.lunar) : context.getString(R.string.solar));
        // Lunar birthdays are formatted by getDesLunarDate and solar ones by getDesDate. Both
        // receive unKnownHour along with the birthday.
        holder.tvBirthday.setText(userBean.isLunar ?
                DateUtils.getDesLunarDate(context, userBean.birthday, userBean.unKnownHour) :
                DateUtils.getDesDate(context, userBean.birthday, userBean.unKnownHour));
        // This list always shows the check mark and the top line and hides the arrow.
        holder.tvCheck.setVisibility(View.VISIBLE);
        // Calls getNowUser once per row and selects the check only when the ids match.
        holder.tvCheck.setSelected(UserUtil.getNowUser(context).id.equals(userBean.id));
        holder.line.setVisibility(View.VISIBLE);
        holder.imgArrow.setVisibility(View.GONE);
        // position is captured when the row is bound and read again when the tap runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserUtil.setNowUser(userBeanList.get(position), context);

                // Every placed instance of the widget is switched to the chosen user's id before
                // all of them are redrawn. With no widgets placed, the loop does nothing.
                int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, DailyLuckWidget.class));
                for(int id : appWidgetIds){
                    DailyLuckWidget.setMember(context, userBeanList.get(position).id, id);
                }
                DailyLuckWidget.update(context);
                // Rebinds the rows before the activity closes.
                notifyDataSetChanged();
                ((Activity)context).finish();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Row 0 is taken as the example user and cannot be deleted. Returning true
                // consumes the press after the toast.
                if (position == 0){
                    // 示例用户不能删除
                    ToastUtil.toast("示例用户信息无法删除", Toast.LENGTH_SHORT);
                    return true;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确认删除用户资料");
                builder.setMessage("是否删除" + userBeanList.get(position).getName() + "的个人资料？删除后付费内容不会保留。");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The row at position is read again when the person confirms.
                        UserBean removedUser = userBeanList.get(position);
                        UserUtil.removeUser(context, removedUser);
                        notifyDataSetChanged();
                        // The static UserUtil.nowUser is compared with the removed user's id. If
                        // they match, the entry at index 0 becomes the current user.
                        if (UserUtil.nowUser.id.equals(removedUser.id)){
                            // 删除当前用户 切换为第一个用户 即 示例用户
                            UserUtil.setNowUser(userBeanList.get(0), context);
                        }
                        ToastUtil.toast("删除成功", Toast.LENGTH_SHORT);
                    }
                });

                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                       // Cancel only closes the dialog and changes nothing.
                       dialogInterface.dismiss();
                    }
                });

                builder.show();

                // Returning true marks the long press as handled, so no tap follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return userBeanList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class, so all nine ids must exist in layout_user_info.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_example)
        TextView tvExample;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_gender)
        TextView tvGender;
        @BindView(R.id.tv_birthday)
        TextView tvBirthday;
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.tv_birthday_label)
        TextView tvBirthdayLabel;
        @BindView(R.id.view_top_line)
        View line;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
