package predictor.disk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import predictor.disk.utils.DisplayUtil;

/**
 * A popup listing strings, as ListViewDialog does in a dialog: picking a row notifies the listener
 * and then dismisses. Rows may be given their own text colour with setStyleInfo. Touching outside
 * closes it. The context must be an Activity (the width is 60% of its display).
 */
public class ListViewPopupWindow extends PopupWindow {
    private static final int DEFAULT_TEXT_COLOR = 0xff333333;

    private final Context context;
    private final ListView listView;
    private final List<String> data = new ArrayList<String>();
    private final ListAdapter adapter = new ListAdapter();
    private SparseArray<StyleInfo> styleInfos = new SparseArray<StyleInfo>();

    public ListViewPopupWindow(Context context) {
        super((int) (DisplayUtil.getDisplaySize((Activity) context).width * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show.
     */
    public void setData(List<String> datas) {
        data.clear();
        data.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. The popup dismisses even when the listener is null.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterView, view, i, l);
                }
                dismiss();
            }
        });
    }

    /**
     * The style of each row by position; rows not in it keep the default look.
     */
    public void setStyleInfo(SparseArray<StyleInfo> styleInfos) {
        this.styleInfos = styleInfos == null ? new SparseArray<StyleInfo>() : styleInfos;
        adapter.notifyDataSetChanged();
    }

    public static class StyleInfo {
        public int textColor;

        public StyleInfo(int textColor) {
            this.textColor = textColor;
        }
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView = (TextView) view;
            if (textView == null) {
                textView = new TextView(context);
                int padding = DisplayUtil.dip2px(context, 12);
                textView.setPadding(padding + padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            textView.setText(data.get(i));
            StyleInfo styleInfo = styleInfos.get(i);
            textView.setTextColor(styleInfo != null ? styleInfo.textColor : DEFAULT_TEXT_COLOR);
            return textView;
        }
    }
}
