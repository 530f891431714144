/*
 * Shows a title-less dialog with a list of strings. setData refills the list that the adapter
 * reads directly, and a click on an item is forwarded to the caller's listener before the dialog
 * dismisses itself.
 */
package predictor.disk.development.dailyluck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import predictor.disk.R;
import predictor.disk.utils.DisplayUtil;
import predictor.disk.utils.MyUtil;

public class ListViewDialog extends Dialog{

    private LayoutInflater inflater;
    private ListViewDialogAdapter adapter;
    private List<String> data;
    private ListView listView;

    /**
     * The default width is 60% of the display width, so 1080 px gives 648 px. The context must be
     * an Activity because of the cast.
     */
    public ListViewDialog(Context context) {
        this(context, (int)(DisplayUtil.getDisplaySize((Activity)context).width * 0.6), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public ListViewDialog(Context context, int width, int height) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.listview_dialog_layout, null);
        setContentView(view, new LinearLayout.LayoutParams(width, height));
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter holds this same list instance, so setData must change its contents instead
        // of assigning a new list.
        data = new ArrayList<>();
        adapter = new ListViewDialogAdapter(getContext(), data);
        listView.setAdapter(adapter);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * The dialog dismisses after every item click, even when the given listener is null.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(adapterView, view, i, l);
                }
                ListViewDialog.this.dismiss();
            }
        });
    }

    public void setSelection(int position){
        listView.setSelection(position);
    }


    /**
     * Replaces the contents in place and notifies the adapter, so the visible rows redraw from the
     * new strings.
     */
    public void setData(List<String> datas){
        data.clear();
        data.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    private class ListViewDialogAdapter extends BaseAdapter{
        private Context context;
        private List<String> data;
        private LayoutInflater inflater;

        public ListViewDialogAdapter(Context context, List<String> data){
            this.context = context;
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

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

        /**
         * Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
         * row is first inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if(view == null){
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.listview_dialog_item, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.textView);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            String str = data.get(i);
            // Each string goes through MyUtil.TranslateChar before display, so the list shows the
            // converted text, not the raw data.
            viewHolder.textView.setText(MyUtil.TranslateChar(str, context));
            return view;
        }

        public class ViewHolder{
            public TextView textView;
        }
    }
}
