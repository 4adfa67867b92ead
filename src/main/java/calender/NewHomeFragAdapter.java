/*
 * Lists plain strings using BaseQuickAdapter: the library calls convert for each bound row, and it
 * puts the string into that row's text_view.
 */
package calender;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevo.coach.R;

import java.util.List;

public class NewHomeFragAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    /**
     * The row layout must contain a view with id text_view, or convert has nothing to fill.
     */
    public NewHomeFragAdapter(@LayoutRes int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.text_view, item);

    }


}
