/*
 * Presents a list of strings in a RecyclerView under a title, and when tv_ok is clicked passes the
 * position the adapter reports as selected to a listener. The list, the starting position and the
 * title arrive through the constructor. They are applied in onViewCreated, after ButterKnife has
 * bound tv_title and rccv_select_list in onCreateView. The window is 250 dp wide and the list's
 * height is capped once it has more than four entries.
 */
package predictor.disk.find;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import predictor.disk.R;
import predictor.disk.adapter.recyclerview.ResetOrderSelectAdapter;
import predictor.disk.utils.DisplayUtil;

@SuppressLint("ValidFragment")
public class ResetOrderSelectDialog extends DialogFragment {

    private DialogListener dialogListener;
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rccv_select_list)
    RecyclerView rccv_select_list;
    private ResetOrderSelectAdapter resetOrderSelectAdapter;
    private ArrayList<String> arrayList;
    private int position;
    private String title;

    /**
     * Only stores the values; they are first read in onViewCreated, once the views exist.
     */
    public ResetOrderSelectDialog(ArrayList<String> list, int position, String title) {
        super();
        this.arrayList = list;
        this.title = title;
        this.position = position;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = DisplayUtil.dip2px(getActivity(), 250);
        window.setAttributes(p);     //设置生效
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_reset_order_select, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText(title);
        rccv_select_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewGroup.LayoutParams params = rccv_select_list.getLayoutParams();
        // With more than four entries the list height is fixed at dip2px(55 * 4) = dip2px(220) and
        // the rest scrolls; with four or fewer it keeps the layout's height. For example, 6
        // entries still get 220 dp.
        if (arrayList.size() > 4) {
            params.height = DisplayUtil.dip2px(getActivity(), 55 * 4);
            rccv_select_list.setLayoutParams(params);
        }
        // The adapter receives the starting position, and its getSelected is what ok reports, so
        // the selection state lives in the adapter, not in this dialog.
        resetOrderSelectAdapter = new ResetOrderSelectAdapter(getActivity(), arrayList, position);
        rccv_select_list.setAdapter(resetOrderSelectAdapter);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            // Reports the adapter's current selection to the listener set through
            // setDialogListener; the dialog itself stays open after reporting.
            dialogListener.ok(resetOrderSelectAdapter.getSelected());
        }

    }


    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface DialogListener {
        void ok(int positon);
    }


}
